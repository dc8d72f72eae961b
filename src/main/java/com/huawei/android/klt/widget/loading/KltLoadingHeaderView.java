/*
 * Fits XListHeaderView to d_2 with a start-and-reset cycle on the inherited refreshView. s starts
 * it, and r resets it once the new RefreshState is None. o only returns 100, and the other
 * callbacks are empty. Both constructors pass straight to the superclass.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import c.l.a.b.d.a.d_2;
import c.l.a.b.d.a.e_2;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.b.b_2;

import com.huawei.android.klt.widget.xlistview.XListHeaderView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class KltLoadingHeaderView extends XListHeaderView implements d_2 {
    public KltLoadingHeaderView(Context context) {
        super(context);
    }

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int o(@NonNull f_2 refreshLayout, boolean success) {
        // Returns 100 for success and failure alike; nothing is stopped here, so the reset in r is
        // what returns refreshView to rest.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    public KltLoadingHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void q(@NonNull e_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void d(float v, int offset, int offsetMax) {

    }

    @Override
    public void s(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
        // Unlike r, this has no null check, so refreshView must exist by the time s is called.
        refreshView.startRefresh();
    }

    @Override
    public void p(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void r(@NonNull f_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Resets only on a change into RefreshState.None; other changes leave refreshView as it
        // is, and a null refreshView is skipped.
        if (refreshView != null && RefreshState.None.equals(newState)) {
            refreshView.reset();
        }
    }

    @Override
    public boolean g() {
        return false;
    }

    @NonNull
    @Override
    public b_2 getSpinnerStyle() {
        return b_2.d;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
