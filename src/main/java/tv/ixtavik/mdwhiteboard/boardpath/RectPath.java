/*
 * Builds a rectangle path from two corner points stored as x0, y0, x1, y1 and draws the cached
 * path with the shared paint; pathComplete rebuilds it.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;

public class RectPath extends BaseBoardPath {

    public RectPath(BoardPathType pathType, int canvasWidth){
        super(pathType, canvasWidth);
    }

    @Override
    public Path coordinates2paths() {
        if (mLocalCoordinates == null || mLocalCoordinates.size() <= 0) {
            return null;
        }
        // Resetting first keeps repeated rebuilds from stacking rectangles in mPath.
        mPath.reset();
        //判断x坐标方向
        boolean reverseX = mLocalCoordinates.get(0) > mLocalCoordinates.get(2);
        //判断y坐标方向
        boolean reverseY = mLocalCoordinates.get(1) > mLocalCoordinates.get(3);

        mPath.addRect(reverseX ? mLocalCoordinates.get(2) : mLocalCoordinates.get(0),
                reverseY ? mLocalCoordinates.get(3) : mLocalCoordinates.get(1),
                reverseX ? mLocalCoordinates.get(0) : mLocalCoordinates.get(2),
                reverseY ? mLocalCoordinates.get(1) : mLocalCoordinates.get(3),
                Path.Direction.CW);

        return mPath;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPath!=null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public void pathComplete() {
        coordinates2paths();
    }
}
