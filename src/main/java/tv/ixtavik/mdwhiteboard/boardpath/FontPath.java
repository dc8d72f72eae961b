/*
 * Renders a text annotation anchored at one point and serializes it into a BoardEntity.
 * pathComplete only moves mPath to the first coordinate pair, draw lays out mText from that
 * anchor, and path2Entity rescales the coordinates into a 0 to 10000 board space and attaches the
 * text and style.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Canvas;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class FontPath extends BaseBoardPath {

    public static final String TAG = FontPath.class.getSimpleName();

    public String mText;

    public FontPath(BoardPathType pathType, int canvasWidth){
        super(pathType, canvasWidth);
    }

    @Override
    public Path coordinates2paths() {
        // Only the first x,y pair is read, so the path marks the text anchor rather than an
        // outline.
        if (mLocalCoordinates == null || mLocalCoordinates.size() <= 0) {
            return null;
        }
        float startX = mLocalCoordinates.get(0);
        float startY = mLocalCoordinates.get(1);
        mPath.moveTo(startX, startY);
        return mPath;
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        if (mLocalCoordinates == null || mLocalCoordinates.size() < 2) {
            return;
        }
        canvas.save();
        // The scaled size drives on-screen layout, while path2Entity sends the unscaled
        // getTextSize value.
        int textSize = getScaleTextSize();
        MDLog.d(TAG,"textSize = "+textSize);
        mPaint.setTextSize(textSize);

        float startX = mLocalCoordinates.get(0);
        float startY = mLocalCoordinates.get(1);
        int halfFontSize = textSize/2;
        // Offsetting by half the font size on each axis places the text down and right of the
        // anchor; with size 40 the origin lands 20 pixels past the start in both x and y.
        canvas.translate(startX + halfFontSize, startY + halfFontSize);
        // mPaint must be a TextPaint for this cast; the 10000-pixel width leaves line breaks to
        // explicit newlines unless a line exceeds that width.
        StaticLayout sl = new StaticLayout(mText, (TextPaint) mPaint, 10000,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        sl.draw(canvas);
        canvas.restore();

    }

    @Override
    public void pathComplete() {
        coordinates2paths();
    }

    @Override
    public BoardEntity path2Entity() {
        if (mLocalCoordinates == null || mLocalCoordinates.size() <= 0) {
            return null;
        }

        mBoardEntity.setKey(getBoardPathType().getName());
        // Even indices are x values scaled by board width and odd ones y values scaled by board
        // height, then truncated to int: on a 1000-wide board, x 250.7 becomes 2507.
        float scaleXFactor = 10000.0F / getBoardWidth();
        float scaleYFactor = 10000.0F / getBoardHeight();
        List<Integer> dataList = new ArrayList<>();
        for (int i = 0; i < mLocalCoordinates.size(); i++) {
            boolean isEven = i % 2 == 0;
            float scaleFactor = isEven ? scaleXFactor : scaleYFactor;
            int location = (int) (mLocalCoordinates.get(i) * scaleFactor);
            dataList.add(location);
        }
        mBoardEntity.setData(dataList);
        mBoardEntity.setText(mText);
        BoardEntity.StyleDTO styleDTO = new BoardEntity.StyleDTO();
        styleDTO.setFillStyle(getHexString(getFillColor()));
        styleDTO.setStrokeStyle(getHexString(getStrokeColor()));
        styleDTO.setCustomLineWidth(getLineWidth());
        styleDTO.setCustomFontSize(getTextSize());
        styleDTO.setCustomEraser(getEraserWidth());
        mBoardEntity.setStyle(styleDTO);

        return mBoardEntity;
    }

    public void setText(String text){
        mText = text;
    }


}
