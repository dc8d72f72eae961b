/*
 * Builds the gender sheet in code: a white vertical list of three equal rows, male, female and
 * cancel, on top of the bottom dialog base. A tap on male or female passes its constant to the
 * listener and then closes the sheet; cancel only closes it. The sheet is as tall as its rows.
 */
package com.huawei.android.klt.widget.dialog;

import android.content.Context;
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

import com.huawei.android.klt.R;

/**
 * Bottom sheet for choosing a gender: 1 for male, 2 for female. A choice is reported to the
 * listener and closes the sheet; cancel just closes it.
 */
public class KltSexDialog extends BaseBottomDialog {
    /**
     * These two values are the only ids ever passed to onSexSelected.
     */
    public static final int SEX_MAN = 1;
    public static final int SEX_WOMAN = 2;

    public interface OnSexSetListener {
        void onSexSelected(int sexId);
    }

    /**
     * Both setters write this one field; the last one set receives the choice.
     */
    public OnSexSetListener listener;

    public void setOnSexSelectListener(OnSexSetListener listener) {
        this.listener = listener;
    }

    public void setOnSexSelectedListener(OnSexSetListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows are added in display order, and each one gets its click action from makeItem.
        root.addView(makeItem(context, getString(R.string.me_gender_man), v -> choose(SEX_MAN)));
        root.addView(makeItem(context, getString(R.string.me_gender_woman), v -> choose(SEX_WOMAN)));
        // The cancel row closes the sheet without notifying the listener.
        root.addView(makeItem(context, getString(android.R.string.cancel), v -> dismiss()));
        return root;
    }

    /**
     * Every row spans the full width, is 52 dp tall and centres its 16 sp text.
     */
    private TextView makeItem(Context context, String text, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52)));
        item.setOnClickListener(onClick);
        return item;
    }

    /**
     * With no listener the choice is dropped, but the sheet still closes.
     */
    private void choose(int sexId) {
        if (listener != null) {
            listener.onSexSelected(sexId);
        }
        // Closes only after the listener has been called, so the listener runs while the sheet is
        // still attached.
        dismiss();
    }
}
