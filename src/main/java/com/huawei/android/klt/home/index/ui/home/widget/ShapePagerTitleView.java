/*
 * Single-line tab title that changes text colour on selection and reports its text bounds to a
 * MagicIndicator navigator. The horizontal bounds centre the measured text width on the view's
 * middle in parent coordinates, while the vertical bounds centre the font height inside the view
 * without adding its top. When the text holds line breaks, the width comes from the line with the
 * most characters.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.android.klt.widget.custom.ShapeTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ShapePagerTitleView extends ShapeTextView implements IMeasurablePagerTitleView {

    public int selectedColor;
    public int normalColor;

    public ShapePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Colours default to 0, a fully transparent colour, until setNormalColor and
        // setSelectedColor are called.
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }


    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public int getContentLeft() {
        int contentWidth = getContentWidth();
        // Centres the text width on the view's middle: left 100, width 80 and text 40 give 100 +
        // 40 - 20 = 120.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * 获取内容宽度
     */
    private int getContentWidth() {
        Rect bound = new Rect();
        String text = "";
        // For multi-line text the width is measured from one line only.
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            for (String s : split) {
                if (s.length() > text.length()) {
                    // Keeps the line with the most characters, not the widest in pixels; on a tie
                    // the first such line is kept.
                    text = s;
                }
            }

        } else {
            text = getText().toString();
        }

        // Bounds come from the current paint, so they follow later text size or bold changes.
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    /**
     * 获取内容宽度
     */
    private int getContentRightWidth() {
        // Same measurement as getContentWidth, used for the right edge.
        Rect bound = new Rect();
        String text = "";
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            for (String s : split) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // top is negative in font metrics, so bottom - top is the full font height.
        float contentHeight = metrics.bottom - metrics.top;
        // Measured within the view: height 40 and font height 20 give a top of 10.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        int contentWidth = getContentRightWidth();
        // Mirrors getContentLeft: left 100, width 80 and text 40 give 100 + 40 + 20 = 160.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public final void init(Context context) {
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Long titles are cut with a trailing ellipsis on one line.
        setEllipsize(TextUtils.TruncateAt.END);
        int padding = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 10);
        // 10 dp padding on the left and right only.
        setPadding(padding, 0, padding, 0);

    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
