/*
 * A DialogFragment that shows a black, untitled dialog with a single styled leave button.
 * onCreateDialog inflates the layout and hands it to initView, which gives the button a two-colour
 * gradient, a shadow and rounded corners, and makes it dismiss the dialog and finish the activity
 * passed to the constructor. Outside touches do not close the dialog, and back key events without
 * repeats are consumed.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.resources.LayoutIds;
import app.resources.LiveColors;
import app.resources.LiveDialogStyles;
import app.resources.ViewIds;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;

/**
 * live limiting dialog
 *
 */
public class LiveXianLiuDialog extends DialogFragment {
    public Dialog dialog;
    public View contentView;

    public TextView leaveButton;
    /**
     * Left null by the no-argument constructor, which the framework uses when it recreates the
     * fragment; in that case the leave button only dismisses the dialog.
     */
    public Activity activity;

    public LiveXianLiuDialog(Activity activity) {
        this.activity = activity;
    }

    public LiveXianLiuDialog() {
    }

    /**
     * Needs the fragment to be attached because getResources and getActivity are used; it is
     * called from onCreateDialog.
     */
    public final void initView(View view) {
        leaveButton = (TextView) view.findViewById(ViewIds.tv_leave_room);
        int[] bgGradient = new int[]{getResources().getColor(LiveColors.live_xianliu_bg1), getResources().getColor(LiveColors.live_xianliu_bg2)};
        ViewStyleBuilder style = ViewStyleBuilder.create();
        style.setBgColors(bgGradient);
        style.setShadowColor(getResources().getColor(LiveColors.live_xianliu_shadow));
        // Corners are rounded with a 22 dp radius, and the shadow has a 6 dp radius.
        style.setCornerRadius(dpToPx(22));
        style.setShadowRadius(dpToPx(6));
        style.applyTo(leaveButton);
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the stored activity is finished if there is
                // one.
                dismiss();
                // exit live page
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Converts using the hosting activity returned by getActivity, not the activity passed to the
     * constructor.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dp2px(getActivity(), dp);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), LiveDialogStyles.LiveMsgInputDialogTheme);
        contentView = LayoutInflater.from(getContext()).inflate(LayoutIds.live_xianliu_dialog, null);
        initView(contentView);
        //remove title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes back key events whose repeat count is 0; repeated events from a
        // held key return false and go on to default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        });
        // bg color
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        dialog.setContentView(contentView);
        return dialog;
    }
}
