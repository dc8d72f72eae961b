/*
 * A RecyclerView that fades only its top edge over a 100 dp band. The bottom edge never fades,
 * because its strength is forced to zero.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;

public class FadeTopRecyclerView extends RecyclerView {
    public FadeTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFadingEdge();
    }

    public final void initFadingEdge() {
        // 1. 开启垂直方向的边缘渐变渲染
        setVerticalFadingEdgeEnabled(true);
        // 2. 设置渐变长度 (坑点：单位是像素 px，必须转换dp，否则很矮)
        setFadingEdgeLength(DensityUtils.dipToPx(getContext(), 100.0f));
    }

    @Override
    public float getTopFadingEdgeStrength() {
        // The top keeps RecyclerView's own strength, which depends on how far the list is scrolled
        // from its start.
        return super.getTopFadingEdgeStrength();
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // 强制返回 0 (底部不要模糊)
        return 0.0f;
    }
}
