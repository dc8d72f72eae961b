/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * A view that draws danmaku over its area as its own time runs.
 */
public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void start();

    void pause();

    void resume();

    void release();

    void show();

    void hide();

    boolean isPrepared();

    boolean isPaused();

    void addDanmaku(BaseDanmaku item);

    void clearDanmakusOnScreen();

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    long getCurrentTime();

    /**
     * Told about taps. A tap on danmaku goes to onDanmakuClick (a long press to
     * onDanmakuLongClick); when that returns false, onViewClick follows.
     */
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
