package com.huawei.android.klt.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel picker of numbered values that shows text labels (one per value, from the minimum up).
 * Its change listener receives this view, so one listener can serve several pickers.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    /**
     * Replaces the labels. When the number of values changes (rangeChanged), the maximum is first
     * fitted to the new labels, and the current value brought within it, so that no value is left
     * without a label.
     */
    public void refreshDisplayedValues(String[] values, boolean rangeChanged) {
        if (values == null || values.length == 0) {
            return;
        }
        String[] old = getDisplayedValues();
        if (rangeChanged || (old != null && old.length != values.length)) {
            super.setDisplayedValues(null);
            int max = getMinValue() + values.length - 1;
            if (getValue() > max) {
                setValue(max);
            }
            setMaxValue(max);
        }
        super.setDisplayedValues(values);
    }
}
