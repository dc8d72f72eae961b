/*
 * Fits XListHeaderView to RefreshHeader with a start-and-reset cycle on the inherited refreshView.
 * onStartAnimator starts it, and onStateChanged resets it once the new RefreshState is None.
 * onFinish only returns 100, and the other callbacks are empty. Both constructors pass straight to
 * the superclass.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.huawei.android.klt.widget.xlistview.XListHeaderView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class KltLoadingHeaderView extends XListHeaderView implements RefreshHeader {
    public KltLoadingHeaderView(Context context) {
        super(context);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 100 for success and failure alike; nothing is stopped here, so the reset in
        // onStateChanged is what returns refreshView to rest.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    public KltLoadingHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float v, int offset, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Unlike onStateChanged, this has no null check, so refreshView must exist by the time
        // onStartAnimator is called.
        refreshView.startRefresh();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Resets only on a change into RefreshState.None; other changes leave refreshView as it
        // is, and a null refreshView is skipped.
        if (refreshView != null && RefreshState.None.equals(newState)) {
            refreshView.reset();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
