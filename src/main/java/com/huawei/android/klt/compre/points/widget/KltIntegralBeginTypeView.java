/*
 * Frame layout that inflates a binding holding an image view and a text view, and lets callers set
 * the icon, the text and the text background. The binding is created in the constructor, so the
 * setters can be used as soon as the view exists.
 */
package com.huawei.android.klt.compre.points.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.compre.databinding.HostIntegralBeginTypeLayoutBinding;

public class KltIntegralBeginTypeView extends FrameLayout {

    public HostIntegralBeginTypeLayoutBinding binding;

    public KltIntegralBeginTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflates from the application-wide context, not the context passed to the constructor,
        // and attaches the result directly to this frame.
        binding = HostIntegralBeginTypeLayoutBinding
            .inflate(LayoutInflater.from(AppContext.getContext()), this, true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setImageTypeView(int res) {
        binding.imageType.setImageResource(res);
    }

    /**
     * 设置类型
     *
     * @param type type值
     */
    public void setTextTypeView(String type) {
        binding.textType.setText(type);
    }

    public void setTextTypeBg(int res) {
        binding.textType.setBackgroundResource(res);
    }
}
