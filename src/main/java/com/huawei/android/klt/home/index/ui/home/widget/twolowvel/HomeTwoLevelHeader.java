/*
 * Two-level header that, each time it is attached to a window, creates a new
 * HomeTwoLevelClassicsHeader, stores it in classicsHeader and installs it as its refresh header.
 */
package com.huawei.android.klt.home.index.ui.home.widget.twolowvel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.header.TwoLevelHeader;

/**
 * @describe: 首页下拉下滑
 */
public class HomeTwoLevelHeader extends TwoLevelHeader {

    public HomeTwoLevelClassicsHeader classicsHeader;

    public HomeTwoLevelHeader(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After attachment this returns the installed header; before that it returns a new header that
     * is neither stored nor installed.
     */
    public HomeTwoLevelClassicsHeader getHomeTwoLevelClassicsHeader() {
        if (classicsHeader != null) {
            return classicsHeader;
        }
        return new HomeTwoLevelClassicsHeader(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        classicsHeader = new HomeTwoLevelClassicsHeader(getContext());
        setRefreshHeader(classicsHeader);
    }
}
