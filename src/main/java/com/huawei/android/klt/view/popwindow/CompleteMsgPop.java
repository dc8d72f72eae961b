/*
 * A popup whose content is one white-text TextView on a rounded background, configured entirely
 * through the Builder. The constructor copies position and offsets from the builder and sizes the
 * bubble to wrap its text, no wider than the screen less 40 dp. showAt places it with
 * showAsDropDown, lifting it above the anchor when SHOW_ABOVE; show and showAtView only forward to
 * showAt. It is focusable and outside-touchable, so a touch outside or back closes it.
 */
package com.huawei.android.klt.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bubble that shows the whole text of a value cut off in its row, below the anchor by default
 * or above it. A tap outside closes it.
 */
public class CompleteMsgPop extends PopupWindow {

    public enum ShowPos {
        SHOW_BELOW,
        SHOW_ABOVE
    }

    private final ShowPos showPos;
    private final int offsetX;
    private final int offsetY;

    private CompleteMsgPop(Builder builder) {
        super(builder.context);
        this.showPos = builder.showPos;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        Context context = builder.context;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            context.getResources().getDisplayMetrics());
        TextView textView = new TextView(context);
        textView.setText(builder.content);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(pad, pad, pad, pad);
        // Leaves 4 × 10 dp of the screen free; on a 1080 px screen at density 3 the bubble is at
        // most 960 px wide, and longer text wraps.
        textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - pad * 4);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        // Corner radius is half the padding, 5 dp.
        background.setCornerRadius(pad / 2f);
        textView.setBackground(background);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAt(View anchor) {
        if (showPos == ShowPos.SHOW_ABOVE) {
            View content = getContentView();
            // The bubble is not laid out before it is shown, so it is measured unconstrained to
            // learn its height.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown puts the bubble's top at the anchor's bottom, so lifting it by both
            // heights puts its bottom at the anchor's top; an anchor of 100 px and a bubble of 60
            // px give a y offset of -160 plus offsetY.
            showAsDropDown(anchor, offsetX, -anchor.getHeight() - content.getMeasuredHeight() + offsetY);
        } else {
            showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    public void show(View anchor) {
        showAt(anchor);
    }

    public void showAtView(View anchor) {
        showAt(anchor);
    }

    public static class Builder {
        private final Context context;
        private String content;
        /**
         * Below the anchor unless setShowPos says otherwise; both offsets default to 0 px.
         */
        private ShowPos showPos = ShowPos.SHOW_BELOW;
        private int offsetX;
        private int offsetY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setMessage(String message) {
            return setContent(message);
        }

        public Builder setShowPos(ShowPos showPos) {
            this.showPos = showPos;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public CompleteMsgPop build() {
            return new CompleteMsgPop(this);
        }
    }
}
