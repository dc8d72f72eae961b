package com.huawei.android.klt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Display values of learning maps and their steps and resources: status texts, step colours,
 * type-tagged titles and cover images.
 */
public class ViewDataUtils {

    /**
     * Step number colours from early to late steps: a ramp of the app blue, lightest first.
     */
    private static final int[] STEP_COLORS = {
        Color.parseColor("#FF6CBDFF"),
        Color.parseColor("#FF3DA8FF"),
        Color.parseColor("#FF0D94FF"),
        Color.parseColor("#FF0A76CC")
    };

    private ViewDataUtils() {
    }

    private static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * A new list holding the same items, so the copy can be edited without touching the
     * original. A null list gives an empty one.
     */
    public static <T> List<T> copyList(@Nullable List<T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /**
     * Map status: 1 is enabled, anything else disabled.
     */
    public static String getStatusText(int status) {
        if (status == 1) {
            return isChinese() ? "启用" : "Enabled";
        }
        return isChinese() ? "停用" : "Disabled";
    }

    /**
     * Whether learners may still study after the map's end time.
     */
    public static String getOverdueText(boolean allowed) {
        if (allowed) {
            return isChinese() ? "允许" : "Allowed";
        }
        return isChinese() ? "不允许" : "Not allowed";
    }

    /**
     * Colour of a step number for the bucket 0 (early steps) to 3 (late steps); values outside
     * are clamped.
     */
    public static int getStepColor(int bucket) {
        int index = Math.max(0, Math.min(bucket, STEP_COLORS.length - 1));
        return STEP_COLORS[index];
    }

    /**
     * The type label drawn as a small rounded tag followed by a space; the caller appends the
     * title after it.
     */
    public static CharSequence getTypedTitle(Context context, String typeLabel) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(typeLabel)) {
            return builder;
        }
        builder.append(typeLabel);
        float density = context.getResources().getDisplayMetrics().density;
        builder.setSpan(new TagSpan(Color.parseColor("#1A0D94FF"), Color.parseColor("#FF0D94FF"),
                density), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ');
        return builder;
    }

    /**
     * Loads the cover: "link" shows the link cover image, an empty url the placeholder, anything
     * else the picture at the url with the placeholder while it loads or on failure.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if ("link".equalsIgnoreCase(url)) {
            imageView.setImageResource(R.mipmap.common_cover_type_link);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.common_placeholder);
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        Glide.with(ctx)
            .load(url)
            .placeholder(R.drawable.common_placeholder)
            .error(R.drawable.common_placeholder)
            .centerCrop()
            .into(imageView);
    }

    /**
     * Draws its text smaller, in a rounded box with a tinted background.
     */
    private static class TagSpan extends ReplacementSpan {
        private final int backgroundColor;
        private final int textColor;
        private final float density;

        TagSpan(int backgroundColor, int textColor, float density) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.density = density;
        }

        private float padding() {
            return 4 * density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
            @Nullable Paint.FontMetricsInt fm) {
            float size = paint.getTextSize();
            paint.setTextSize(size * 0.8f);
            float width = paint.measureText(text, start, end);
            paint.setTextSize(size);
            return (int) (width + padding() * 2 + 2 * density);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, @NonNull Paint paint) {
            float size = paint.getTextSize();
            int color = paint.getColor();
            paint.setTextSize(size * 0.8f);
            float width = paint.measureText(text, start, end);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            float centerY = (top + bottom) / 2f;
            RectF box = new RectF(x, centerY - textHeight / 2f - density, x + width + padding() * 2,
                centerY + textHeight / 2f + density);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(box, 2 * density, 2 * density, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding(), centerY - (metrics.ascent + metrics.descent) / 2f, paint);
            paint.setTextSize(size);
            paint.setColor(color);
        }
    }
}
