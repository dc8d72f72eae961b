/*
 * Bottom dialog showing a single position name and a button to find jobs for it. The name and
 * click listener are set in the constructor. onCreateView inflates the layout, then initViews
 * binds the title and the button. A button tap closes the dialog and passes the tapped view to the
 * listener.
 */
package com.huawei.android.klt.center.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.host.shared.base.res.StyleIds;

import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 仅有一个岗位的弹窗
 *
 */
public class OnlyPositionDialog extends BaseBottomDialog {
    /**
     * Set only in onCreateView; initViews reads it, so views exist only after that call.
     */
    public View rootView;
    public TextView titleView;
    public String positionName;
    public OnPositionClickListener listener;

    /**
     * With this constructor positionName and listener stay null until set.
     */
    public OnlyPositionDialog() {
    }

    public final void initViews() {
        titleView = rootView.findViewById(Ids.tv_title);
        TextView findJobView = rootView.findViewById(Ids.tv_find_job);
        titleView.setText(positionName);
        // The dialog is dismissed before the listener runs, and dismissal tolerates state loss
        // after the state is saved.
        findJobView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * titleView is assigned only in initViews, so calling this before onCreateView would
     * dereference null.
     */
    public void setPositionName(String positionName) {
        this.positionName = positionName;
        titleView.setText(positionName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows closing by back press or touch outside.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResIds.center_dialog_only_one_position, container);
        initViews();
        return rootView;
    }

    @Override
    public int getThemeRes() {
        return StyleIds.HostDefaultBottomDialog;
    }

    /**
     * Stores the values only; they are read when onCreateView calls initViews.
     */
    public OnlyPositionDialog(String positionName, OnPositionClickListener listener) {
        this.positionName = positionName;
        this.listener = listener;
    }

    public interface OnPositionClickListener {
        void onClick(View view);
    }
}
