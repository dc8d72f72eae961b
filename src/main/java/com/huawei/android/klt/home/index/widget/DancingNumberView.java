/*
 * Animates every number in the view's current text, counting up from zero to its value.
 * startDancing captures the text, parses each number into values and builds a template with each
 * number replaced by "@@@". It then animates the "factor" property. The animator calls setFactor
 * on every frame, which rebuilds the text with each value scaled by factor and formatted with
 * format. setFactor reads template, values and scaledValues, so startDancing must run first.
 */
package com.huawei.android.klt.home.index.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.analytics.events.StyleableIds;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字跳动动画控件
 */
@SuppressLint("AppCompatCustomView")
public class DancingNumberView extends TextView {
    /**
     * 动画持续时间
     */
    public int duration;
    /**
     * 数字的格式化字符串，默认保留0位小数
     */
    public String format = "%.0f";
    /**
     * Animation progress from 0 to 1, written by the animator through setFactor.
     */
    public float factor;
    public String originalText;
    public ArrayList<Float> values;
    public String template;
    public float[] scaledValues;
    /**
     * Matches unsigned integers or decimals such as 12 or 3.5. A minus sign is never part of a
     * match, so for "-3" only "3" animates.
     */
    public static Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.HomeDancingNumberView);
        // Falls back to 1500 ms when the attribute is absent; the typed array is recycled once
        // read.
        duration = typedArray.getInteger(StyleableIds.HomeDancingNumberView_home_dnv_duration, 1500);
        if (typedArray.hasValue(StyleableIds.HomeDancingNumberView_home_dnv_format)) {
            format = typedArray.getString(StyleableIds.HomeDancingNumberView_home_dnv_format);
        }
        typedArray.recycle();
    }

    /**
     * 开始动画
     */
    public void startDancing() {
        originalText = getText().toString();

        // 从原始文本中提取出所有浮点数
        values = new ArrayList<>();
        Matcher matcher = pattern.matcher(originalText);
        while (matcher.find()) {
            values.add(Float.parseFloat(matcher.group()));
        }

        // 将所有数字替换为"@@@"作为模板
        template = originalText.replaceAll("\\d+(\\.\\d+)?", "@@@");
        scaledValues = new float[values.size()];
        // The name "factor" is resolved to setFactor by reflection, so renaming that setter stops
        // the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "factor", 0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getFactor() {
        return factor;
    }

    public String getFormat() {
        return format;
    }

    public void setFactor(float factor) {
        String formatText = template;
        this.factor = factor;
        for (int i = 0; i < scaledValues.length; i++) {
            // 计算从0到目标值的数字，逐渐递增到目标值
            scaledValues[i] = values.get(i) * factor;
            // replaceFirst fills the leftmost remaining placeholder, so values are written in
            // order. For example, "80.5 of 100" at factor 0.5 with "%.0f" gives "40 of 50".
            formatText = formatText.replaceFirst("@@@", String.format(format, scaledValues[i]));
        }
        setText(formatText);
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
