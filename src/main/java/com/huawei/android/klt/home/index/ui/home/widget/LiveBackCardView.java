/*
 * Fills a standard card for a live replay with a title, a view count, a cover with its blurred
 * copy, and a status chip showing a static replay icon. blurHelper pairs iv_blur with this card,
 * and setCover passes its scheduleUpdate as the load callback. Every setter returns this for
 * chaining.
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
import c.g.a.b.t1.x0.snapshot.ViewSnapshot;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

/**
 * 直播回放卡片
 */
public class LiveBackCardView extends BaseCardViewNew {

    /**
     * Snapshot helper over iv_blur and this card, used as the callback target of each cover load.
     */
    public final ViewSnapshot blurHelper;

    public LiveBackCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBackCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // set corner
        ViewUtils.setRoundCorner(this, dpToPx(12));
        ImageView blurView = findViewById(R.id.iv_blur);
        this.blurHelper = new ViewSnapshot(blurView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_standard_card_item;
    }

    public LiveBackCardView setTitle(String title) {
        ((TextView) findViewById(R.id.tv_card_title)).setMaxLines(2);
        ((TextView) findViewById(R.id.tv_card_title)).setText(title);
        return this;
    }

    public LiveBackCardView setViewCount(String viewCount) {
        // A null or empty count becomes "0". The value is then shown as given, without count
        // formatting.
        viewCount = TextUtils.isEmpty(viewCount) ? "0" : viewCount;
        TextView tvViewCount = findViewById(R.id.tv_view_count);
        tvViewCount.setText(TextUtils.isEmpty(viewCount) ? "" : viewCount);
        return this;
    }

    public LiveBackCardView setCover(String cover) {
        // common_placeholder is the placeholder, and blurHelper.scheduleUpdate is handed to
        // loadBlurImage as its callback.
        ImageSaveUtils.loadBlurImage(getBlurLayout().getCoverView(),
            getBlurLayout().getBlurView(), cover, R.drawable.common_placeholder, this.blurHelper::scheduleUpdate);
        return this;
    }

    public LiveBackCardView setStatusDetail(final int textColor, int bg, String statusViewText) {
        LottieAnimationView livingView = findViewById(R.id.iv_living);
        // The animation is cancelled before the static replay icon replaces the content of the
        // living view.
        livingView.cancelAnimation();
        livingView.setImageResource(R.drawable.home_live_back_left_icon);
        ((TextView) findViewById(R.id.tv_status)).setText(statusViewText);
        // Passing -1 for bg or textColor keeps the current color.
        if (bg != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setFillColor(bg, false);
        }

        if (textColor != -1) {
            ((TextView) findViewById(R.id.tv_status)).setTextColor(textColor);
        }

        ImageView imageFilter = findViewById(R.id.iv_blur);
        // setImageVisible receives true only for the default overlay color, which setStatus always
        // supplies.
        setImageVisible(imageFilter, bg == this.defaultOverlayColor);
        return this;
    }

    public LiveBackCardView setStatus(int textColor, String statusViewText) {
        setStatusDetail(textColor, defaultOverlayColor, statusViewText);
        return this;
    }
}
