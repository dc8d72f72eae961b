/*
 * SmartRefreshLayout subclass that keeps an openTwoLevel flag for callers and catches exceptions
 * thrown while drawing a child, logging them instead of letting them propagate.
 */
package com.huawei.android.klt.home.index.ui.home.widget.twolowvel.smart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.android.klt.core.log.LogTool;
import home.contract.HomeDataContract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * @describe: 刷新框架
 */
public class HomeTwoSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Written only through setOpenTwoLevel and read only through isOpenTwoLevel; no logic in this
     * class reads it.
     */
    public boolean openTwoLevel;

    public HomeTwoSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenTwoLevelListener(HomeDataContract listener) {

    }

    public void setOpenTwoLevel(boolean openTwoLevel) {
        this.openTwoLevel = openTwoLevel;
    }

    @Override
    public void notifyStateChanged(RefreshState state) {
        super.notifyStateChanged(state);
    }

    public boolean isOpenTwoLevel() {
        return openTwoLevel;
    }

    /**
     * If the superclass throws while drawing a child, the exception is logged under this class
     * name and true is returned in place of the superclass result.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            LogTool.error("HomeTwoSmartRefreshLayout", e);
        }
        return true;
    }

    public void setOffset(int offset) {

    }
}
