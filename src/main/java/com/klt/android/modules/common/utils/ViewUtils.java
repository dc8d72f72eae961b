package com.klt.android.modules.common.utils;

import c.g.a.b.b1.w.AppContext;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.data.BaseListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View helpers: rounded clipping, tinted icons, margins and paddings, and the paging state of
 * refresh layouts. Drawables and colours given by resource id are read with the application
 * context.
 */
public class ViewUtils {

    private static final Map<View, Integer> ORIGINAL_TOP_PADDING = new WeakHashMap<>();

    private ViewUtils() {
    }

    /**
     * The running application, as AppContext holds it; it is the context every
     * resource-id helper here reads from.
     */
    private static Context getAppContext() {
        return AppContext.getApplication();
    }

    /**
     * Keeps the listener on the view's window while the view is attached, and takes it off when the
     * view is detached, so it neither piles up nor outlives the view.
     */
    public static void addGlobalLayoutListenerWhileAttached(View view,
        ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        });
        if (view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    // ----------------------------------------------------------------- rounded corners

    /**
     * Clips the view, its background and children, to a rounded rectangle of the given radius
     * in px.
     */
    public static void setCornerRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    public static void setRoundCorner(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void clipRoundCorner(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void clipRoundCorners(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void clipToRoundRect(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void setBackgroundCornerRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void setBackgroundRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    /**
     * Rounds only the two top corners: the outline reaches one radius below the bottom edge, so
     * the bottom corners are cut off square.
     */
    public static void setTopCornerRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), (int) (v.getHeight() + radius), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    // ----------------------------------------------------------------- tinted drawables

    /**
     * A mutated copy of the drawable tinted with the colour, both given by resource id.
     */
    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        Context context = getAppContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            throw new Resources.NotFoundException("Drawable " + drawableRes);
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }

    public static Drawable getTintDrawable(int drawableRes, int colorRes) {
        return getTintedDrawable(drawableRes, colorRes);
    }

    public static Drawable tintDrawable(int drawableRes, int colorRes) {
        return getTintedDrawable(drawableRes, colorRes);
    }

    public static Drawable getDrawable(int drawableRes, int colorRes) {
        return getTintedDrawable(drawableRes, colorRes);
    }

    /**
     * Shows the drawable in the image view, tinted with the colour; both are resource ids.
     */
    public static void setIconTint(ImageView imageView, int drawableRes, int colorRes) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(getTintedDrawable(drawableRes, colorRes));
    }

    public static void setIconDrawable(ImageView imageView, int drawableRes, int colorRes) {
        setIconTint(imageView, drawableRes, colorRes);
    }

    public static void setImageTint(ImageView imageView, int drawableRes, int colorRes) {
        setIconTint(imageView, drawableRes, colorRes);
    }

    public static void setTintImage(ImageView imageView, int drawableRes, int colorRes) {
        setIconTint(imageView, drawableRes, colorRes);
    }

    public static void setTintedImage(ImageView imageView, int drawableRes, int colorRes) {
        setIconTint(imageView, drawableRes, colorRes);
    }

    public static void tintImage(ImageView imageView, int drawableRes, int colorRes) {
        setIconTint(imageView, drawableRes, colorRes);
    }

    // ----------------------------------------------------------------- layout

    private static int statusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds the status bar height to the top padding the view had the first time, so its content
     * starts below a transparent status bar; calling it again does not add it twice.
     */
    public static void setStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        Integer saved = ORIGINAL_TOP_PADDING.get(view);
        int originalTop;
        if (saved != null) {
            originalTop = saved;
        } else {
            originalTop = view.getPaddingTop();
            ORIGINAL_TOP_PADDING.put(view, originalTop);
        }
        view.setPadding(view.getPaddingLeft(), originalTop + statusBarHeight(view.getContext()),
            view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view) {
        setStatusBarPadding(view);
    }

    /**
     * Sets the start and end padding to the same value in px, keeping top and bottom.
     */
    public static void applyPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        view.setPaddingRelative(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    /**
     * Sets the top margin in px; views whose layout params carry no margins are left alone.
     */
    public static void setMarginTop(View view, int top) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Writes the view's position on screen into location (x at 0, y at 1).
     */
    public static void getLocationOnScreen(View view, int[] location) {
        if (view == null || location == null || location.length < 2) {
            return;
        }
        view.getLocationOnScreen(location);
    }

    /**
     * Shakes the view sideways: it swings by the offset in px to each side, then settles, each
     * swing lasting stepMillis.
     */
    public static void shake(View view, float offset, int stepMillis) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
            0f, -offset, offset, -offset / 2f, offset / 2f, -offset / 4f, offset / 4f, 0f);
        animator.setDuration(stepMillis * 7L);
        animator.start();
    }

    // ----------------------------------------------------------------- refresh layouts

    /**
     * The refresh layout only pulls to refresh: no over-scroll bounce or drag, and no loading
     * more while the content does not fill the screen.
     */
    public static void adjustRefreshLayout(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ends the refresh or load-more in progress and tells the layout whether more pages remain:
     * none when the list is empty or the list shown already holds as many rows as the total the
     * server reported. A null page counts as a failed load.
     */
    public static void updateLoadMore(SmartRefreshLayout refreshLayout, BaseListBean data) {
        if (refreshLayout == null) {
            return;
        }
        if (data == null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        boolean noMore = data.isEmpty();
        if (!noMore) {
            RecyclerView list = findRecyclerView(refreshLayout);
            if (list != null && list.getAdapter() != null) {
                noMore = list.getAdapter().getItemCount() >= data.total;
            }
        }
        refreshLayout.setNoMoreData(noMore);
    }

    public static void updateLoadMoreState(SmartRefreshLayout refreshLayout, BaseListBean data) {
        updateLoadMore(refreshLayout, data);
    }

    public static void updateRefreshState(SmartRefreshLayout refreshLayout, BaseListBean data) {
        updateLoadMore(refreshLayout, data);
    }
}
