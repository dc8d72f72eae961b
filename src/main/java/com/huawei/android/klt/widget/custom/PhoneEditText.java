package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a mobile number, shown in groups of 3-4-4 digits ("138 0000 0000"); getPhoneNumber
 * gives the digits without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {
    private static final int MAX_DIGITS = 11;

    private boolean formatting;

    private int deletedSpaceAt = -1;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                deletedSpaceAt = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    public String getPhoneNumber() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(" ", "").trim();
    }

    private void format(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        int cursor = Math.max(0, Math.min(getSelectionEnd(), text.length()));
        if (deletedSpaceAt > 0 && deletedSpaceAt <= text.length() && cursor == deletedSpaceAt) {
            text = text.substring(0, deletedSpaceAt - 1) + text.substring(deletedSpaceAt);
            cursor = deletedSpaceAt - 1;
        }
        deletedSpaceAt = -1;
        int digitsBeforeCursor = text.substring(0, cursor).replaceAll("[^0-9+]", "").length();
        String digits = text.replaceAll("[^0-9+]", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        String result = grouped.toString();
        if (result.equals(s.toString())) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), result);
        formatting = false;
        int pos = 0;
        for (int seen = 0; pos < result.length() && seen < digitsBeforeCursor; pos++) {
            if (result.charAt(pos) != ' ') {
                seen++;
            }
        }
        setSelection(getText() == null ? 0 : Math.min(pos, getText().length()));
    }
}
