package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Path;

/**
 * Line from the first point to the last one with a two-stroke head at the last point, shaped as
 * the local drawing view previews it: head lines at 45 degrees, three line widths long.
 */
public class ArrowPath extends BaseBoardPath {

    public static final int OFFSET_ANGLE = 45;
    public static final int LENGTH_TIME = 3;

    public ArrowPath(BoardPathType pathType, int lineWidth) {
        super(pathType, lineWidth);
    }

    @Override
    public Path coordinates2paths() {
        if (mLocalCoordinates == null || mLocalCoordinates.size() < 4) {
            return null;
        }
        int last = mLocalCoordinates.size() - 2;
        float startX = mLocalCoordinates.get(0);
        float startY = mLocalCoordinates.get(1);
        float x = mLocalCoordinates.get(last);
        float y = mLocalCoordinates.get(last + 1);
        int length = LENGTH_TIME * getLineWidth();
        double degrees = Math.toDegrees(Math.atan2(startY - y, startX - x));
        double angle = Math.toRadians(degrees + OFFSET_ANGLE);
        double angle2 = Math.toRadians(degrees - OFFSET_ANGLE);
        float dx1 = (float) (length * Math.cos(angle));
        float dy1 = (float) (length * Math.sin(angle));
        float dx2 = (float) (length * Math.cos(angle2));
        float dy2 = (float) (length * Math.sin(angle2));
        mPath.reset();
        mPath.moveTo(startX, startY);
        mPath.lineTo(x, y);
        mPath.moveTo(x + dx1, y + dy1);
        mPath.lineTo(x - 0.15F * dx1, y - 0.15F * dy1);
        mPath.moveTo(x + dx2, y + dy2);
        mPath.lineTo(x - 0.15F * dx2, y - 0.15F * dy2);
        return mPath;
    }
}
