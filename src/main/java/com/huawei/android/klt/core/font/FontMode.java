/*
 * Holds the pixel sizes of text styles and avatars, all derived from one font scale. setFontScale
 * stores a new scale and, when it differs at the first decimal, has updateSizes recompute every
 * size. updateSizes clamps the scale into each BaseFontSize entry's range and converts the base dp
 * value to pixels with the app's display metrics. copyTo snapshots all values into another
 * instance.
 */
package com.huawei.android.klt.core.font;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import c.g.a.b.b1.w.AppContext;

/**
 * 按缩放比例计算的字体与头像像素尺寸
 */
public class FontMode {
    /**
     * Starts at 0, so every pixel field stays 0 until setFontScale receives a scale whose tenths
     * truncate to something other than 0.
     */
    public float fontScale;
    public int bigMoreTitlePx;
    public int bigTitlePx;
    public int titlePx;
    public int subTitlePx;
    public int auxiliaryArtPx;
    public int promptInfoPx;
    public int contentPx;
    public int bigMoreAvatarPx;
    public int listAvatarPx;
    public int contentAvatarPx;
    public int navigationAvatarPx;
    public int auxiliaryAvatarPx;

    /**
     * Same computation as toFontPx, applied to the avatar entries: clamp the scale, multiply the
     * base size, convert dp to px and round.
     */
    public static int toAvatarPx(float fontScale, BaseFontSize fontSize, DisplayMetrics metrics) {
        float scale = fontScale;
        if (scale < fontSize.minFontScale) {
            scale = fontSize.minFontScale;
        }
        if (scale > fontSize.maxFontScale) {
            scale = fontSize.maxFontScale;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            fontSize.baseFontSize * scale, metrics));
    }

    /**
     * Clamps the scale to the entry's min and max, then converts base × scale dp to pixels. With
     * scale 2.5, contentFontSize clamps to 2.0, giving 32dp or 96px at density 3. With scale 0.5,
     * promptInfoFontSize clamps to 0.9, giving 9dp.
     */
    public static int toFontPx(float fontScale, BaseFontSize fontSize, DisplayMetrics metrics) {
        float scale = fontScale;
        if (scale < fontSize.minFontScale) {
            scale = fontSize.minFontScale;
        }
        if (scale > fontSize.maxFontScale) {
            scale = fontSize.maxFontScale;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            fontSize.baseFontSize * scale, metrics));
    }

    /**
     * Recomputes all twelve size fields from the given scale but does not store the scale itself;
     * setFontScale stores it.
     */
    public final void updateSizes(float fontScale) {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();

        bigMoreTitlePx = toFontPx(fontScale, BaseFontSize.bigMoreTitleFontSize, metrics);
        bigTitlePx = toFontPx(fontScale, BaseFontSize.bigTitleFontSize, metrics);
        titlePx = toFontPx(fontScale, BaseFontSize.titleFontSize, metrics);
        subTitlePx = toFontPx(fontScale, BaseFontSize.subTitleFontSize, metrics);
        auxiliaryArtPx = toFontPx(fontScale, BaseFontSize.auxiliaryArtFontSize, metrics);
        promptInfoPx = toFontPx(fontScale, BaseFontSize.promptInfoFontSize, metrics);
        contentPx = toFontPx(fontScale, BaseFontSize.contentFontSize, metrics);

        bigMoreAvatarPx = toAvatarPx(fontScale, BaseFontSize.bigMoreAvatarSize, metrics);
        listAvatarPx = toAvatarPx(fontScale, BaseFontSize.listAvatarSize, metrics);
        contentAvatarPx = toAvatarPx(fontScale, BaseFontSize.contentAvatarSize, metrics);
        navigationAvatarPx = toAvatarPx(fontScale, BaseFontSize.navigationAvatarSize, metrics);
        auxiliaryAvatarPx = toAvatarPx(fontScale, BaseFontSize.auxiliaryAvatarSize, metrics);
    }

    /**
     * Copies the scale and every size field into the target and returns it, so the target matches
     * this instance without recomputing.
     */
    public FontMode copyTo(FontMode targetModel) {
        targetModel.fontScale = fontScale;
        targetModel.bigMoreTitlePx = bigMoreTitlePx;
        targetModel.bigTitlePx = bigTitlePx;
        targetModel.titlePx = titlePx;
        targetModel.subTitlePx = subTitlePx;
        targetModel.auxiliaryArtPx = auxiliaryArtPx;
        targetModel.promptInfoPx = promptInfoPx;
        targetModel.contentPx = contentPx;
        targetModel.bigMoreAvatarPx = bigMoreAvatarPx;
        targetModel.listAvatarPx = listAvatarPx;
        targetModel.contentAvatarPx = contentAvatarPx;
        targetModel.navigationAvatarPx = navigationAvatarPx;
        targetModel.auxiliaryAvatarPx = auxiliaryAvatarPx;
        return targetModel;
    }

    /**
     * Both scales are truncated to tenths before they are compared. From 1.0, a new 1.05 gives 10
     * − 10 = 0 and is ignored, while 1.1 gives 10 − 11 and triggers a recompute, so repeated calls
     * with an equal scale do no work.
     */
    public void setFontScale(float fontScale) {
        // 只比较到小数点后一位
        if ((int) (this.fontScale * 10) - (int) (fontScale * 10) != 0) {
            this.fontScale = fontScale;
            updateSizes(fontScale);
        }
    }

    /**
     * 各组件基础字体大小
     */
    public enum BaseFontSize {
        /**
         * Each entry holds the allowed scale range and a base size in dp. Only contentFontSize may
         * grow to 2.0, and only promptInfoFontSize has a floor of 0.9.
         */
        bigMoreTitleFontSize(0.8f, 1.2f, 20),
        bigTitleFontSize(0.8f, 1.2f, 17),
        titleFontSize(0.8f, 1.2f, 16),
        subTitleFontSize(0.8f, 1.2f, 14),
        auxiliaryArtFontSize(0.8f, 1.2f, 12),
        promptInfoFontSize(0.9f, 1.2f, 10),
        contentFontSize(0.8f, 2.0f, 16),
        bigMoreAvatarSize(0.8f, 1.2f, 80),
        listAvatarSize(0.8f, 1.2f, 40),
        contentAvatarSize(0.8f, 1.2f, 36),
        navigationAvatarSize(0.8f, 1.2f, 32),
        auxiliaryAvatarSize(0.8f, 1.2f, 30);

        public float minFontScale;
        public float maxFontScale;
        public int baseFontSize;

        BaseFontSize(float minFontScale, float maxFontScale, int baseFontSize) {
            this.minFontScale = minFontScale;
            this.maxFontScale = maxFontScale;
            this.baseFontSize = baseFontSize;
        }
    }
}
