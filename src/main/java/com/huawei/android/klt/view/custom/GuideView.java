package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One step tab of the create-school guide. A step is checked once the guide has reached it; only
 * a reached (ready) step can be opened again by tapping its tab. Checked tabs are drawn in the
 * main colour and bold, the others in grey.
 */
public class GuideView extends AppCompatTextView {
    private static final int COLOR_CHECKED = Color.parseColor("#0D94FF");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private boolean checked;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        applyState();
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        applyState();
    }

    /**
     * A step that has been reached can be shown again.
     */
    public boolean isReady() {
        return checked;
    }

    private void applyState() {
        setSelected(checked);
        setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
        setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}
