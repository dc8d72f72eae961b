/*
 * Exam-voucher card that reuses the course card layout, with 12dp rounding on the card, the blur
 * layout and ll_blur_content. Its blur sizes are preset for the 48dp priced strip. setPriceInfo
 * acts only when a current price is given: it moves margins with adjustPriceMargins, sizes the
 * card and background to cover height plus 98dp, and shows the price views. Without a price, the
 * constructor's sizes and the layout's own visibilities remain. The background, purchased-count
 * and status setters behave like the course card's.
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

public class ExamVouchersCardView extends BaseCardViewNew {

    public final ViewSnapshot imageHelper;

    public ExamVouchersCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamVouchersCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewUtils.setCornerRadius(this, dpToPx(12f));
        ViewUtils.setBackgroundCornerRadius(getBlurLayout(), dpToPx(12f));
        ViewUtils.setBackgroundCornerRadius(findViewById(R.id.ll_blur_content), dpToPx(12f));
        // An 86 cover with 48 last is the same pair the priced branch of setPriceInfo produces for
        // a VIP card.
        getBlurLayout().setCoverAndBlurSizesAuto(12, 0, 86, 0, 48);
        ImageView imageView = findViewById(R.id.iv_blur);
        this.imageHelper = new ViewSnapshot(imageView, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_standard_course_card_item;
    }

    public ExamVouchersCardView setTitle(String title) {
        TextView maxLines = findViewById(R.id.tv_card_title);
        maxLines.setMaxLines(2);
        setTextById(R.id.tv_card_title, title);
        return this;
    }

    public ExamVouchersCardView setPriceInfo(String currentPrice, String originalPrice, boolean isVip) {
        if (!TextUtils.isEmpty(currentPrice)) {
            // Called only here, so only priced cards move their margins. Example: a non-VIP card
            // with a 100dp cover moves the price row 7dp and the blur content 14dp.
            int height = adjustPriceMargins(isVip);
            getBlurLayout().setCoverAndBlurSizesAuto(12, 0, height, 0, 48);

            View bigCardView = findViewById(R.id.home_big_card_view);
            // An 86dp cover gives a 184dp card and background.
            setViewSize(bigCardView, 0, height + 98);

            View cardBgView = findViewById(R.id.iv_card_bg);
            setViewSize(cardBgView, 0, height + 98);

            View priceContentView = findViewById(R.id.ll_price_content);
            priceContentView.setVisibility(View.VISIBLE);

            View priceContentLayout = findViewById(R.id.ll_show_offer);
            priceContentLayout.setVisibility(View.VISIBLE);

            // These are hidden before setPriceText, so its changes to the original price view
            // apply last.
            findViewById(R.id.tv_view_count).setVisibility(View.GONE);
            findViewById(R.id.tv_original_price).setVisibility(View.GONE);
            findViewById(R.id.tv_limited_time_offer).setVisibility(
                    GroupNavigator.getOfferVisibility(currentPrice, originalPrice)
            );
            //价格展示
            GroupNavigator.setPriceText(((TextView) findViewById(R.id.tv_current_price)),
                    (TextView) findViewById(R.id.tv_original_price),
                    false, currentPrice, originalPrice);
        }

        return this;
    }

    public ExamVouchersCardView setCoverImage(String imageUrl) {
        ImageSaveUtils.loadCoverImage(
                getBlurLayout().getCoverView(),
                getBlurLayout().getBlurView(),
                imageUrl,
                R.drawable.common_placeholder,
                imageHelper::scheduleUpdate
        );
        return this;
    }


    public ExamVouchersCardView setCardBackground(int bgColor) {
        // The base field keeps the raw value, while the view gets the pickColor result.
        this.bgColor = bgColor;
        ImageView imageView = findViewById(R.id.iv_card_bg);
        imageView.setBackgroundColor(ColorPalette.pickColor(bgColor));
        return this;
    }

    public ExamVouchersCardView setPurchasedCount(String purchasedCount) {
        TextView viewPurchased = findViewById(R.id.tv_view_purchased);
        viewPurchased.setText(getContext().getString(R.string.home_card_purchased_count, GroupNavigator.formatCount(purchasedCount)));
        return this;
    }

    public ExamVouchersCardView setStatus(int textColor, int bgColor, String statusText) {
        // This card always hides the live icon.
        findViewById(R.id.iv_living).setVisibility(View.GONE);
        setTextById(R.id.tv_status, statusText);

        // -1 means keep the current color.
        if (bgColor != -1) {
            ((ShapeConstraintLayout) findViewById(R.id.scl_status)).setSolidColor(bgColor, false);
        }

        if (textColor != -1) {
            ((TextView) findViewById(R.id.tv_status)).setTextColor(textColor);
        }

        // Only defaultOverlayColor shows iv_blur; -1 or any custom color hides it.
        setImageVisible(findViewById(R.id.iv_blur), bgColor == defaultOverlayColor ? true : false);

        return this;
    }

    public ExamVouchersCardView setStatusDefault(int textColor, String statusText) {
        // Passing defaultOverlayColor as the background also makes iv_blur visible.
        setStatus(textColor, defaultOverlayColor, statusText);
        return this;
    }
}
