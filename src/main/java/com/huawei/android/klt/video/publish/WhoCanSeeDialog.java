/*
 * A bottom-sheet dialog for choosing who can see a post. onCreateView inflates the layout and then
 * calls initViews, which finds the option rows and gives each one a click handler. Each handler
 * passes a fixed integer code to the registered VisibilityListener and then dismisses the dialog.
 * If no listener is set, a click only closes the dialog, and cancel always just closes it.
 */
package com.huawei.android.klt.video.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.school.BridgeHolder;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;
import com.learning.android.platform.video.ViewIdRes;

import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 视频发表时可见性选择
 */

public class WhoCanSeeDialog extends BaseBottomDialog {

    /**
     * Set in onCreateView before initViews runs, because every findViewById in initViews reads
     * from it.
     */
    public View rootView;
    public LinearLayout privateLayout;
    public TextView cancelView;
    /**
     * Read when a row is clicked, not when the handler is attached, so a listener set after the
     * dialog is shown still receives the selection.
     */
    public VisibilityListener listener;
    public LinearLayout allLayout;
    public LinearLayout memberLayout;

    public final void initViews() {
        allLayout = (LinearLayout) rootView.findViewById(ViewIdRes.ll_all);
        cancelView = (TextView) rootView.findViewById(ViewIdRes.tv_cancel);
        privateLayout = (LinearLayout) rootView.findViewById(ViewIdRes.layoutPrivate);
        memberLayout = (LinearLayout) rootView.findViewById(ViewIdRes.ll_member);
        // Personal users never see the member row, so code 0 can only be reported for non-personal
        // users.
        if (BridgeHolder.getNavigator().isPersonalUser()) {
            memberLayout.setVisibility(View.GONE);
        } else {
            memberLayout.setVisibility(View.VISIBLE);
        }
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //public
                if (listener != null) {
                    // The codes used are 2 for the all row, 0 for the member row and 1 for the
                    // private row; whoever receives onSelect must use the same mapping.
                    listener.onSelect(2);
                }
                dismiss();
            }
        });

        memberLayout.setOnClickListener(v -> {
            //member
            if (listener != null) {
                listener.onSelect(0);
            }
            dismiss();
        });
        privateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仅自己可见
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.video_dialog_who_can_see, container);
        // Must follow the inflate above, because initViews looks up its views inside rootView.
        initViews();
        return rootView;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    /**
     * onSelect receives only 0, 1 or 2, as mapped in initViews.
     */
    public interface VisibilityListener {
        void onSelect(int visibility);
    }
}
