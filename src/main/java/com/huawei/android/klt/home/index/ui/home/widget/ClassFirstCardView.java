/*
 * Large class card on home_big_card_item with 20dp corners. It uses the same id-based chained
 * setters as the standard card, plus a user name and a reservation label. The constructor sets the
 * blur sizes once, with 66 as the last value, matching the 66dp ll_blur_content height that
 * setReservation applies. The status badge takes no text color, and its background decides iv_blur
 * visibility by comparison with defaultOverlayColor.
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

public class ClassFirstCardView extends BaseCardViewNew {

    public final ViewSnapshot imageHelper;

    public ClassFirstCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassFirstCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewUtils.setCornerRadius(this, dpToPx(20f));
        // Calls setCoverAndBlurSizes, not the Auto variant the other cards use, with 20 matching
        // this card's corner radius.
        getBlurLayout().setCoverAndBlurSizes(20, 0, 0, 0, 66);
        ImageView imageView = findViewById(R.id.iv_blur);
        // Must follow super(), which inflates the layout holding iv_blur.
        this.imageHelper = new ViewSnapshot(imageView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_big_card_item;
    }

    public ClassFirstCardView setTitle(String title) {
        setTextById(R.id.tv_card_title, title);
        return this;
    }

    public ClassFirstCardView setViewCount(String enrolledCount) {
        // Null or empty becomes "0" before formatCount and the format string.
        if (TextUtils.isEmpty(enrolledCount)) {
            enrolledCount = "0";
        }

        String format = getContext().getString(R.string.home_card_enrolled_count);
        String formatted = String.format(format, GroupNavigator.formatCount(enrolledCount));
        setTextById(R.id.tv_view_count, formatted);

        return this;
    }

    public ClassFirstCardView setCoverImage(String imageUrl) {
        ImageSaveUtils.loadCoverImage(
                getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(),
                imageUrl,
                R.drawable.common_placeholder,
                imageHelper::scheduleUpdate
        );
        return this;
    }

    public ClassFirstCardView setLiveVisible(boolean isLive) {
        View view = findViewById(R.id.iv_living);
        view.setVisibility(isLive ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Stops any running live animation before the static icon is set.
     */
    public ClassFirstCardView setStatus(int backgroundColor, String statusText) {
        ((LottieAnimationView) findViewById(R.id.iv_living)).cancelAnimation();
        ((LottieAnimationView) findViewById(R.id.iv_living)).setImageResource(R.drawable.home_class_left_icon);

        setTextById(R.id.tv_status, statusText);

        // -1 leaves the badge color unchanged.
        if (backgroundColor != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setSolidColor(backgroundColor, false);
        }

        // -1 keeps the old color but still hides iv_blur, since -1 never equals
        // defaultOverlayColor.
        setImageVisible(findViewById(R.id.iv_blur), backgroundColor == defaultOverlayColor ? true : false);

        return this;
    }

    public ClassFirstCardView setStatusDefault(String statusText) {
        setStatus(defaultOverlayColor, statusText);
        return this;
    }

    public ClassFirstCardView setUserName(String userName) {
        setTextById(R.id.tv_card_user_name, userName);
        return this;
    }

    public ClassFirstCardView setReservation(boolean isReservation) {
        View view = findViewById(R.id.tv_reservation);
        view.setVisibility(isReservation ? View.VISIBLE : View.GONE);
        // Applied whether or not the label is shown, so the blur content is 66dp in both cases.
        setViewHeight(findViewById(R.id.ll_blur_content), 66);
        return this;
    }
}
