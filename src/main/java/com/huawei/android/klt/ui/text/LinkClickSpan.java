package com.huawei.android.klt.ui.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable link inside a text: drawn in the link colour without underline; subclasses act in
 * onClick.
 */
public abstract class LinkClickSpan extends ClickableSpan {
    private static final int LINK_COLOR = Color.parseColor("#0D94FF");

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
