package tv.ixtavik.mdwhiteboard.boardpath;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;

/**
 * One drawn element of the board. Coordinates are kept twice: mLocalCoordinates in pixels of the
 * board it is shown on (x, y pairs), and, for elements that came from the server, the server's
 * 0..10000 board space, from which the local ones are recomputed whenever the board size changes.
 * Elements sort by their time (ts when set, else timestamp), which is the drawing order.
 */
public abstract class BaseBoardPath implements Comparable<BaseBoardPath> {

    /**
     * Size of the server's board space on both axes.
     */
    public static final String TAG = BaseBoardPath.class.getSimpleName();
    public static final float BOARD_SPACE = 10000.0F;
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public BoardPathType mBoardPathType;
    public List<Float> mLocalCoordinates = new ArrayList<>();
    public List<Float> mServerCoordinates;
    public Path mPath = new Path();
    public Paint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public BoardEntity mBoardEntity = new BoardEntity();

    public int mLineWidth = 4;
    public int mTextSize = 14;
    public int mEraserWidth = 40;
    public int mBoardWidth;
    public int mBoardHeight;
    public int mStrokeColor = Color.BLACK;
    public int mFillColor = Color.BLACK;
    public String mTimeStamp = "";
    public String mTs = "";
    public long mSortKey;
    public boolean mMine;

    /**
     * @param pathType kind of element
     * @param size     its size: font size for text, eraser width for the eraser, line width else
     */
    public BaseBoardPath(BoardPathType pathType, int size) {
        mBoardPathType = pathType;
        if (pathType == BoardPathType.FONT) {
            mTextSize = size;
        } else if (pathType == BoardPathType.ERASER) {
            mEraserWidth = size;
        } else {
            mLineWidth = size;
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        updatePaint();
    }

    /**
     * Builds mPath from mLocalCoordinates; returns null when there is nothing to build.
     */
    public abstract Path coordinates2paths();

    public void draw(Canvas canvas) {
        if (mPath != null && !mPath.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Called once the element is finished (touch released or server data set).
     */
    public void pathComplete() {
        coordinates2paths();
    }

    public void addCoordinates(float x, float y) {
        mLocalCoordinates.add(x);
        mLocalCoordinates.add(y);
    }

    /**
     * Size of the board the local coordinates refer to.
     */
    public void setBoardParam(int width, int height) {
        mBoardWidth = width;
        mBoardHeight = height;
        if (mServerCoordinates != null) {
            serverToLocal();
        }
        updatePaint();
    }

    /**
     * The board was resized: local coordinates follow (from the server ones when present, else
     * scaled by the size ratio) and the path is rebuilt.
     */
    public void resetBoardParam(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mServerCoordinates != null) {
            mBoardWidth = width;
            mBoardHeight = height;
            serverToLocal();
        } else {
            if (mBoardWidth > 0 && mBoardHeight > 0 && (mBoardWidth != width || mBoardHeight != height)) {
                float scaleX = width * 1.0F / mBoardWidth;
                float scaleY = height * 1.0F / mBoardHeight;
                for (int i = 0; i < mLocalCoordinates.size(); i++) {
                    float scale = i % 2 == 0 ? scaleX : scaleY;
                    mLocalCoordinates.set(i, mLocalCoordinates.get(i) * scale);
                }
            }
            mBoardWidth = width;
            mBoardHeight = height;
        }
        updatePaint();
        if (mLocalCoordinates.size() > 0) {
            try {
                coordinates2paths();
            } catch (RuntimeException e) {
                // A shape still being drawn may not have all its points yet; it is built again
                // when it completes.
                MuduBoardException exception = new MuduBoardException(TAG + "resetBoardParam");
                exception.initCause(e);
                MuduBoardExceptionHandler.handleException(exception);
            }
        }
    }

    /**
     * Sets the coordinates from the server's board space; they are turned into local ones as soon
     * as the board size is known.
     */
    public void setLocalCoordinatesFromServer(List<Float> points) {
        mServerCoordinates = new ArrayList<>();
        if (points != null) {
            mServerCoordinates.addAll(points);
        }
        serverToLocal();
    }

    private void serverToLocal() {
        mLocalCoordinates.clear();
        if (mBoardWidth <= 0 || mBoardHeight <= 0 || mServerCoordinates == null) {
            return;
        }
        for (int i = 0; i + 1 < mServerCoordinates.size(); i += 2) {
            mLocalCoordinates.add(mServerCoordinates.get(i) * mBoardWidth / BOARD_SPACE);
            mLocalCoordinates.add(mServerCoordinates.get(i + 1) * mBoardHeight / BOARD_SPACE);
        }
    }

    /**
     * Paint for the element's kind: the eraser clears pixels with a width scaled to the board
     * (against 1500 px, as the local drawing view does), text is filled, other kinds are stroked.
     */
    public void updatePaint() {
        mPaint.setXfermode(null);
        if (mBoardPathType == BoardPathType.ERASER) {
            float scale = mBoardWidth > 0 ? mBoardWidth / 1500.0F : 1.0F;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mEraserWidth * scale);
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (mBoardPathType == BoardPathType.FONT) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mLineWidth);
            mPaint.setColor(mStrokeColor);
        }
    }

    /**
     * The element as the server keeps it, coordinates scaled to the 0..10000 board space.
     */
    public BoardEntity path2Entity() {
        if (mLocalCoordinates == null || mLocalCoordinates.size() <= 0 || getBoardWidth() <= 0
                || getBoardHeight() <= 0) {
            return null;
        }
        mBoardEntity.setKey(getBoardPathType().getName());
        float scaleXFactor = BOARD_SPACE / getBoardWidth();
        float scaleYFactor = BOARD_SPACE / getBoardHeight();
        List<Integer> dataList = new ArrayList<>();
        for (int i = 0; i < mLocalCoordinates.size(); i++) {
            float scaleFactor = i % 2 == 0 ? scaleXFactor : scaleYFactor;
            dataList.add((int) (mLocalCoordinates.get(i) * scaleFactor));
        }
        mBoardEntity.setData(dataList);
        BoardEntity.StyleDTO styleDTO = new BoardEntity.StyleDTO();
        styleDTO.setFillStyle(getHexString(getFillColor()));
        styleDTO.setStrokeStyle(getHexString(getStrokeColor()));
        styleDTO.setCustomLineWidth(getLineWidth());
        styleDTO.setCustomFontSize(getTextSize());
        styleDTO.setCustomEraser(getEraserWidth());
        mBoardEntity.setStyle(styleDTO);
        return mBoardEntity;
    }

    /**
     * "#RRGGBB" of a colour, alpha dropped.
     */
    public String getHexString(int color) {
        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & color);
    }

    /**
     * Text size scaled to the board width against 1000 px; the plain size while the width is not
     * known.
     */
    public int getScaleTextSize() {
        if (mBoardWidth <= 0) {
            return mTextSize;
        }
        return mTextSize * mBoardWidth / 1000;
    }

    public BoardPathType getBoardPathType() {
        return mBoardPathType;
    }

    public int getBoardWidth() {
        return mBoardWidth;
    }

    public int getBoardHeight() {
        return mBoardHeight;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getEraserWidth() {
        return mEraserWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        updatePaint();
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        updatePaint();
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp == null ? "" : timeStamp;
        mSortKey = sortKey(mTs, mTimeStamp);
    }

    public String getTs() {
        return mTs;
    }

    public void setTs(String ts) {
        mTs = ts == null ? "" : ts;
        mSortKey = sortKey(mTs, mTimeStamp);
    }

    public boolean isMine() {
        return mMine;
    }

    public void setMine(boolean mine) {
        mMine = mine;
    }

    /**
     * Time in microseconds: ts when it is a number, else timestamp as a number or as a
     * "yyyy-MM-dd HH:mm:ss" date. Millisecond values get "999" appended, as CompareUtil does.
     */
    private static long sortKey(String ts, String timestamp) {
        Long value = parseTime(ts);
        if (value == null) {
            value = parseTime(timestamp);
        }
        return value == null ? 0L : value;
    }

    private static Long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String trimmed = time.trim();
        if (trimmed.matches("\\d{1,18}")) {
            long value = Long.parseLong(trimmed);
            return trimmed.length() <= 13 ? value * 1000L + 999L : value;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.ROOT).parse(trimmed).getTime() * 1000L + 999L;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public int compareTo(BaseBoardPath o) {
        if (o == null) {
            return 0;
        }
        return Long.compare(mSortKey, o.mSortKey);
    }
}
