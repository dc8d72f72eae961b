/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Holds the callback through which a danmaku view reports its drawing; all calls come on the main
 * thread.
 */
public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The view has its parser and context and can be started. */
        void prepared();

        /** Once per frame while the view runs, with its current time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku has just entered the screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku added so far has crossed the screen; none is left to draw. */
        void drawingFinished();
    }
}
