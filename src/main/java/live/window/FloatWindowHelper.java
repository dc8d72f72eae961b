/*
 * Positions a draggable floating video window inside a FrameLayout by keeping its rectangle in
 * static left/top/right/bottom fields and writing left and top into the view's layout margins.
 * initPosition or restorePosition seed the rectangle, clampBounds updates it during a drag from a
 * DragState, and applyPosition pushes it to the view. snapToEdge moves the window to the nearer
 * horizontal edge. Across rotations, switchPositions saves the current rectangle and loads the one
 * kept for the new orientation, and resetPositions zeroes all three sets so the window counts as
 * uninitialized again.
 */
package live.window;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.huawei.android.klt.core.utils.DensityUtils;

public class FloatWindowHelper {
    public static int left, top, right, bottom; // 当前View的上下左右坐标
    /**
     * Rectangle loaded when switching to portrait; filled by stashPositionB.
     */
    public static int stashedLeft, stashedTop, stashedRight, stashedBottom;
    /**
     * Rectangle loaded when switching to landscape; filled by stashPositionA.
     */
    public static int altLeft, altTop, altRight, altBottom;

    /**
     * Input to clampBounds for one drag step: the touch points, the dragged view, the window's
     * outer limits and an optional vertical band chosen by mode.
     */
    public static class DragState {
        public int touchX, touchY; // 当前触摸点坐标
        public int downX, downY;   // 按下时的触摸点坐标
        public View view;  // 当前View
        public int maxRight, maxBottom; // 窗口的右边界和下边界
        /**
         * 1 limits the top to minY and the bottom to maxY, 2 limits only the bottom to maxY plus
         * extraHeight, and any other value applies no band.
         */
        public int mode;   // 模式
        public int minY;   // 上边界
        public int maxY;   // 下边界
        public int extraHeight; // 模式2下追加到下边界的高度
    }

    public static void snapToEdge(View view, int screenWidth) {
        try {
            // Compares the window's horizontal center with the screen midpoint, e.g. width 1080
            // with a 300-wide view at left 500 gives center 650 > 540, so the view moves right by
            // 1080 minus getRight (800), i.e. 280.
            int mid = screenWidth / 2;
            // 中间界定线
            if (left + view.getWidth() / 2 > mid) {
                // The distance is measured from the current view.getRight(), not from the static
                // right, and right is moved together with left.
                int translation = screenWidth - view.getRight();
                if (translation > 0) {
                    translateView(view, 0, translation, translation);
                    left += translation;
                    right = left + view.getWidth();
                }
            } else {
                // Snapping left shifts the view by -left so its left edge lands at 0.
                if (left > 0) {
                    translateView(view, 0, -left, left);
                    left = 0;
                }
            }
        } catch (Exception e) {
        }
    }

    public static void translateView(final View view, final int start, final int to, final int distance) {
        // The animation has zero duration; the real move happens in onAnimationEnd, which lays the
        // view out again shifted by to - start so the position persists after clearAnimation.
        TranslateAnimation downMoveAnim = new TranslateAnimation(start, to, 0.0F, 0.0F);
        downMoveAnim.setDuration(0);
        downMoveAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // The view stays disabled until the move completes.
                view.setEnabled(false);
            }

            public void onAnimationEnd(Animation animation) {
                int ll = view.getLeft() + (to - start);
                int ww = view.getWidth();
                int hh = view.getHeight();
                int tt = view.getTop();
                view.clearAnimation();
                view.layout(ll, tt, ll + ww, tt + hh);
                view.setEnabled(true);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(downMoveAnim);
    }

    public static FrameLayout.LayoutParams initPosition(View windowView, int offsetY, int windowViewSafeHeight, int windownWidth) {
        // 窗口还没初始化，进行缺省初始化
        if (!isLandscape(windowView.getContext())) {
            // bottom <= top marks an unset rectangle, e.g. all zeros after resetPositions; a
            // stored rectangle is kept as is.
            if (bottom <= top) {
                int ww = windowView.getWidth();
                if (ww <= 0) {
                    // A view not yet measured (width or height 0) falls back to 160x90 dp.
                    ww = DensityUtils.dp2px(160.0F);
                }
                int hh = windowView.getHeight();
                if (hh <= 0) {
                    hh = DensityUtils.dp2px(90.0F);
                }
                // Portrait default: at the left edge, offsetY from the top.
                top = offsetY;
                bottom = top + hh;
                left = 0;
                right = left + ww;
            }
        } else {
            if (bottom <= top) {
                int ww = windowView.getWidth();
                if (ww <= 0) {
                    ww = DensityUtils.dp2px(160.0F);
                }
                int hh = windowView.getHeight();
                if (hh <= 0) {
                    hh = DensityUtils.dp2px(90.0F);
                }
                // Landscape default: top right corner, flush with windownWidth.
                top = 0;
                bottom = top + hh;
                right = windownWidth;
                left = right - ww;
            }
        }
        // Only the margins are set; the caller applies the returned params.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) windowView.getLayoutParams();
        frameParams.leftMargin = left;
        frameParams.topMargin = top;
        return frameParams;
    }

    public static void applyOrientation(View windowView, int offsetY, int deviceHeight, Configuration newConfig, int deviceWidth) {
        if (windowView == null) return;
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) windowView.getLayoutParams();
        // Portrait keeps the stored left but forces the top margin to offsetY without updating the
        // static top.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            frameLayoutParams.leftMargin = left;
            frameLayoutParams.topMargin = offsetY;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape pins the window to the right edge of deviceWidth, at the top.
            right = deviceWidth;
            left = right - windowView.getWidth();
            frameLayoutParams.leftMargin = left;
            frameLayoutParams.topMargin = 0;
        }
        windowView.setLayoutParams(frameLayoutParams);
    }

    public static boolean isDraggable() {
        // False while the rectangle is empty, i.e. before initialization or after resetPositions.
        return right > left && bottom > top;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources() != null && Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

    public static boolean isMovedBeyondSlop(int x, int y, int downX, int downY) {
        // Slop is 30 px on either axis, e.g. a move of (20, 35) counts as a drag.
        return Math.abs(x - downX) > 30 || Math.abs(y - downY) > 30;
    }

    public static void switchPositions(Configuration newConfig) {
        // Each orientation keeps its own rectangle: the one in use is saved under the orientation
        // being left, and the other is loaded; any other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            stashPositionA();
            left = stashedLeft;
            top = stashedTop;
            right = stashedRight;
            bottom = stashedBottom;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            stashPositionB();
            left = altLeft;
            top = altTop;
            right = altRight;
            bottom = altBottom;
        }
    }

    // 保存位置信息
    public static void stashPositionA() {
        altLeft = left;
        altTop = top;
        altRight = right;
        altBottom = bottom;
    }

    // 保存位置信息
    public static void stashPositionB() {
        stashedLeft = left;
        stashedTop = top;
        stashedRight = right;
        stashedBottom = bottom;
    }

    public static void clampBounds(DragState params) {
        // The new rectangle is the view's laid-out edges shifted by the touch delta, e.g. getLeft
        // 100, downX 50 and touchX 80 give left 130.
        int dx = params.touchX - params.downX;
        left = params.view.getLeft() + dx;
        right = params.view.getRight() + dx;
        int dy = params.touchY - params.downY;
        bottom = params.view.getBottom() + dy;
        top = params.view.getTop() + dy;
        // Each clamp keeps the size by recomputing the opposite edge; right and bottom are checked
        // after left and top, so for a view larger than the window the right and bottom limits
        // win.
        if (left < 0) {
            left = 0;
            right = left + params.view.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + params.view.getHeight();
        }
        if (right > params.maxRight) {
            right = params.maxRight;
            left = right - params.view.getWidth();
        }
        if (bottom > params.maxBottom) {
            bottom = params.maxBottom;
            top = bottom - params.view.getHeight();
        }

        // 按模式限制上下边界
        switch (params.mode) {
            case 1:
                // A zero minY or maxY means that limit is unset.
                if (params.minY != 0 && top < params.minY) {
                    top = params.minY;
                    bottom = top + params.view.getHeight();
                }
                if (params.maxY != 0 && bottom > params.maxY) {
                    bottom = params.maxY;
                    top = bottom - params.view.getHeight();
                }
                break;
            case 2:
                // Mode 2 lets the window go extraHeight further down than maxY and adds no top
                // limit beyond the earlier clamp to 0.
                if (params.maxY != 0 && bottom > (params.maxY + params.extraHeight)) {
                    bottom = (params.maxY + params.extraHeight);
                    top = bottom - params.view.getHeight();
                }
                break;
        }
    }

    public static void applyPosition(View windowView) {
        if (windowView == null) return;
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) windowView.getLayoutParams();
        // setLayoutParams is skipped when the margins already match, avoiding a relayout for a
        // drag step that did not move.
        if (frameLayoutParams.leftMargin != left || frameLayoutParams.topMargin != top) {
            frameLayoutParams.leftMargin = left;
            frameLayoutParams.topMargin = top;
            windowView.setLayoutParams(frameLayoutParams);
        }
    }

    public static void restorePosition(View windowView, int offsetY, int windowViewSafeHeight, int pos, Configuration newConfig, int windowWidth, int videoInfoWidth) {
        if (windowView == null) return;
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) windowView.getLayoutParams();
        // An existing rectangle is kept but brought back inside the allowed area; otherwise the
        // orientation's default spot is used and written back to left and top.
        if (isDraggable()) {
            // The top limit is offsetY in portrait and 0 in any other orientation.
            int  minY = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT?offsetY: 0;
            if (top < minY) {
                top= minY;
            }
            // Only top is moved here, e.g. a safe height of 1000 with a 200-high view gives top
            // 800.
            if (bottom > windowViewSafeHeight) {
                top = windowViewSafeHeight - windowView.getHeight();
            }
            // A window not at the left edge is snapped to the right edge of windowWidth.
            if (left > 0) {
                left = windowWidth - windowView.getWidth();
                right = left + windowView.getWidth();
            }
            frameLayoutParams.leftMargin = left;
            frameLayoutParams.topMargin = top;
            windowView.setLayoutParams(frameLayoutParams);
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                frameLayoutParams.topMargin = offsetY;
                frameLayoutParams.leftMargin = 0;
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                frameLayoutParams.leftMargin = windowWidth - windowView.getWidth();
                frameLayoutParams.topMargin = 0;
            }
            // Keeps the static left and top in step with the margins just chosen.
            left = frameLayoutParams.leftMargin;
            top = frameLayoutParams.topMargin;
            windowView.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * Zeroes all three rectangles, so isDraggable turns false and initPosition lays out the
     * defaults again.
     */
    public static void resetPositions() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;

        altLeft = 0;
        altTop = 0;
        altRight = 0;
        altBottom = 0;

        stashedLeft = 0;
        stashedTop = 0;
        stashedRight = 0;
        stashedBottom = 0;
    }
}
