/*
 * Fits XListViewHeader to d_2 by filling in that interface's methods. s starts the inherited
 * loadingView and o stops it. The remaining callbacks are empty, getView returns the header itself
 * and getSpinnerStyle always gives b_2.d.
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

import com.huawei.android.klt.widget.xlistview.XListViewHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class KltLoadingHeader extends XListViewHeader implements d_2 {
    public KltLoadingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int o(@NonNull f_2 refreshLayout, boolean success) {
        // There is no null check here, so loadingView must already be set by the superclass when o
        // is called.
        loadingView.stopLoading();
        // Returns 100 whether success is true or false.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void q(@NonNull e_2 kernel, int maxDragHeight, int headerHeight) {

    }

    @Override
    public void d(float v, int pullOffset, int headerHeight) {

    }

    @Override
    public void s(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
        // Starts the animation on every call to s and ignores the height arguments.
        loadingView.startLoading();
    }

    @Override
    public void p(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void r(@NonNull f_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean g() {
        // Always returns false and reads no state.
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
