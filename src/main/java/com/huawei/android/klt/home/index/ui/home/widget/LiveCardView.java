/*
 * Fills a large live-session card with a cover and its blurred copy, title, host name, viewer
 * count, a living animation, a status chip and a reservation button. The constructor sizes the
 * blur area with 110, and setBlurContentOffset gives the blur content the same height.
 * setReservationState chooses the button text and background from whether the session is live and
 * whether it is a preview. setStatusVisible shows or hides the chip and the button together.
 * Setters return this for chaining.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.klt.android.modules.home.R;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * 直播卡片
 */
public class LiveCardView extends BaseCardViewNew {

    public final ViewSnapshot blurHelper;

    public LiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // set corner
        ViewUtils.setRoundCorner(this, dpToPx(20));
        // The first value matches the 20 dp corner radius above and the last matches the height
        // used in setBlurContentOffset.
        getBlurLayout().setCoverAndBlurSizesAuto(20, 0, 0, 0, 110);

        ImageView blurView = findViewById(R.id.iv_blur);
        // Pairs iv_blur with this card. setCover hands its scheduleUpdate to each cover load as
        // the callback.
        this.blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_big_card_item;
    }

    public LiveCardView setBlurContentOffset() {
        setViewHeight(findViewById(R.id.ll_blur_content), 110);
        return this;
    }

    public LiveCardView setViewCount(String viewCount) {
        TextView tvViewCount = findViewById(R.id.tv_view_count);
        // Null or empty input shows nothing. Other text is shown as given, without the count
        // formatting other cards apply.
        tvViewCount.setText(TextUtils.isEmpty(viewCount) ? "" : viewCount);
        return this;
    }

    public LiveCardView setCover(String cover) {
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
            getBlurLayout().getBlurView(), cover, R.drawable.common_placeholder, this.blurHelper::scheduleUpdate);
        return this;
    }

    /**
     * There are four cases. Live and not preview replaces the text with the watch string on the
     * unscheduled background. Any preview keeps the given text on a transparent background. Not
     * live and not preview keeps the text on the appointment background, so (false, false, "Book")
     * shows "Book" there.
     */
    public LiveCardView setReservationState(boolean isLive, boolean isPreview, String text) {
        TextView reservation = findViewById(R.id.tv_reservation);
        reservation.setText(text);
        if (isLive) {
            if (isPreview) {
                reservation.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                reservation.setText(getContext().getString(R.string.home_watch_play));
                reservation.setBackgroundResource(R.drawable.home_open_live_unscheduled_bg);
            }
        } else {
            if (isPreview) {
                reservation.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                reservation.setBackgroundResource(R.drawable.home_live_appointment_bg);
            }
        }
        return this;
    }

    public LiveCardView setTitle(String title) {
        ((TextView) findViewById(R.id.tv_card_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public LiveCardView setLiving(boolean isLive) {
        // Plays the Lottie animation when live and cancels it otherwise. Visibility is handled
        // separately by setLivingIconVisible.
        if (isLive) {
            ((LottieAnimationView) findViewById(R.id.iv_living)).playAnimation();
        } else {
            ((LottieAnimationView) findViewById(R.id.iv_living)).cancelAnimation();
        }
        return this;
    }

    public LiveCardView setLivingIconVisible(boolean visible) {
        findViewById(R.id.iv_living).setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LiveCardView setReservationClickListener(View.OnClickListener onClickListener) {
        findViewById(R.id.tv_reservation).setOnClickListener(onClickListener);
        return this;
    }

    public LiveCardView setStatusVisible(boolean visible) {
        // The status chip and the reservation button always share one visibility.
        findViewById(R.id.scl_status).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.tv_reservation).setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * overlayColor is always applied as the chip fill. The iv_blur flag is true only when it
     * equals the default overlay color.
     */
    public LiveCardView setStatus(String statusText, int overlayColor) {
        ((TextView) findViewById(R.id.tv_status)).setText(statusText);
        ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setFillColor(overlayColor, false);
        ImageView blurView = findViewById(R.id.iv_blur);
        setImageVisible(blurView, overlayColor == this.defaultOverlayColor);
        return this;
    }

    public LiveCardView setUserName(String nickName) {
        ((TextView) findViewById(R.id.tv_card_user_name)).setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        return this;
    }
}
