/*
 * A static-only helper: copyToClipboard passes the context and text straight to
 * AppContext.copyToClipboard, and the private constructor blocks instances.
 */
package com.huawei.android.klt.core.clipboard;

import android.content.Context;

import c.g.a.b.b1.w.AppContext;

/**
 * Puts text on the system clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        AppContext.copyToClipboard(context, text);
    }
}
