/*
 * A custom ViewGroup that measures and places its children in rows, starting a new row when the
 * next child's width plus margins would pass the available width. onMeasure and onLayout apply the
 * same wrap rule, so the measured height matches the rows that are placed. Children must carry
 * MarginLayoutParams, which the generateLayoutParams overrides supply and checkLayoutParams
 * requires. setAdapter rebuilds all children from a TagAdapter, wrapping each item view in a
 * TagView whose checked state comes from the adapter's selected set.
 */
package com.huawei.android.klt.knowledge.business.community.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import community.info.tag.TagAdapter;

/**
 * Lays its children out left to right, starting a new row when one does not fit. With an adapter,
 * each item's view is wrapped in a TagView (checked when the adapter marks it selected).
 */
public class MyFlowLayout extends ViewGroup {
    /**
     * Assigning this field directly does not rebuild the views; only setAdapter does.
     */
    public TagAdapter adapter;

    public MyFlowLayout(Context context) {
        this(context, null);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Old children are removed even when the new adapter is null, so passing null clears the
        // layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The item view takes its drawable state from its TagView wrapper, so checked styling
            // follows setChecked.
            child.setDuplicateParentStateEnabled(true);
            // The item keeps its own layout params when it has any, and otherwise gets
            // wrap_content on both axes.
            tagView.addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Selection is read once here, by index. Later changes to the selected set need
            // another setAdapter call to show.
            tagView.setChecked(adapter.getSelectedSet().contains(i));
            addView(tagView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps. Otherwise the row limit is the given width
        // minus the horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured with zero width used, so any single child may take up a whole
            // row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps an over-wide child on its own row instead of leaving
            // an empty row before it. Example: limit 100 and widths 40, 40, 30; the third gives
            // 110 > 100, so row one ends at 80 and row two starts with 30.
            if (lineWidth + w > maxWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // An EXACTLY width is kept as given; otherwise the width is the widest row plus padding.
        // The height is resolved against the height spec.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(measuredWidth, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding, so the test x + w > maxRight matches onMeasure's lineWidth
        // + w > maxWidth when the final width equals the spec width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > left padding check mirrors lineWidth > 0, so the first child of a row is
            // never moved down.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins are placed inside each slot, so the child is inset by its margins and the
            // next slot starts after its right margin.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Attributes declared in XML are read into MarginLayoutParams, so margins set in the
        // layout apply here.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
