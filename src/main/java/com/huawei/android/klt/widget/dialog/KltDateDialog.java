/*
 * Wraps the platform date picker in a dialog fragment, starting at today or a given date. Months
 * stay 1-based in this class's fields and callbacks and are shifted to the picker's 0-based months
 * on the way in and out. A confirmed choice is stored back into the fields and reported through
 * both listener callbacks; a close without a choice reports onCancel.
 */
package com.huawei.android.klt.widget.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog. Months are 1-based both when opening at a date and in the result.
 */
public class KltDateDialog extends DialogFragment {
    public interface OnDateSetListener {
        /**
         * Both default callbacks get the same date on every confirmed choice, so a listener
         * overrides whichever one it needs.
         */
        default void onDateSet(int year, int month, int day) {
        }

        default void onDateSelected(int year, int month, int dayOfMonth) {
        }

        /**
         * The one method a listener must write; it runs when the dialog closes with no date set.
         */
        void onCancel();
    }

    private int year;
    private int month;
    private int day;
    private String title;
    private OnDateSetListener listener;
    private boolean dateSet;

    /**
     * Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
     */
    public KltDateDialog() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month must be 1-based, from 1 to 12.
     */
    public KltDateDialog(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setDateSetListener, so whichever is called last is the one that is
     * notified.
     */
    public void setOnDateSelectedListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Each newly built dialog starts as not set, so an earlier choice cannot hide a later
        // cancel.
        dateSet = false;
        // The picker starts at month - 1 because its months count from 0.
        DatePickerDialog dialog = new DatePickerDialog(requireContext(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    dateSet = true;
                    year = y;
                    // The picker reports month 0 for January; adding 1 keeps the stored month
                    // 1-based.
                    month = m + 1;
                    day = d;
                    if (listener != null) {
                        listener.onDateSet(year, month, day);
                        listener.onDateSelected(year, month, day);
                    }
                }
            }, year, month - 1, day);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs for both a choice and a cancel; the flag, set by the date callback when
        // OK is pressed, tells them apart.
        if (!dateSet && listener != null) {
            listener.onCancel();
        }
    }
}
