/*
 * Builds a straight segment from the first and last recorded points only.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Path;

/**
 * Straight line from the first point to the last one.
 */
public class LinePath extends BaseBoardPath {

    public LinePath(BoardPathType pathType, int lineWidth) {
        super(pathType, lineWidth);
    }

    @Override
    public Path coordinates2paths() {
        // Needs two x, y pairs.
        if (mLocalCoordinates == null || mLocalCoordinates.size() < 4) {
            return null;
        }
        // Index of the last pair's x; every point in between is ignored.
        int last = mLocalCoordinates.size() - 2;
        mPath.reset();
        mPath.moveTo(mLocalCoordinates.get(0), mLocalCoordinates.get(1));
        mPath.lineTo(mLocalCoordinates.get(last), mLocalCoordinates.get(last + 1));
        return mPath;
    }
}
