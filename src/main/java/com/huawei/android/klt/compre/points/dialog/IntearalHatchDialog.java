/*
 * Shows a centred confirm dialog for a hatch-related action, using a type and count read from the
 * fragment's arguments in onCreate. Type 3, 2 or 1 selects the replenish, incubation or guard
 * message and button text. Any other type leaves both at the layout's defaults. Confirm closes the
 * dialog and then runs the confirm listener. Cancel logs a tracking event before closing.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.host.shared.base.res.HostStringIds;
import app.host.shared.base.res.StyleIds;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.compre.databinding.HostIntearalHatchDialogBinding;
import com.huawei.android.klt.compre.points.IntegralFragment;

/**
 * 孵化点击
 */
public class IntearalHatchDialog extends DialogFragment {

    public HostIntearalHatchDialogBinding binding;

    /**
     * Held only in this field and not saved; after recreation onCreate may fill it from the parent
     * fragment.
     */
    public View.OnClickListener clickListener;

    public void setConfirmListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Filled from the arguments in onCreate; getInt yields 0 for a missing key, so 0 leaves the
     * default texts.
     */
    public int type;

    public int count;

    /**
     * Must be set before the dialog is shown; kept in its arguments, so a dialog the system makes
     * again shows them too.
     */
    public void setTypeAndCount(int type, int count) {
        // A new Bundle replaces any earlier arguments, so the last call wins.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("count", count);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleIds.HostBaseCenterEditDialog);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            count = getArguments().getInt("count");
        }
        // A dialog the system makes again confirms to the points page that holds it.
        if (clickListener == null && getParentFragment() instanceof IntegralFragment) {
            // Only used when no listener was set, so a listener from setConfirmListener takes
            // precedence over the parent's onHatchConfirmClick.
            clickListener = ((IntegralFragment) getParentFragment())::onHatchConfirmClick;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HostIntearalHatchDialogBinding.inflate(inflater);
        // Runs after inflate, since updateContent writes into the binding.
        updateContent();
        setupClickListeners();
        return binding.getRoot();
    }

    /*
     * 设置点击事件
     */
    public final void setupClickListeners() {
        // 关闭
        binding.ivClose.setOnClickListener(view -> {
            dismiss();
        });

        // 取消
        binding.tvCancel.setOnClickListener(view -> {
            // Only cancel logs the "101606" click event; the close icon dismisses without
            // tracking.
            EventTracker.getInstance().trackClick("101606", view);
            dismiss();
        });

        // 确定
        binding.tvConfirm.setOnClickListener(view -> {
            // The dialog closes before the listener runs; the listener still receives the tapped
            // view.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    /**
     * 更新内容文本内容
     */
    public final void updateContent() {
        // A count of 5 shows "x 5".
        binding.tvCount.setText("x " + count);
        if (type == 3) {
            // The count is turned into a String before formatting, so the message's placeholder
            // receives text.
            binding.tvContent.setText(String.format(getString(HostStringIds.host_intearal_sure_replenish), count + ""));
            binding.tvConfirm.setText(HostStringIds.host_intearal_replenish);
        } else if (type == 2) {
            binding.tvContent.setText(String.format(getString(HostStringIds.host_intearal_sure_incubation), count + ""));
            binding.tvConfirm.setText(HostStringIds.host_intearal_incubation);
        } else if (type == 1) {
            binding.tvContent.setText(String.format(getString(HostStringIds.host_intearal_sure_guard), count + ""));
            binding.tvConfirm.setText(HostStringIds.host_intearal_guard);
        }
    }
}
