/*
 * Lays out a selection row: a title on the left, a right-aligned read-only value that fills the
 * remaining width, and a " >" arrow at the end. It reads its title and placeholder from the
 * CommonItemView attributes. The row sets no click handling of its own, so owners attach their
 * listener and show the chosen value through setText.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A form row: a title on the left and the chosen value on the right; clicking the row picks a
 * new value (the owner sets the click listener).
 */
public class CommonSelectItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView itemText;
    private final TextView arrowView;

    public CommonSelectItemView(Context context) {
        this(context, null);
    }

    public CommonSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            context.getResources().getDisplayMetrics());
        // 16dp on every side, which makes this row taller than the input row with its half-height
        // vertical padding.
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemText = new TextView(context);
        itemText.setSingleLine(true);
        // END gravity pushes the value against the arrow; being single-line with weight 1, the
        // value takes all the space the title and arrow leave.
        itemText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemText.setTextColor(Color.parseColor("#666666"));
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(itemText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new TextView(context);
        arrowView.setText(" >");
        arrowView.setTextColor(Color.parseColor("#999999"));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            titleView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
            // itemHint shows as a placeholder until setText supplies a value.
            itemText.setHint(a.getString(R.styleable.CommonItemView_itemHint));
            a.recycle();
        }
    }

    public TextView getItemText() {
        return itemText;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(CharSequence text) {
        itemText.setText(text);
    }

    /**
     * A disabled row ignores clicks and hides its arrow.
     */
    public void setItemEnable(boolean enable) {
        setEnabled(enable);
        // Setting a click listener later makes the row clickable again, so call this after the
        // listener is attached.
        setClickable(enable);
        arrowView.setVisibility(enable ? VISIBLE : GONE);
    }
}
