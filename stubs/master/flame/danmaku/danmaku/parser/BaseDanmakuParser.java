/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * Gives a danmaku view its first danmaku; the view adds the ones added later to the same set.
 */
public abstract class BaseDanmakuParser {
    private IDanmakus danmakus;

    /** The parsed danmaku, made once by parse(). */
    public synchronized IDanmakus getDanmakus() {
        if (danmakus == null) {
            IDanmakus parsed = parse();
            danmakus = parsed != null ? parsed : new Danmakus();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
