package com.huawei.android.klt.compre.danmaku;

import android.content.Context;
import android.util.AttributeSet;

import com.platform.android.shared.component.danmaku.DanmakuItem;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * A live comment layer: comments added with add() enter at the right edge at once and scroll to
 * the left. start() begins (or, after pause(), resumes) the scrolling.
 */
public class DanmakuView extends master.flame.danmaku.ui.widget.DanmakuView {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        if (!isPrepared()) {
            prepare(null, DanmakuContext.create());
            super.start();
        } else {
            resume();
        }
    }

    public void add(DanmakuItem item) {
        if (item == null || item.content == null) {
            return;
        }
        BaseDanmaku danmaku = new BaseDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = item.content;
        danmaku.textColor = item.textColor;
        danmaku.textSize = item.textSizePx;
        danmaku.isLive = true;
        danmaku.priority = 1;
        danmaku.setTime(getCurrentTime());
        addDanmaku(danmaku);
    }

    /**
     * Drops every comment, those on screen and those waiting.
     */
    public void clear() {
        removeAllDanmakus(true);
    }
}
