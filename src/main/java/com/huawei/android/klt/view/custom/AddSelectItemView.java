/*
 * A clickable form row built in code for values chosen elsewhere. It holds a 15sp title, a grey
 * one-line value that fills the middle and sits against the right, and a " >" arrow. The row
 * itself is clickable, so a listener set on it takes taps anywhere on the row. As in the input
 * row, the title and hint come from the CommonItemView attributes; setText shows the chosen value,
 * and the hint shows while the value is empty.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A row of the add-member form whose value is picked elsewhere (group, sex, entry date): the
 * title, the chosen value and an arrow. The whole row takes the click.
 */
public class AddSelectItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView itemText;

    public AddSelectItemView(Context context) {
        this(context, null);
    }

    public AddSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            context.getResources().getDisplayMetrics());
        // 16dp on the sides and three quarters of that above and below; at density 2 that is 32px
        // and 24px.
        setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemText = new TextView(context);
        itemText.setSingleLine(true);
        // A long value is cut with an ellipsis at its end instead of pushing the arrow out of the
        // row.
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        itemText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemText.setTextColor(Color.parseColor("#666666"));
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the value take the space between the title and the arrow.
        addView(itemText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.parseColor("#999999"));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            titleView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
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
}
