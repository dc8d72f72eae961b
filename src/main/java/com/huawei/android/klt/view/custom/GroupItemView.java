/*
 * Fills the base row's content with a weighted single-line title and a trailing arrow whose
 * visibility the owner toggles for each group. The fields are public, so adapters can reach the
 * views directly.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A group row: the group's name and an arrow when it has sub-groups.
 */
public class GroupItemView extends BaseItemRow {
    public TextView titleView;
    public TextView moreView;

    public GroupItemView(Context context) {
        this(context, null);
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = newText(16, Color.parseColor("#FF333333"));
        // Zero width with weight 1 gives the title all the free space, so long names are cut with
        // an ellipsis before the arrow.
        content.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        moreView = newMoreArrow();
        content.addView(moreView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }
}
