/*
 * A bottom sheet with cancel, edit and delete entries for one experience object and its id, both
 * given at construction. onCreateView inflates the layout, looks up the three text views, then
 * wires their clicks. The views must be found before the listeners are attached. Edit and delete
 * pass the stored object and id to the action listener, if one is set, and then dismiss. The
 * listener is read at click time, so it can be set any time before a tap.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.base.lib.live.R;

import com.huawei.android.klt.live.data.bean.ExperienceVO;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * Klt底部写心得
 *
 */
public class KltBottomXinDeEditDeleteDialog extends BaseBottomDialog {
    public TextView cancelView;
    public TextView editView;
    public TextView deleteView;

    public ExperienceActionListener listener;
    public ExperienceVO experience;
    public String experienceId;
    public KltBottomXinDeEditDeleteDialog(){
        // The no-argument form leaves both the experience and the id null, so a listener will
        // receive nulls.
        this(null,null);
    }
    public KltBottomXinDeEditDeleteDialog(ExperienceVO experience,String experienceId){
        this.experience = experience;
        this.experienceId = experienceId;
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(view -> dismiss());
        editView.setOnClickListener(view -> {
            // With no listener the tap still dismisses the sheet; it just reports nothing.
            if(listener != null){
                listener.onEdit(experience,experienceId);
            }
            dismiss();
        });
        deleteView.setOnClickListener(view -> {
            if(listener != null){
                listener.onDelete(experience,experienceId);
            }
            dismiss();
        });
    }

    public final void bindViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.host_xinde_cancel);
        editView = (TextView) view.findViewById(R.id.host_xinde_edit);
        deleteView = (TextView) view.findViewById(R.id.host_xinde_delete);
    }

    public void setActionListener(ExperienceActionListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        // The layout is inflated with no parent, so its root gets no layout params from the
        // container.
        View mRootView = layoutInflater.inflate(R.layout.host_bottom_xinde_dialog, null);
        bindViews(mRootView);
        bindListeners();
        return mRootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public int getThemeRes() {
        // The sheet's look comes from this style resource, returned to BaseBottomDialog.
        return R.style.HostDefaultBottomDialog;
    }

    public interface ExperienceActionListener {
        void onEdit(ExperienceVO experience,String experienceId);
        void onDelete(ExperienceVO experience,String experienceId);
    }
}
