/*
 * A FrameLayout that wraps one tag child and carries a checked flag. Changing the flag refreshes
 * the drawable state, so state_checked selectors on this view follow it.
 */
package com.huawei.android.klt.knowledge.business.community.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so setting the same value repeatedly costs nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Asks the superclass for one extra slot so mergeDrawableStates has room for state_checked;
     * when unchecked, that slot stays unused.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // 添加一个状态
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            // 将状态添加到这个View上面
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }
}
