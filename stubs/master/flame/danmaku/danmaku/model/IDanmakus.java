/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), a library of scrolling comments
 * ("danmaku") drawn over a view, which no registry reachable here serves. Only the members the
 * app's code uses are written.
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * A set of danmaku kept in order of their time.
 */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    /** The earliest, or null when empty. */
    BaseDanmaku first();

    /** The latest, or null when empty. */
    BaseDanmaku last();

    int size();

    boolean isEmpty();

    void clear();

    /** A copy, in time order, safe to walk while others add. */
    Collection<BaseDanmaku> getCollection();
}
