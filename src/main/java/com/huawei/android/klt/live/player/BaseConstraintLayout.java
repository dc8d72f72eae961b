package com.huawei.android.klt.live.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * 直播Layout基类
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements LifecycleEventObserver {

    /**
     * Subclass hooks run from inside this constructor, before subclass field initializers run, so
     * overrides must not depend on their own initialized fields.
     */
    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout must be inflated and bound before attributes are parsed, since parsing may touch
        // bound views.
        initView(context);
        parseAttributes(context, attrs);
    }

    public final void initView(Context context) {
        // 加载布局
        View view = View.inflate(context, getLayout(), this);
        bindView(view);
        setListeners();
    }

    /**
     * This constructor never calls parseAttributes, so attribute-driven setup is skipped.
     */
    public BaseConstraintLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置监听
     */
    public abstract void setListeners();

    /**
     * 解析参数
     */
    public abstract void parseAttributes(Context context, AttributeSet attrs);


    /**
     * 绑定视图
     */
    public abstract void bindView(View view);

    /**
     * 获得布局文件
     */
    public abstract int getLayout();
}
