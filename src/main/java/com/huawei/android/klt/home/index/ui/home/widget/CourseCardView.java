/*
 * Course card on home_standard_course_card_item whose height depends on whether a price is shown.
 * setPriceInfo calls adjustPriceMargins with the VIP flag as the compact flag. It then sizes the
 * blur layout, card container, background image and ll_blur_content from the returned cover
 * height, and toggles the price, offer and count views. Counts, background color, VIP badge and
 * status badge each have their own chained setter that finds its views by id.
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
import app.ui.display.ColorPalette;

import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

public class CourseCardView extends BaseCardViewNew {

    public final ViewSnapshot imageHelper;

    public CourseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewUtils.setCornerRadius(this, dpToPx(12f));
        // Starts with 152 in the second slot and an 86dp cover; setPriceInfo later resets the
        // sizes with 0 in that slot.
        getBlurLayout().setCoverAndBlurSizesAuto(12, 152, 86, 0, 68);
        ImageView imageView = findViewById(R.id.iv_blur);
        this.imageHelper = new ViewSnapshot(imageView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_standard_course_card_item;
    }

    public CourseCardView setTitle(String title) {
        TextView maxLines = findViewById(R.id.tv_card_title);
        maxLines.setMaxLines(2);
        setTextById(R.id.tv_card_title, title);
        return this;
    }

    /**
     * Shows the purchased count when isPurchased and the study count otherwise; the other count is
     * ignored, and both pass through formatCount.
     */
    public CourseCardView setStudyCount(String studyCount, String purchasedCount, boolean isPurchased) {
        TextView textView = findViewById(R.id.tv_view_count);
        String formatted = isPurchased ?
                getContext().getString(R.string.home_card_purchased_count, GroupNavigator.formatCount(purchasedCount)) :
                getContext().getString(R.string.home_card_study_count, GroupNavigator.formatCount(studyCount));
        textView.setText(formatted);

        return this;
    }

    public CourseCardView setPriceInfo(String currentPrice, String originalPrice, boolean isVip) {
        // VIP cards count as compact, so height is 86; other cards use the blur layout's full
        // cover height.
        int height = adjustPriceMargins(isVip);
        // With a price, blur is 48 and the card and background are height+98, so an 86dp cover
        // gives 184dp, the same height as setFixedSize.
        if (!TextUtils.isEmpty(currentPrice)) {
            getBlurLayout().setCoverAndBlurSizesAuto(12, 0, height, 0, 48);
            findViewById(R.id.ll_price_content).setVisibility(VISIBLE);
            findViewById(R.id.ll_show_offer).setVisibility(VISIBLE);
            View bigCardView = findViewById(R.id.home_big_card_view);
            setViewSize(bigCardView, 0, height + 98);

            View cardBgView = findViewById(R.id.iv_card_bg);
            setViewSize(cardBgView, 0, height + 98);

            View blurContentView = findViewById(R.id.ll_blur_content);
            setViewSize(blurContentView, 0, 48);

            View viewCountView = findViewById(R.id.tv_view_count);
            // These are hidden before setPriceText runs, so its changes to the original price view
            // apply last.
            viewCountView.setVisibility(GONE);
            View originalView = findViewById(R.id.tv_original_price);
            originalView.setVisibility(GONE);
            findViewById(R.id.tv_limited_time_offer).setVisibility(
                    GroupNavigator.getOfferVisibility(currentPrice, originalPrice)
            );
            //价格展示
            GroupNavigator.setPriceText(((TextView) findViewById(R.id.tv_current_price)),
                    (TextView) findViewById(R.id.tv_original_price),
                    false, currentPrice, originalPrice);
        } else {
            // Without a price, blur is 68 and the card is height+68, so 86 gives 154dp, and the
            // count replaces the price views.
            getBlurLayout().setCoverAndBlurSizesAuto(12, 0, height, 0, 68);
            View bigCardView = findViewById(R.id.home_big_card_view);
            setViewSize(bigCardView, 0, height + 68);

            View cardBgView = findViewById(R.id.iv_card_bg);
            setViewSize(cardBgView, 0, height + 68);

            View blurContentView = findViewById(R.id.ll_blur_content);
            setViewSize(blurContentView, 0, 68);

            View priceContentView = findViewById(R.id.ll_price_content);
            priceContentView.setVisibility(GONE);

            View offerView = findViewById(R.id.ll_show_offer);
            offerView.setVisibility(GONE);

            View viewCountView = findViewById(R.id.tv_view_count);
            viewCountView.setVisibility(VISIBLE);
        }

        return this;
    }

    public CourseCardView setCoverImage(String imageUrl) {
        ImageSaveUtils.loadCoverImage(
                getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(),
                imageUrl,
                R.drawable.common_placeholder,
                imageHelper::scheduleUpdate
        );
        return this;
    }

    public CourseCardView setVipStatus(boolean isVip) {
        View statusView = findViewById(R.id.scl_status);
        // Exactly one of the normal and VIP status badges is visible.
        statusView.setVisibility(isVip ? GONE : VISIBLE);

        View vipStatusView = findViewById(R.id.scl_vip_status);
        vipStatusView.setVisibility(isVip ? VISIBLE : GONE);

        return this;
    }

    public CourseCardView setCardBackground(int bgColor) {
        // The raw value is stored in the base field, while the view is painted with the
        // ColorPalette.pickColor result.
        this.bgColor = bgColor;
        ImageView imageView = findViewById(R.id.iv_card_bg);
        imageView.setBackgroundColor(ColorPalette.pickColor(bgColor));
        return this;
    }

    public CourseCardView setPurchasedCount(String purchasedCount) {
        TextView viewPurchased = findViewById(R.id.tv_view_purchased);
        viewPurchased.setText(getContext().getString(R.string.home_card_purchased_count, GroupNavigator.formatCount(purchasedCount)));
        return this;
    }

    public CourseCardView setStatus(int textColor, int bgColor, String statusText) {
        // This card's status never shows the live icon.
        findViewById(R.id.iv_living).setVisibility(GONE);
        setTextById(R.id.tv_status, statusText);

        // -1 keeps the current badge color.
        if (bgColor != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setSolidColor(bgColor, false);
        }

        if (textColor != -1) {
            ((TextView) findViewById(R.id.tv_status)).setTextColor(textColor);
        }

        // iv_blur is visible only when bgColor equals defaultOverlayColor, so -1 hides it.
        setImageVisible(findViewById(R.id.iv_blur), bgColor == defaultOverlayColor ? true : false);

        return this;
    }

    public CourseCardView setStatusDefault(int textColor, String statusText) {
        setStatus(textColor, defaultOverlayColor, statusText);
        return this;
    }
}
