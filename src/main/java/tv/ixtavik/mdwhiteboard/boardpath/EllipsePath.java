/*
 * Builds an ellipse from only the first and last recorded points; every point between them is
 * ignored.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Ellipse inside the rectangle spanned by the first and the last point.
 */
public class EllipsePath extends BaseBoardPath {

    /**
     * Reused on each rebuild.
     */
    public RectF mRect = new RectF();

    public EllipsePath(BoardPathType pathType, int lineWidth) {
        super(pathType, lineWidth);
    }

    @Override
    public Path coordinates2paths() {
        // Fewer than two points give no shape.
        if (mLocalCoordinates == null || mLocalCoordinates.size() < 4) {
            return null;
        }
        int last = mLocalCoordinates.size() - 2;
        float x0 = mLocalCoordinates.get(0);
        float y0 = mLocalCoordinates.get(1);
        float x1 = mLocalCoordinates.get(last);
        float y1 = mLocalCoordinates.get(last + 1);
        // Min and max put the corners in order, so a drag up or to the left still works: (50,80)
        // to (10,20) gives the rectangle 10,20,50,80.
        mRect.set(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
        mPath.reset();
        mPath.addOval(mRect, Path.Direction.CW);
        return mPath;
    }
}
