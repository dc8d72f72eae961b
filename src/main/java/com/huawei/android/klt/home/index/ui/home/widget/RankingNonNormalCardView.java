/*
 * Shows a simpler ranking card with rounded corners, a title, a counter row and a background
 * color. Its setters return the card for chaining. The counter text and visibility reuse
 * RankingCardView.bindCounts on this layout's tv_peoples, tv_comments and tv_downloads views, so
 * the same rawType rules apply here.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.ui.display.ColorPalette;

import com.huawei.android.klt.home.data.bean.RankingBean;

/**
 * 异常排行榜卡片
 */
public class RankingNonNormalCardView extends BaseCardViewNew {


    public RankingNonNormalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingNonNormalCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtils.setCornerRadius(this, dpToPx(12.0F));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_rank_non_normal_card_item;
    }

    public RankingNonNormalCardView setTitle(String title) {
        ((TextView) findViewById(IdRes.tv_card_title)).setText(title);
        return this;
    }

    public RankingNonNormalCardView bindCounts(RankingBean.Data data, String rawType) {
        RankingCardView.bindCounts(findViewById(IdRes.tv_peoples), findViewById(IdRes.tv_comments),
            findViewById(IdRes.tv_downloads), data,
            rawType);
        return this;
    }

    public RankingNonNormalCardView setCardBg(int color) {
        // The raw value is stored in the base class bgColor, while the view is painted with the
        // color ColorPalette picks for it.
        this.bgColor = color;
        findViewById(IdRes.iv_card_bg).setBackgroundColor(ColorPalette.pickColor(color));
        return this;
    }
}
