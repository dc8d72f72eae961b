/*
 * Builds the scan-to-invite share card from a ShareQRInviteBean. setData shows the name, the
 * department when there is one, and a thumbnail bitmap, then loads the current school logo from
 * SchoolManager. loadSchoolImage is static and works on any ImageView. It tags the view with the
 * URL, and when a load completes it shows the placeholder instead if the view's tag has since
 * changed to another URL.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.databinding.HostShareInviteBinding;

/**
 * 扫码邀请页面
 */
public class ShareQRInviteView extends ConstraintLayout {
    /**
     * Set by initBinding during construction and used by setData to reach the child views.
     */
    public HostShareInviteBinding binding;

    /**
     * The constructor's context, kept to pass to the static loadSchoolImage.
     */
    public Context context;

    /**
     * ShareQRInviteView constructor function.
     *
     * @param context Context.
     */
    public ShareQRInviteView(@NonNull Context context) {
        super(context);
        this.context = context;
        initBinding();
    }

    /**
     * ShareQRInviteView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareQRInviteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBinding();
    }

    public final void initBinding() {
        // Inflates with this as the root, so the layout's views become children of this view
        // before binding.
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_invite, this);
        binding = HostShareInviteBinding.bind(view);
    }

    /**
     * 数据设置
     *
     * @param shareQRInviteBean 扫二维码邀请分享的数据结构
     */
    public void setData(ShareQRInviteBean shareQRInviteBean) {
        // A null bean leaves the inflated defaults and loads no logo.
        if (shareQRInviteBean == null) {
            return;
        }
        binding.tvName.setText(shareQRInviteBean.name);

        // An empty or null department name hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(shareQRInviteBean.getDeptName())) {
            binding.tvDeptName.setVisibility(GONE);
        } else {
            binding.tvDeptName.setVisibility(VISIBLE);
            binding.tvDeptName.setText(shareQRInviteBean.getDeptName());
        }
        // A null thumb leaves whatever image the layout set.
        if (shareQRInviteBean.thumb != null) {
            binding.ivThumb.setImageBitmap(shareQRInviteBean.thumb);
        }

        String logUrl = SchoolManager.getInstance().getSchoolLogo();
        // false selects the school drawables, not the sub-unit ones, for the placeholder and error
        // image.
        loadSchoolImage(context, binding.ivSchoolLogo, logUrl, false);
    }

    /**
     * Writes the tag before branching, so even an empty URL replaces the tag of an earlier
     * request, and that earlier load will then see a mismatch. isDept picks common_school_sub over
     * common_school for the empty-URL image, the placeholder and the error image.
     */
    public static void loadSchoolImage(Context context, ImageView view, String url, final boolean isDept) {
        // 加上tag防止快速切换导致图片显示的问题
        view.setTag(url);
        // An empty or null URL shows the default drawable at once and starts no load.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(isDept ? DrawableRes2.common_school_sub : DrawableRes2.common_school);
        } else {
            ImageLoader loader = ImageLoader.getInstance();
            ImageRequest loadInfo = loader.load(url);
            loadInfo.with(context);
            loadInfo.placeholder(isDept ? DrawableRes2.common_school_sub : DrawableRes2.common_school);
            loadInfo.error(isDept ? DrawableRes2.common_school_sub : DrawableRes2.common_school);
            loadInfo.listener(new ImageLoadListener() {
                @Override
                public boolean onResourceReady(Bitmap resource, ImageRequest loader) {
                    // 目标的tag已不是本次地址时显示占位图
                    if (!loader.getUrl().equals(loader.getTarget().getTag())) {
                        ((ImageView) loader.getTarget()).setImageResource(loader.getPlaceholderResId());
                        // The stale case returns true and the current case false. Example: a view
                        // tagged with URL A and then B gets a callback for A, sees B in the tag,
                        // and shows the placeholder instead of A's bitmap.
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                    return false;
                }
            });
            // The request targets this view, which is the view whose tag the listener compares.
            loadInfo.into(view);
        }
    }
}
