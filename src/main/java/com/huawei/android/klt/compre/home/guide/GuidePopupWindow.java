package com.huawei.android.klt.compre.home.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * A guide bubble: a short hint in a rounded blue bubble shown next to the control it is about.
 * A tap on the bubble closes it.
 */
public class GuidePopupWindow extends PopupWindow {

    public GuidePopupWindow(Context context, CharSequence text) {
        super(context);
        TextView bubble = new TextView(context);
        bubble.setText(text);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(13);
        bubble.setGravity(Gravity.CENTER);
        int horizontal = DensityUtils.dp2px(context, 12);
        int vertical = DensityUtils.dp2px(context, 8);
        bubble.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF0D94FF"));
        background.setCornerRadius(DensityUtils.dp2px(context, 16));
        bubble.setBackground(background);
        bubble.setOnClickListener(v -> dismissPopup());
        setContentView(bubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /** Shows the bubble to the left of the anchor, at its middle. */
    public void showBeside(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = -content.getMeasuredWidth() - DensityUtils.dp2px(anchor.getContext(), 4);
        int yOffset = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, xOffset, yOffset);
    }

    /** Closes the bubble when it is open. */
    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }
}
