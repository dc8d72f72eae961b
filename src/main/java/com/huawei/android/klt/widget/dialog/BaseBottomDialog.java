/*
 * Base for bottom-sheet dialogs that open fully expanded and cannot be dragged. onCreate applies
 * the theme from getThemeRes, and onCreateDialog builds the dialog with that theme. onStart then
 * sets up the sheet behaviour and sizes it from getDialogHeight, so subclasses change look and
 * height by overriding those two methods. A dialog restored from saved state is dismissed rather
 * than shown again.
 */
package com.huawei.android.klt.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import host.resource.StyleRes;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.huawei.android.klt.core.log.LogTool;

public class BaseBottomDialog extends BottomSheetDialogFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the restored sheet is closed
        // instead of being reshown.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, getThemeRes());
        setCancelable(true);
    }

    public int getThemeRes() {
        return StyleRes.HostBaseBottomDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new ProxyBottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // Dragging is turned off after expanding, so the sheet closes only by an outside
            // touch, the back key, or a dismiss call.
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.getBehavior().setDraggable(false);
            bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        } else {
            bottomSheet = null;
        }
        if (bottomSheet != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // getDialogHeight returns WRAP_CONTENT by default, and a subclass can return a fixed
            // pixel height instead.
            layoutParams.height = getDialogHeight();
            bottomSheet.setLayoutParams(layoutParams);
        }
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Any earlier add of this instance is removed before showing again. An exception from
            // either step, such as IllegalStateException after state was saved, is only logged.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

}
