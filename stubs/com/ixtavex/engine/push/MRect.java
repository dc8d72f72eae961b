/*
 * Stand-in for the live vendor's push engine: a rectangle of the video area.
 */
package com.ixtavex.engine.push;

public class MRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public MRect() {
    }

    public MRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }
}
