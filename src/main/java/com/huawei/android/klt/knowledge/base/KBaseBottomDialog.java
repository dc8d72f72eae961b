/*
 * A base for bottom-sheet dialogs with a fixed theme. The subclass builds its view in inflateView
 * and hands it over with setContentView. After the view exists, initView and then initData run. An
 * optional dismiss listener is called after each dismissal.
 */
package com.huawei.android.klt.knowledge.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.resource.StyleRes;

import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 底部弹框基类
 */
public abstract class KBaseBottomDialog extends BaseBottomDialog {
    public View contentView;
    public DialogInterface.OnDismissListener dismissListener;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public int getThemeRes() {
        // Every subclass dialog uses the HostDefaultBottomDialog style unless it overrides this
        // method.
        return StyleRes.HostDefaultBottomDialog;
    }

    public abstract void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateView must call setContentView, otherwise contentView stays null and the dialog
        // gets no view.
        inflateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data loading can use views that are already set up.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public void onDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Another name for onDismissListener, which stores the listener. Setting a new listener
     * replaces the previous one.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        onDismissListener(dismissListener);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, then the listener, if one is set, on every dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
