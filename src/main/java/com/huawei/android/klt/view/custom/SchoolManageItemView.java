/*
 * Assembles a clickable administration entry as a vertical layout holding one horizontal row and a
 * 1px divider. In the row, the title and its "HOT" badge sit on the left, and an empty weighted
 * spacer pushes the review count and the arrow to the right edge. Both badges and the divider
 * start hidden, and owners switch them on through the setters. The title comes from XML or from
 * setTitle.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * An entry of the school administration page: a title, an optional "hot" badge, an optional
 * count of items waiting for review, an arrow and an optional divider below.
 */
public class SchoolManageItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView hotView;
    private final TextView reviewView;
    private final View divider;

    public SchoolManageItemView(Context context) {
        this(context, null);
    }

    public SchoolManageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The outer view, not the inner row, is clickable, so a listener set on it covers the
        // whole entry, including the divider.
        setClickable(true);
        int pad = dp(16);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hotView = new TextView(context);
        hotView.setText("HOT");
        hotView.setTextColor(Color.WHITE);
        hotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        hotView.setPadding(dp(4), 0, dp(4), 0);
        // badge() builds a new drawable on each call, so the two badges never share one.
        hotView.setBackground(badge());
        hotView.setVisibility(GONE);
        LayoutParams hotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hotParams.leftMargin = dp(6);
        row.addView(hotView, hotParams);

        // An empty spacer, zero wide with weight 1 and 1px high, that takes all free width so the
        // views after it sit flush right.
        row.addView(new View(context), new LayoutParams(0, 1, 1f));

        reviewView = new TextView(context);
        reviewView.setTextColor(Color.WHITE);
        reviewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Centre gravity keeps a one-digit count centred in the rounded badge, and the 5dp side
        // padding widens it for two digits or "99+".
        reviewView.setGravity(Gravity.CENTER);
        reviewView.setPadding(dp(5), 0, dp(5), 0);
        reviewView.setBackground(badge());
        reviewView.setVisibility(GONE);
        row.addView(reviewView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.parseColor("#999999"));
        row.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = pad;
        addView(divider, dividerParams);
        // Hidden until setDividerVisible(true), so the last entry of a group can go without a
        // line.
        divider.setVisibility(GONE);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            // Only the title is read; this row has no place for itemHint.
            titleView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
            a.recycle();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    private GradientDrawable badge() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FA5151"));
        // 8dp corners round the ends of the red badge behind its white text.
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHotVisible(boolean visible) {
        hotView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows the number of requests waiting for review; zero or less hides the badge, and more than
     * 99 shows "99+".
     */
    public void setReviewHotText(int count) {
        // For example, 0 or -3 hide the badge and keep its old text; 7 shows "7"; 99 shows "99";
        // 100 and above show "99+".
        if (count <= 0) {
            reviewView.setVisibility(GONE);
            return;
        }
        reviewView.setText(count > 99 ? "99+" : String.valueOf(count));
        reviewView.setVisibility(VISIBLE);
    }
}
