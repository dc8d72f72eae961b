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
        initAttrs(context, attrs);
    }

    public final void initView(Context context) {
        // 加载布局
        View view = View.inflate(context, getLayout(), this);
        bindView(view);
        initView(view);
        setListeners();
        initListener();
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
    public void setListeners() {
    }

    /**
     * 解析参数
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
    }


    /**
     * 绑定视图
     */
    public void bindView(View view) {
    }

    /**
     * 获得布局文件
     */
    public abstract int getLayout();

    /**
     * Binding hook of subclasses that name it initView; runs right after bindView.
     */
    public void initView(View view) {
    }

    /**
     * Listener hook of subclasses that name it initListener; runs right after setListeners.
     */
    public void initListener() {
    }

    /**
     * Attribute hook of subclasses that name it initAttrs; runs right after parseAttributes, so
     * it is skipped by the one-argument constructor too.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
    }
}
