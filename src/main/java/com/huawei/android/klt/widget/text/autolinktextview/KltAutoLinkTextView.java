package com.huawei.android.klt.widget.text.autolinktextview;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose clickable parts (links, phone numbers, e-mail addresses and other clickable
 * spans put in its text) react to taps, without the grey highlight of a pressed link.
 */
public class KltAutoLinkTextView extends AppCompatTextView {

    public KltAutoLinkTextView(Context context) {
        this(context, null);
    }

    public KltAutoLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public KltAutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }
}
