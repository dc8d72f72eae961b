/*
 * Fills a large card with a title, a user name prefixed by a term string, a formatted study count,
 * a cover with its blurred copy and a fixed status chip. It uses the same big card layout as the
 * live card, but stops the living animation and shows a static icon instead. The blur area is
 * sized with 66, and setReservationVisible sets the blur content to that height too.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ImageSaveUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.klt.android.modules.home.R;
import com.klt.android.modules.home.common.util.TimeUtils;
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * 学习地图卡片
 */
public class MivoVexCardView extends BaseCardViewNew {

    public final ViewSnapshot blurHelper;

    public MivoVexCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MivoVexCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // set corner
        ViewUtils.setRoundCorner(this, dpToPx(20));
        // The first value matches the 20 dp corner radius and the last matches the height set in
        // setReservationVisible.
        getBlurLayout().setCoverAndBlurSizesAuto(20, 0, 0, 0, 66);

        ImageView blurView = findViewById(R.id.iv_blur);
        this.blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_big_card_item;
    }

    public MivoVexCardView setTitle(String title) {
        ((TextView) findViewById(R.id.tv_card_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public MivoVexCardView setViewCount(String viewCount) {
        // Null or empty input becomes "0" before TimeUtils.formatCount, so the
        // home_card_study_count text is always filled.
        String viewCountStr = TextUtils.isEmpty(viewCount) ? "0" : viewCount;
        TextView tvViewCount = findViewById(R.id.tv_view_count);
        tvViewCount.setText(getContext().getString(R.string.home_card_study_count,
            TimeUtils.formatCount(viewCountStr)));
        return this;
    }

    public MivoVexCardView setCover(String cover) {
        // home_learning_map_item_icon serves as the placeholder, and blurHelper.scheduleUpdate is
        // handed to loadBlurImage as its callback.
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
            getBlurLayout().getBlurView(), cover, R.drawable.home_learning_map_item_icon,
            this.blurHelper::scheduleUpdate);
        return this;
    }

    /**
     * A null or empty name clears the text instead of showing the term prefix alone.
     */
    public MivoVexCardView setUserName(String userName) {
        ((TextView) findViewById(R.id.tv_card_user_name)).setText(
            TextUtils.isEmpty(userName) ? "" : getResources().getString(R.string.home_learning_map_term) + userName);
        return this;
    }

    public MivoVexCardView setReservationVisible(boolean reservationVisible) {
        findViewById(R.id.tv_reservation).setVisibility(reservationVisible ? VISIBLE : GONE);
        // The blur content height is set to 66 on every call, whether the reservation is shown or
        // hidden.
        setViewHeight(findViewById(R.id.ll_blur_content), 66);
        return this;
    }

    /**
     * The chip text joins the learning map label and status with " | ", so status "Ongoing" gives
     * the label followed by " | Ongoing". The fill is always the default overlay color, and the
     * iv_blur flag is always true.
     */
    public MivoVexCardView setLiveStatus(String status) {
        LottieAnimationView livingView = findViewById(R.id.iv_living);
        livingView.cancelAnimation();
        livingView.setImageResource(R.drawable.home_learning_left_icon);
        ((TextView) findViewById(R.id.tv_status)).setText(
            getContext().getString(R.string.home_learning_map) + " | " + status);
        ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setFillColor(this.defaultOverlayColor, false);
        ImageView imageFilter = findViewById(R.id.iv_blur);
        setImageVisible(imageFilter, true);
        return this;
    }
}
