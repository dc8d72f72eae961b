/*
 * A FrameLayout that inflates a header layout and loads images into its ShapeableImageView through
 * ImageLoader. It loads either a fixed mipmap resource or a URL, and falls back to the default
 * avatar drawable when a load fails.
 */
package com.huawei.android.klt.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.DrawableRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.klt.host.app.MipmapRes;

import com.google.android.material.imageview.ShapeableImageView;

public class HeadIconView extends FrameLayout {

    public ShapeableImageView avatarView;

    public HeadIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout and returns this view, so iv_header is
     * searched among the new children.
     */
    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.host_user_header_view, this);
        if (view == null) {
            return;
        }
        avatarView = view.findViewById(IdRes.iv_header);
    }

    /**
     * Loads a fixed mipmap head image and shows the default avatar drawable if that load fails.
     */
    public void loadDefaultHead() {
        ImageRequest request = ImageLoader.getInstance().loadResource(MipmapRes.live_guding_head);
        request.with(getContext());
        request.error(DrawableRes.common_default_avatar_fill);
        request.into(avatarView);
    }

    /**
     * Loads the image from url into avatarView and shows the default avatar drawable when the load
     * fails.
     */
    public void loadAvatar(String uid, String url, long updated) {
        ImageRequest request = ImageLoader.getInstance().loadUrl(url);
        request.with(getContext());
        request.error(DrawableRes.common_default_avatar_fill);
        request.into(avatarView);
    }
}
