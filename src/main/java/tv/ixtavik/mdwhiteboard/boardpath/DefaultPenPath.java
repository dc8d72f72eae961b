/*
 * Builds the free-hand pen track, which EraserPath reuses unchanged for the eraser, from the full
 * list of recorded points.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Path;

/**
 * Free-hand stroke through every recorded point, smoothed with quadratic curves through the
 * midpoints. A single point draws as a dot.
 */
public class DefaultPenPath extends BaseBoardPath {

    public DefaultPenPath(BoardPathType pathType, int lineWidth) {
        super(pathType, lineWidth);
    }

    @Override
    public Path coordinates2paths() {
        // Needs at least one x, y pair.
        if (mLocalCoordinates == null || mLocalCoordinates.size() < 2) {
            return null;
        }
        mPath.reset();
        float lastX = mLocalCoordinates.get(0);
        float lastY = mLocalCoordinates.get(1);
        mPath.moveTo(lastX, lastY);
        // With one point, a 0.1 px segment lets the round cap paint a dot.
        if (mLocalCoordinates.size() < 4) {
            mPath.lineTo(lastX + 0.1F, lastY + 0.1F);
            return mPath;
        }
        // Each point is the control point and each curve ends at the midpoint to the next point.
        // For example, points (0,0), (10,0), (10,10) give quadTo(0,0,5,0) and then
        // quadTo(10,0,10,5).
        for (int i = 2; i + 1 < mLocalCoordinates.size(); i += 2) {
            float x = mLocalCoordinates.get(i);
            float y = mLocalCoordinates.get(i + 1);
            mPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            lastX = x;
            lastY = y;
        }
        // The loop ends at the last midpoint; this segment reaches the final point.
        mPath.lineTo(lastX, lastY);
        return mPath;
    }
}
