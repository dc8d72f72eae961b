package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A group row for choosing a group: a check box, the name, and an arrow into the sub-groups.
 */
public class SelectGroupItemView extends BaseItemRow {
    public CheckBox checkBox;
    public TextView titleView;
    public TextView moreView;

    public SelectGroupItemView(Context context) {
        this(context, null);
    }

    public SelectGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        // The owner decides what a tap does; the box itself only shows the state.
        checkBox.setClickable(true);
        content.addView(checkBox);
        titleView = newText(16, Color.parseColor("#FF333333"));
        content.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        moreView = newMoreArrow();
        content.addView(moreView);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A row whose sub-groups can't be opened shows the arrow greyed out.
     */
    public void setMoreEnable(boolean enable) {
        moreView.setEnabled(enable);
        moreView.setAlpha(enable ? 1f : 0.3f);
    }
}
