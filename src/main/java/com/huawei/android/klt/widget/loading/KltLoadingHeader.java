/*
 * Fits XListViewHeader to RefreshHeader by filling in that interface's methods. onStartAnimator
 * starts the inherited loadingView and onFinish stops it. The remaining callbacks are empty,
 * getView returns the header itself and getSpinnerStyle always gives SpinnerStyle.FixedFront.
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

import com.huawei.android.klt.widget.xlistview.XListViewHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class KltLoadingHeader extends XListViewHeader implements RefreshHeader {
    public KltLoadingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // There is no null check here, so loadingView must already be set by the superclass when
        // onFinish is called.
        loadingView.stopLoading();
        // Returns 100 whether success is true or false.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int maxDragHeight, int headerHeight) {

    }

    @Override
    public void onHorizontalDrag(float v, int pullOffset, int headerHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts the animation on every call to onStartAnimator and ignores the height arguments.
        loadingView.startLoading();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Always returns false and reads no state.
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
