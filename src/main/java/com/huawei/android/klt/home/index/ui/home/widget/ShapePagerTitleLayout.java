/*
 * Tab title for a MagicIndicator navigator, built from an inflated title and count pair laid out
 * horizontally. The navigator calls onSelected and onDeselected to colour both texts with
 * selectedColor or normalColor. Both colours stay 0, a fully transparent colour, until their
 * setters are called, so they must be set before the first callback. onEnter and onLeave do
 * nothing, so colours switch at once with no blending during a swipe, and the content bounds are
 * all reported as 0.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 班级圈 title
 */
public class ShapePagerTitleLayout extends LinearLayout implements IMeasurablePagerTitleView {

    public TextView titleView; //标题
    public TextView countView; //数量
    public int normalColor;
    public int selectedColor;

    public ShapePagerTitleLayout(Context context) {
        super(context, null);
        init(context);
    }

    public final void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        // 18 dp left and right and 7 dp top and bottom, converted to pixels with the indicator
        // library's helper.
        int hPadding = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 18);
        int vPadding = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 7);
        setPadding(hPadding, vPadding, hPadding, vPadding);

        // With this layout as the root the inflated views are attached to it and the root is
        // returned, so the lookups below search this layout.
        View view = LinearLayout.inflate(context, LayoutRes.home_class_all_pager_title, this);
        titleView = view.findViewById(IdRes.tv_class_pager_title);
        countView = view.findViewById(IdRes.tv_class_pager_count);
    }

    public void setTitleAndCount(String titleStr, String countStr) {
        titleView.setText(titleStr);
        countView.setText(countStr);
    }

    public void setTextTitleSize(int textSize) {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        applyTextSize(titleView, textSize);
    }

    public void setTextCountSize(int textSize) {
        applyTextSize(countView, textSize);
    }

    public final void applyTextSize(TextView textView, int textSize) {
        textView.setTextSize(textSize);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Title and count are always recoloured together.
        titleView.setTextColor(normalColor);
        countView.setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(selectedColor);
        countView.setTextColor(selectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    public void setText(String text) {
        // Only the title changes; the count is set with setCountText.
        titleView.setText(text);
    }

    public void setCountText(String text) {
        countView.setText(text);
    }

    public void setFakeBoldText(boolean fakeBold) {
        // Applied to both paints together, so title and count are always the same weight.
        titleView.getPaint().setFakeBoldText(fakeBold);
        countView.getPaint().setFakeBoldText(fakeBold);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getContentLeft() {
        // All four content bounds are 0 instead of measured text edges.
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }
}
