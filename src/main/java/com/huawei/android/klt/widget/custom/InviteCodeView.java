/*
 * Renders a code string as a centered horizontal row of square text boxes, one per character.
 * setInviteCode is the only place the row is built and replaces every earlier box, and
 * getInviteCode returns the stored string, which is never null.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an invite code one character per box, side by side.
 */
public class InviteCodeView extends LinearLayout {
    private String inviteCode = "";

    public InviteCodeView(Context context) {
        this(context, null);
    }

    public InviteCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String code) {
        // Null becomes the empty string, which leaves the row empty once the existing boxes are
        // removed.
        inviteCode = code == null ? "" : code;
        removeAllViews();
        // Each box is 40dp square with 4dp on both sides, so it takes 48dp of width; a
        // four-character code such as "AB12" spans 192dp.
        int size = dp(40);
        int margin = dp(4);
        for (int i = 0; i < inviteCode.length(); i++) {
            TextView box = new TextView(getContext());
            box.setText(String.valueOf(inviteCode.charAt(i)));
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTypeface(Typeface.DEFAULT_BOLD);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(dp(4));
            box.setBackground(background);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(box, params);
        }
    }

    /**
     * Converts dp to pixels for this display and truncates; at density 2.625, 4dp gives 10.5
     * pixels, which becomes 10.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }
}
