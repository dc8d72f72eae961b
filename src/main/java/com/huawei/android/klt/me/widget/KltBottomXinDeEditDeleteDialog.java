/*
 * Bottom sheet with edit, delete and cancel actions for one note record. The caller passes the
 * record to the constructor and a NoteActionListener through setListener. Edit and delete forward
 * that record to the listener, log a click event with the tapped view and close the sheet. Cancel
 * only closes it.
 */
package com.huawei.android.klt.me.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.analytics.EventTracker;
import app.resources.LayoutIds;
import app.resources.ids.MeStyles;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.me.bean.NoteListBean;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

public class KltBottomXinDeEditDeleteDialog extends BaseBottomDialog {
    public TextView cancel;
    public TextView delete;
    public TextView edit;
    public NoteActionListener listener;
    /**
     * Null when the no-argument constructor is used; the listener then receives null.
     */
    public NoteListBean.DataBean.RecordsBean record;

    public interface NoteActionListener {
        void onDelete(NoteListBean.DataBean.RecordsBean recordsBean);

        void onEdit(NoteListBean.DataBean.RecordsBean recordsBean);
    }

    /**
     * The no-argument form delegates with a null record.
     */
    public KltBottomXinDeEditDeleteDialog() {
        this(null);
    }

    public KltBottomXinDeEditDeleteDialog(NoteListBean.DataBean.RecordsBean recordsBean) {
        this.record = recordsBean;
    }

    /**
     * Must receive the view inflated from the dialog layout, since each lookup is cast and given a
     * listener right away.
     */
    public final void bindViews(View view) {
        this.cancel = (TextView) view.findViewById(ViewIds.host_xinde_cancel);
        this.edit = (TextView) view.findViewById(ViewIds.host_xinde_edit);
        this.delete = (TextView) view.findViewById(ViewIds.host_xinde_delete);
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KltBottomXinDeEditDeleteDialog.this.dismiss();
            }
        });
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: without one, the tap is still tracked and the sheet
                // still closes. The order is callback, then tracking, then dismiss.
                if (KltBottomXinDeEditDeleteDialog.this.listener != null) {
                    KltBottomXinDeEditDeleteDialog.this.listener.onEdit(KltBottomXinDeEditDeleteDialog.this.record);
                }
                EventTracker.getInstance().trackClick("180205", v);
                KltBottomXinDeEditDeleteDialog.this.dismiss();
            }
        });
        this.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KltBottomXinDeEditDeleteDialog.this.listener != null) {
                    KltBottomXinDeEditDeleteDialog.this.listener.onDelete(KltBottomXinDeEditDeleteDialog.this.record);
                }
                EventTracker.getInstance().trackClick("180206", v);
                KltBottomXinDeEditDeleteDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getThemeRes() {
        return MeStyles.HostDefaultBottomDialog;
    }

    /**
     * This override and the two after it only call the base class.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setListener(NoteActionListener noteActionListener) {
        this.listener = noteActionListener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then wired by bindViews before it is returned.
        View view = inflater.inflate(LayoutIds.host_bottom_xinde_dialog, null);
        bindViews(view);
        return view;
    }
}
