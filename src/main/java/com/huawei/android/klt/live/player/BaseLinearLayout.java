package com.huawei.android.klt.live.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * Base of the live page widgets built on a LinearLayout. The constructor inflates getLayout() into this
 * view and then runs the hooks in a fixed order: view binding (bindView, bindViews, initView),
 * attributes (initAttrs, initAttributes, initTypedArray, parseAttributes), then listeners
 * (initView(), initListener, initListeners, bindListeners, bindEvents, initEvents, setListeners).
 * So a hook may use views bound earlier, and listeners see the parsed attributes. Every hook but
 * getLayout is optional; subclasses override the ones they need. The hooks run inside the
 * constructor, before the subclass's own field initialisers. Lifecycle events reach the widget
 * only once an owner registers it as an observer.
 */
public abstract class BaseLinearLayout extends LinearLayout implements LifecycleEventObserver {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, getLayout(), this);
        bindView(view);
        bindViews(view);
        initView(view);
        initAttrs(context, attrs);
        initAttributes(context, attrs);
        initTypedArray(context, attrs);
        parseAttributes(context, attrs);
        initView();
        initListener();
        initListeners();
        bindListeners();
        bindEvents();
        initEvents();
        setListeners();
    }

    /**
     * Layout resource inflated as this view's content.
     */
    public abstract int getLayout();

    /**
     * Binds the inflated content (the view passed is this widget itself).
     */
    public void bindView(View view) {
    }

    public void bindViews(View view) {
    }

    public void initView(View view) {
    }

    /**
     * Reads the XML attributes; attrs is null when the widget is built in code.
     */
    public void initAttrs(Context context, @Nullable AttributeSet attrs) {
    }

    public void initAttributes(Context context, @Nullable AttributeSet attrs) {
    }

    public void initTypedArray(Context context, @Nullable AttributeSet attrs) {
    }

    public void parseAttributes(Context context, @Nullable AttributeSet attrs) {
    }

    /**
     * Runs after the views are bound and the attributes read, before the listener hooks.
     */
    public void initView() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindEvents() {
    }

    public void initEvents() {
    }

    public void setListeners() {
    }
}
