package com.shared.android.modules.knowledge.business.h5;

import android.text.TextUtils;

import app.util.support.HtmlTextUtils;

/**
 * Text of an article for its share card.
 */
public class ShareContentUtils {
    /**
     * Longest text the share card shows.
     */
    public static final int MAX_LENGTH = 200;

    /**
     * The article's rich text as plain text, cut to MAX_LENGTH characters; "" for no content.
     */
    public static String convert(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = HtmlTextUtils.toPlainText(html);
        if (text == null) {
            return "";
        }
        text = text.trim();
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }
}
