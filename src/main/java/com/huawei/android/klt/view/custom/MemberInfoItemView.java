/*
 * Stacks a horizontal name-value line over a 1px divider in a vertical LinearLayout. The name
 * keeps its natural width while the value takes the rest, right-aligned and cut with an ellipsis
 * when too long. The divider starts hidden. setItemEnable switches the row and the value text
 * together, and callers can fetch the value view to attach behaviour of their own.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A read-only row of the member pages: the field name on the left, its value on the right (one
 * line, cut with an ellipsis) and an optional divider below.
 */
public class MemberInfoItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView itemText;
    private final View divider;

    public MemberInfoItemView(Context context) {
        this(context, null);
    }

    public MemberInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Three quarters of 16dp gives 12dp at top and bottom; the sum is done in integer pixels,
        // so 48 px at density 3 becomes 36 px.
        row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);

        nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemText = new TextView(context);
        itemText.setSingleLine(true);
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        itemText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemText.setTextColor(Color.parseColor("#666666"));
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // The left margin keeps at least 16dp between a long value and the name.
        textParams.leftMargin = pad;
        row.addView(itemText, textParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = pad;
        addView(divider, dividerParams);
        // Hidden by default, so a list shows lines only where the owner calls
        // setDividerVisible(true).
        divider.setVisibility(GONE);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            nameView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
            // The hint fills the value slot until a value is set.
            itemText.setHint(a.getString(R.styleable.CommonItemView_itemHint));
            a.recycle();
        }
    }

    /**
     * The same dp-to-pixel conversion as the other rows, truncated to whole pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    public TextView getItemText() {
        return itemText;
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    public void setText(CharSequence text) {
        itemText.setText(text);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemEnable(boolean enable) {
        setEnabled(enable);
        itemText.setEnabled(enable);
        // The value view's clickable flag follows the enabled state; the name text is left as it
        // is.
        itemText.setClickable(enable);
    }
}
