/*
 * Base for the home-page cards: the constructor inflates the subclass's layout into this
 * FrameLayout, and the helpers find children by id and size them in dp. Subclasses supply
 * getLayoutId and share defaultOverlayColor and the CustomBlurLayout from getBlurLayout. The width
 * presets change this view's layout params and the blur layout's sizes together.
 * adjustPriceMargins moves the price and blur areas down when the cover is taller than the 86dp
 * compact height.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.utils.DensityUtils;
import shared.core.base.app.home.R;

import com.huawei.android.klt.widget.image.CustomBlurLayout;

/**
 * 卡片基类
 */
public abstract class BaseCardViewNew extends FrameLayout {

    /**
     * Translucent white; subclasses compare a status background against it to decide whether
     * iv_blur is shown.
     */
    public int defaultOverlayColor = Color.parseColor("#33ffffff");
    /**
     * Written by the subclasses' setCardBackground methods; nothing in this class reads it.
     */
    public int bgColor;

    public BaseCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs here, inside the base constructor and before subclass fields are
        // assigned, so it must not depend on subclass state.
        inflateLayout();
    }

    public int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * 获取布局 ID
     * @return int 布局 ID
     */
    public abstract int getLayoutId();

    /**
     * 加载布局
     */
    @SuppressLint("WrongConstant")
    public final void inflateLayout() {
        // If inflation throws, the trace is printed and the card has no children, so later
        // findViewById lookups return null.
        try {
            inflate(getContext(), getLayoutId(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置大卡片样式 - 宽度铺满父布局
     */
    public void setFullWidthCard() {
        // getLayoutParams is null until a parent or setLayoutParams has given the card params, so
        // these presets must run after that.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);

        // Keeps the blur layout's current total cover height; the compact presets pin that value
        // to 86 instead.
        getBlurLayout().setCoverAndBlurSizesAuto(12, 0, getBlurLayout().getAllCoverHeight(), 0, 68);
    }

    /**
     * 设置小卡片样式 - 固定宽度152dp
     */
    public void setCompactWidthCard() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = dpToPx(152f);
        setLayoutParams(params);

        getBlurLayout().setCoverAndBlurSizesAuto(12, 0, 86, 0, 68);
    }

    /**
     * 调整价格区域边距
     * @param isCompactMode 是否为紧密模式
     * @return 返回封面高度
     */
    public int adjustPriceMargins(boolean isCompactMode) {
        // Example: compact gives 86 and adjust 0, so no margin changes. A 100dp cover gives adjust
        // 14, which moves price 7dp and blur 14dp. A 90dp cover gives adjust 4, which moves both
        // 4dp.
        int coverHeight = isCompactMode ? 86 : getBlurLayout().getAllCoverHeight();
        int adjust = coverHeight - 86;
        LinearLayout priceLayout = findViewById(R.id.ll_price_content);
        ConstraintLayout blurContent = findViewById(R.id.ll_blur_content);
        // Margins are added to rather than set, so each call with a tall cover shifts the views
        // again.
        if (adjust > 0) {
            ConstraintLayout.LayoutParams priceParams = (ConstraintLayout.LayoutParams) priceLayout.getLayoutParams();
            int moveStep = adjust > 7 ? adjust / 2 : adjust;
            priceParams.topMargin += dpToPx(moveStep);
            priceLayout.setLayoutParams(priceParams);

            ConstraintLayout.LayoutParams blurParams = (ConstraintLayout.LayoutParams) blurContent.getLayoutParams();
            blurParams.topMargin += dpToPx(adjust);
            blurContent.setLayoutParams(blurParams);
        }
        return coverHeight;
    }

    /**
     * 设置固定尺寸样式
     */
    public void setFixedSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = dpToPx(152f);
        params.height = dpToPx(184f);
        setLayoutParams(params);

        getBlurLayout().setCoverAndBlurSizesAuto(12, 0, 86, 0, 68);
    }

    /**
     * Any exception, such as from a null view or missing params, is swallowed and the height stays
     * as it was.
     */
    public void setViewHeight(View view, int heightDp) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = dpToPx(heightDp);
            view.setLayoutParams(params);
        } catch (Exception ignored) {
        }
    }

    public CustomBlurLayout getBlurLayout() {
        return findViewById(R.id.custom_blur_layout);
    }

    /**
     * A missing id makes tv null, and setText then throws.
     */
    public void setTextById(int id, String text) {
        TextView tv = findViewById(id);
        tv.setText(text);
    }

    public void setViewSize(View view, int widthDp, int heightDp) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A width of 0 keeps the current width; height is always applied.
            if (widthDp != 0) {
                params.width = dpToPx(widthDp);
            }
            params.height = dpToPx(heightDp);
            view.setLayoutParams(params);
        } catch (Exception ignored) {
        }
    }

    public BaseCardViewNew setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        return this;
    }

    public void setImageVisible(ImageView imageView, boolean visible) {
        if (imageView != null) {
            if (visible) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }
}
