/*
 * Standard class card on home_standard_card_item with 12dp corners. The constructor pairs iv_blur
 * with this card in a ViewSnapshot, whose scheduleUpdate is passed to the cover loader. Chained
 * setters fill the title, enrolled count, cover and live or status badge by view id. setStatus
 * swaps the animated live icon for a static one and shows iv_blur only when the status background
 * equals defaultOverlayColor.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import shared.core.base.app.home.R;
import home.util.GroupNavigator;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

public class ClassCardView extends BaseCardViewNew {

    public final ViewSnapshot imageHelper;

    public ClassCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewUtils.setCornerRadius(this, dpToPx(12f));
        ImageView imageView = findViewById(R.id.iv_blur);
        // Must follow super(), which inflates the layout that holds iv_blur.
        this.imageHelper = new ViewSnapshot(imageView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_standard_card_item;
    }

    public ClassCardView setTitle(String title) {
        TextView maxLines = findViewById(R.id.tv_card_title);
        maxLines.setMaxLines(2);
        setTextById(R.id.tv_card_title, title);
        return this;
    }

    public ClassCardView setTitleTwoLines(boolean isTwoLines) {
        TextView maxLines = findViewById(R.id.tv_card_title);
        maxLines.setMaxLines(2);
        return this;
    }

    public ClassCardView setViewCount(String enrolledCount) {
        // Null or empty counts become "0", so formatCount and the format string always get a
        // value.
        if (TextUtils.isEmpty(enrolledCount)) {
            enrolledCount = "0";
        }

        String format = getContext().getString(R.string.home_card_enrolled_count);
        String formatted = String.format(format, GroupNavigator.formatCount(enrolledCount));
        setTextById(R.id.tv_view_count, formatted);

        return this;
    }

    public ClassCardView setCoverImage(String imageUrl) {
        ImageSaveUtils.loadCoverImage(
                getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(),
                imageUrl,
                R.drawable.common_placeholder,
                imageHelper::scheduleUpdate
        );
        return this;
    }

    public ClassCardView setLiveVisible(boolean isLive) {
        View view = findViewById(R.id.iv_living);
        view.setVisibility(isLive ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Stops any running live animation before the static home_class_left_icon replaces it.
     */
    public ClassCardView setStatus(int textColor, int bgColor, String statusText) {
        ((LottieAnimationView) findViewById(R.id.iv_living)).cancelAnimation();
        ((LottieAnimationView) findViewById(R.id.iv_living)).setImageResource(R.drawable.home_class_left_icon);


        setTextById(R.id.tv_status, statusText);

        // -1 means keep the current color; as an ARGB int -1 is also opaque white, so that color
        // cannot be set here.
        if (bgColor != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setSolidColor(bgColor, false);
        }

        if (textColor != -1) {
            ((TextView) findViewById(R.id.tv_status)).setTextColor(textColor);
        }

        // Any custom bgColor, or -1, hides iv_blur, because only defaultOverlayColor matches.
        setImageVisible(findViewById(R.id.iv_blur), bgColor == defaultOverlayColor ? true : false);

        return this;
    }

    public ClassCardView setStatusDefault(int textColor, String statusText) {
        // Passing defaultOverlayColor as the background also makes iv_blur visible.
        setStatus(textColor, defaultOverlayColor, statusText);
        return this;
    }
}
