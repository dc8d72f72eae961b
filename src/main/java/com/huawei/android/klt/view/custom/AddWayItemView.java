/*
 * Builds a tappable horizontal row in code. On the left, a column holds a dark title above a
 * smaller grey description and takes all leftover width; a grey ">" text sits at the right end.
 * The first texts come from the shared CommonItemView attributes when the row is inflated from
 * XML, and the two setters replace them later.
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
 * One way of adding members on the invite page (phone number, invite code, QR code, friends):
 * a title, a short description and an arrow; the row takes the click.
 */
public class AddWayItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView descView;

    public AddWayItemView(Context context) {
        this(context, null);
    }

    public AddWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 16dp converted to pixels at the screen density, for example 32 px at density 2.0; the
        // cast drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(titleView);
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(descView);
        // Width 0 with weight 1 lets the text column fill the space the arrow leaves, so the arrow
        // stays pinned to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#999999"));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only XML inflation passes attrs, so a row built in code starts with both texts empty.
        // itemHint fills the description as real text, not as a hint. recycle returns the
        // TypedArray and must come after the reads.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
            titleView.setText(a.getString(R.styleable.CommonItemView_itemTitle));
            descView.setText(a.getString(R.styleable.CommonItemView_itemHint));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDescription(CharSequence description) {
        descView.setText(description);
    }
}
