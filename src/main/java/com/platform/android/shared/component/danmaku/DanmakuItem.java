package com.platform.android.shared.component.danmaku;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * One comment flying over a video: its text (spans kept), where it starts (x, y in pixels), its
 * text colour, size (sp) and speed (pixels per frame). A colour below 0 keeps the default white;
 * a positive one is a colour resource.
 */
public class DanmakuItem {
    public static final int DEFAULT_COLOR = 0xFFFFFFFF;

    public final CharSequence content;
    public final int startX;
    public final int startY;
    public final int textColor;
    public final int textSizeSp;
    public final float speed;
    public final float textSizePx;

    public DanmakuItem(Context context, CharSequence content, int startX, int startY, int textColor,
                       int textSizeSp, float speed) {
        this.content = content;
        this.startX = startX;
        this.startY = startY;
        this.textColor = textColor > 0 ? ContextCompat.getColor(context, textColor) : DEFAULT_COLOR;
        this.textSizeSp = textSizeSp;
        this.speed = speed;
        this.textSizePx = textSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
