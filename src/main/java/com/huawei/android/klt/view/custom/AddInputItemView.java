/*
 * A horizontal form row built in code: a red "*" hidden until setRequired(true), a 15sp title, and
 * a borderless single-line input that fills the rest of the width with its text against the right
 * edge. When inflated from XML, the title and hint come from the itemTitle and itemHint attributes
 * of the CommonItemView styleable; setTitle and setText can change them later. getItemText hands
 * out the input so callers can read it or add listeners.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.klt.R;

/**
 * A row of the add-member form: an optional red required mark, the field title and a one-line
 * input.
 */
public class AddInputItemView extends LinearLayout {
    private final TextView requiredView;
    private final TextView titleView;
    private final EditText itemText;

    public AddInputItemView(Context context) {
        this(context, null);
    }

    public AddInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            context.getResources().getDisplayMetrics());
        // 16dp on the sides and 8dp above and below.
        setPadding(pad, pad / 2, pad, pad / 2);

        requiredView = new TextView(context);
        requiredView.setText("*");
        requiredView.setTextColor(Color.parseColor("#FA5151"));
        requiredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // GONE rather than INVISIBLE, so on an optional row the title starts at the padding with
        // no gap.
        requiredView.setVisibility(GONE);
        addView(requiredView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemText = new EditText(context);
        itemText.setSingleLine(true);
        // Without a background the input draws no field box or underline, so it reads as part of
        // the row.
        itemText.setBackground(null);
        itemText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the input all the space left after the mark and the title.
        addView(itemText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            titleView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
            itemText.setHint(a.getString(R.styleable.CommonItemView_itemHint));
            // The TypedArray goes back to the pool here, so every read must come before this call.
            a.recycle();
        }
    }

    public EditText getItemText() {
        return itemText;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(CharSequence text) {
        itemText.setText(text);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on the input with this single length cap. With 20, typing
        // stops at 20 characters, and longer text set in code is cut to 20 as well.
        itemText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setRequired(boolean required) {
        requiredView.setVisibility(required ? VISIBLE : GONE);
    }
}
