/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model;

/**
 * The time of a danmaku view, in milliseconds since it was started (paused time not counted).
 */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long elapsed = curr - currMillisecond;
        currMillisecond = curr;
        return elapsed;
    }
}
