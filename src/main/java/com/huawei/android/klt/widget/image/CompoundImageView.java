/*
 * Draws a list of drawables as a stack in which each item is shifted by (distanceX, distanceY)
 * from the one before. When that list is null or empty it falls back to the normal image drawing.
 * Offsets, an optional background drawn behind each item and a transform type come from XML
 * attributes read in initAttributes. onMeasure enlarges the view so the last shifted item fits.
 * transformType and transformation are only stored and returned here.
 */
package com.huawei.android.klt.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.Transformation;
import host.resource.StyleableResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 支持组合图片展示的ImageView
 */
public class CompoundImageView extends AppCompatImageView {
    /**
     * Null or empty makes onDraw and onMeasure behave like a plain AppCompatImageView.
     */
    public List<Drawable> drawableList = null;
    public int transformType;
    public float distanceX;
    public float distanceY;

    public Drawable backgroundDrawable;
    public Transformation<Bitmap> transformation;

    public CompoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    /**
     * Reads the offsets as pixel sizes with a default of 0. The transform type is applied only
     * when the attribute is present, because its default of -1 fails the >= 0 check. The
     * TypedArray is recycled once reading is done.
     */
    public final void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, StyleableResources.CompoundImageView, defStyleAttr, defStyleRes);

        distanceX = a.getDimensionPixelSize(StyleableResources.CompoundImageView_distanceX, 0);
        distanceY = a.getDimensionPixelSize(StyleableResources.CompoundImageView_distanceY, 0);
        a.getDimensionPixelSize(StyleableResources.CompoundImageView_drawable_width, 0);
        a.getDimensionPixelSize(StyleableResources.CompoundImageView_drawable_height, 0);
        backgroundDrawable = a.getDrawable(StyleableResources.CompoundImageView_drawableBackground);

        final int transform = a.getInt(StyleableResources.CompoundImageView_transformType, -1);
        if (transform >= 0) {
            setTransformType(transform);
        }
        a.recycle();
    }

    public final boolean hasDrawables() {
        if (drawableList != null && drawableList.size() > 0) {
            return true;
        }
        return false;
    }

    public float getDistanceX() {
        return distanceX;
    }

    public float getDistanceY() {
        return distanceY;
    }

    public List<Drawable> getDrawableList() {
        return drawableList;
    }

    public @TransformType int getTransformType() {
        return transformType;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    /**
     * Saves the canvas and moves the origin past the padding. Each drawable is sized to its
     * intrinsic size and drawn, and then the canvas shifts by the offsets, so item i lands at i
     * times the distance. With distanceX 10, items start at x = paddingLeft, paddingLeft + 10 and
     * paddingLeft + 20. restoreToCount undoes all the shifts.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (hasDrawables()) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < drawableList.size(); i++) {
                Drawable drawable = drawableList.get(i);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (backgroundDrawable != null) {
                    // Background bounds are set only while they are empty, so the background takes
                    // the first drawable's size and keeps it for every later item.
                    if (backgroundDrawable.getBounds().isEmpty()) {
                        backgroundDrawable.setBounds(drawable.getBounds());
                    }
                    backgroundDrawable.draw(canvas);
                }
                drawable.draw(canvas);
                canvas.translate(distanceX, distanceY);
            }
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Grows the measured size to fit the last offset stack. For example, distanceX 10 with three
     * 40-px drawables gives a width of at least ceil(10*2)+40 = 60, plus the padding on both sides.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasDrawables()) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            for (int i = 0; i < drawableList.size(); i++) {
                measuredWidth = Math.max(measuredWidth, (int) Math.ceil(distanceX * i)
                        + drawableList.get(i).getIntrinsicWidth() + getPaddingLeft() + getPaddingRight());
                measuredHeight = Math.max(measuredHeight, (int) Math.ceil(distanceY * i)
                        + drawableList.get(i).getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void setDistanceX(float distanceX) {
        this.distanceX = distanceX;
    }

    public void setDistanceY(float distanceY) {
        this.distanceY = distanceY;
    }

    public void setDrawableList(List<Drawable> drawableList) {
        this.drawableList = drawableList;
    }

    public void setTransformType(@TransformType int transformType) {
        this.transformType = transformType;
    }

    public void setTransformation(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
    }

    /**
     * A source-only marker for transform type ints; it is dropped at compile time and adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransformType {
    }
}
