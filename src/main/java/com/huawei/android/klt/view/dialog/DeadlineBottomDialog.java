/*
 * Builds one tappable text row per item string when the sheet's view is created, with the row at
 * selectedIndex in the highlight colour. Items and index must be set before the view exists, since
 * rows are built only in onCreateView. A tap stores the row's index, passes it to the listener if
 * one is set, then dismisses the sheet. The setDeadlineItems and setOnDeadlineSelectedListener
 * methods only forward to the plain setters.
 */
package com.huawei.android.klt.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet listing the validity choices of an invite code; the checked one is marked, and a
 * tap reports the chosen index and closes the sheet.
 */
public class DeadlineBottomDialog extends BottomSheetDialogFragment {

    public interface OnSelectedListener {
        void onSelected(int index);
    }

    private String[] items = new String[0];
    private int selectedIndex;
    private OnSelectedListener listener;

    public void setItems(String[] items, int selectedIndex) {
        // A null array becomes empty, so onCreateView builds no rows instead of failing on
        // items.length.
        this.items = items == null ? new String[0] : items;
        // Not range-checked: an index outside the array, such as -1, leaves every row in the
        // normal colour.
        this.selectedIndex = selectedIndex;
    }

    public void setDeadlineItems(String[] items, int selectedIndex) {
        setItems(items, selectedIndex);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDeadlineSelectedListener(OnSelectedListener listener) {
        setOnSelectedListener(listener);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, used on all four sides of each row; at density 2.0 that is 32 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            // Copy of the loop counter, because the click lambda can only capture an effectively
            // final value.
            final int index = i;
            TextView item = new TextView(inflater.getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(i == selectedIndex ? Color.parseColor("#0D94FF") : Color.parseColor("#333333"));
            item.setOnClickListener(v -> {
                // Stored so getSelectedIndex reports the tapped row after the sheet has closed.
                selectedIndex = index;
                if (listener != null) {
                    listener.onSelected(index);
                }
                dismiss();
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }
}
