/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model;

/**
 * One comment to draw: its text (spans such as images are drawn too), look, and the view time at
 * which it enters the screen.
 */
public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;

    private final int type;
    private long time;

    public CharSequence text;
    /** Space around the text, in pixels. */
    public int padding;
    /** 0 waits for room on a line; above 0 is shown at once even if it overlaps. */
    public byte priority;
    public boolean isLive;
    /** In pixels, before the context's text scale. */
    public float textSize = 25f;
    public int textColor = 0xFFFFFFFF;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
