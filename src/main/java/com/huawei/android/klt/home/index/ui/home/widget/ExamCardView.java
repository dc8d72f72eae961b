/*
 * Exam card view that adds nothing to BaseCardView except naming home_exam_card_item as its layout
 * through getLayoutId.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import shared.core.base.app.home.R;

/**
 * 考试卡片视图类，继承自BaseCardView
 * 用于展示考试相关的信息
 */
public class ExamCardView extends BaseCardView {

    public ExamCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_exam_card_item;
    }
}
