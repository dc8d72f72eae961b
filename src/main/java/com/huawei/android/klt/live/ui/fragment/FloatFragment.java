/*
 * Runs a draggable floating panel that either hosts a view moved in from elsewhere or shows a
 * placeholder image loaded from a URL. Touches on the drag handle fill a shared DragState, let
 * FloatWindowHelper.clampBounds compute new bounds, and lay floatingView out at the helper's
 * static left/top/right/bottom; on release the panel snaps to a screen edge. Before any
 * positioning call, the container size is read from LiveMainActivity's toolbar and back-button
 * positions, and statusBarTop comes from the window's visible frame. Rotation and resume
 * reposition the panel after a 200 ms delay, once the activity is confirmed still valid.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.resources.LiveDrawableIds;
import app.resources.LayoutIds;
import live.notify.NoticeCallback;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.window.FloatWindowHelper;

import com.huawei.android.klt.live.databinding.FragmentFloatBinding;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

public class FloatFragment extends Fragment {


    public FragmentFloatBinding binding;
    public View floatingView;
    public DisplayMetrics displayMetrics;
    public int screenWidth, screenHeight;
    /**
     * Filled from getToolbarTop and getBackButtonY of LiveMainActivity; a value of zero or less
     * means "not read yet" to refreshContainerSize.
     */
    public int containerWidth, containerHeight;
    /**
     * Top edge of the window's visible display frame, refreshed by updateVisibleFrame before each
     * positioning call.
     */
    public int statusBarTop;
    /**
     * Previous touch point during a drag; updated after every ACTION_MOVE so each move is measured
     * from the last one.
     */
    public int lastRawX, lastRawY;
    /**
     * Point of ACTION_DOWN, compared with the last point on release to tell a drag from a tap.
     */
    public int downRawX, downRawY;
    public Rect visibleFrame = new Rect();

    /**
     * Serves both as the payload handed to callback.display on tap and as the URL loaded into the
     * placeholder by setTextAndAttach.
     */
    public String text;
    public NoticeCallback callback;

    /**
     * Mirrors the last value passed to setFloatVisible and is cleared in onDestroy.
     */
    public boolean shown;

    private FragmentFloatBinding getBinding() {
        return binding;
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(text);
    }

    public boolean isShown() {
        return shown;
    }

    public void hideFloat() {
        setFloatVisible(false);
    }

    public void removeAllAndHide(View view) {
        // 移除容器内全部 View 并且隐藏浮窗
        getBinding().floatLayout.viewContainer.removeAllViews();
        hideFloat();
    }

    /**
     * Takes the hosted view out, brings back the placeholder, resets the panel to its initial
     * position and reloads the image from url.
     */
    public void restoreView(View view, String url) {
        // 移除该 View 并且显示占位图
        getBinding().floatLayout.viewContainer.removeView(view);
        getBinding().floatLayout.placeholderImage.setVisibility(View.VISIBLE);
        floatingView.setLayoutParams(FloatWindowHelper.initPosition(floatingView,
            containerHeight,
            statusBarTop,
            screenWidth));
        attachContent(url);
    }

    public final void attachContent(String url) {
        ImageRequest imageRequest = ImageLoader.getInstance().load(url);
        imageRequest.with(getContext());
        imageRequest.into(getBinding().floatLayout.placeholderImage);
    }

    /**
     * The callback is stored first so that taps and the toggle button report to whoever showed
     * this view.
     */
    public void showView(View view, NoticeCallback callback) {
        this.callback = callback;
        setFloatVisible(true);
        // The view is removed from this container and then from any other parent, because addView
        // throws if the child still has a parent.
        getBinding().floatLayout.viewContainer.removeView(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        getBinding().floatLayout.viewContainer.addView(view);
        // 设置占位图不显示
        getBinding().floatLayout.placeholderImage.setVisibility(View.GONE);
    }

    public final void setupDragListener() {
        // ACTION_DOWN and ACTION_MOVE return false, so the handle's own touch handling still runs
        // and can raise the click listener.
        getBinding().floatLayout.dragHandle.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = downRawX = (int) event.getRawX();
                    lastRawY = downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    ensureContainerSize();
                    layoutState.view = floatingView;
                    layoutState.touchX = (int) event.getRawX();
                    layoutState.touchY = (int) event.getRawY();
                    layoutState.maxY = containerWidth;
                    layoutState.minY = containerHeight;
                    // These get the previous move point, not the ACTION_DOWN point, because
                    // lastRawX and lastRawY are overwritten after each move.
                    layoutState.downX = lastRawX;
                    layoutState.downY = lastRawY;
                    layoutState.maxRight = screenWidth;
                    layoutState.maxBottom = screenHeight;
                    layoutState.extraHeight = statusBarTop;
                    layoutState.mode = getResources().getConfiguration().orientation;

                    FloatWindowHelper.clampBounds(layoutState);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    // clampBounds leaves its result in static fields of FloatWindowHelper, so the
                    // panel is laid out from those values right after the call.
                    floatingView.layout(FloatWindowHelper.left,
                        FloatWindowHelper.top,
                        FloatWindowHelper.right,
                        FloatWindowHelper.bottom);
                    floatingView.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    FloatWindowHelper.snapToEdge(floatingView, screenWidth);
                    // Returning true after a real drag keeps the handle's onTouchEvent from seeing
                    // ACTION_UP, so no click fires when the panel was only moved.
                    if (FloatWindowHelper.isMovedBeyondSlop(downRawX, downRawY, lastRawX, lastRawY)
                        ) {
                        return true;
                    }
                    break;
            }
            return false;
        });
    }


    public final void setupClickListeners() {
        // A tap on the handle sends the current text to the callback; if no callback has been set
        // by showView, nothing happens.
        getBinding().floatLayout.dragHandle.setOnClickListener(v -> {
            if (callback != null) {
                callback.display(text);
            }
        });
        // The panel is hidden first, and only then is the callback told.
        getBinding().floatLayout.toggleButton.setOnClickListener(v -> {
            setFloatVisible(false);
            if (callback != null) {
                callback.hide();
            }
        });
        setupDragListener();
    }


    /**
     * The container size and the frame are refreshed before initPosition so it gets current
     * values; shown is set even when floatingView is still null.
     */
    public void setFloatVisible(boolean show) {
        ensureContainerSize();
        updateVisibleFrame();
        shown = show;
        if (floatingView != null) {
            floatingView.setVisibility(show ? View.VISIBLE : View.GONE);
            floatingView.setLayoutParams(FloatWindowHelper.initPosition(floatingView,
                containerHeight,
                statusBarTop,
                screenWidth));
        }
        // The toggle icon is only updated when showing, and only when the host is
        // LiveMainActivity, because setupToggleState casts to it.
        if (show && getActivity() instanceof LiveMainActivity) {
            setupToggleState(show);
        }
    }

    private void setupToggleState(boolean showDoc) {
        // In whiteboard mode, or when the sticky-doc flag is set, the activity's floating state
        // decides the icon instead of the passed value.
        if (((LiveMainActivity) getActivity()).isWhiteboardMode()) {
            showDoc = ((LiveMainActivity) getActivity()).isFloating();
        } else if (((LiveMainActivity) getActivity()).isStickyDocFlag()) {
            showDoc = ((LiveMainActivity) getActivity()).isFloating();
        }
        updateToggleIcon(showDoc);
    }

    /**
     * true selects the hide-video icon and false selects the hide-doc icon.
     */
    public void updateToggleIcon(boolean showDoc) {
        getBinding().floatLayout.toggleButton.setImageResource(showDoc ? LiveDrawableIds.live_icon_hidevideo :
            LiveDrawableIds.live_icon_hidedoc);
    }

    public final void ensureContainerSize() {
        refreshContainerSize(false);
    }

    public final void refreshContainerSize(boolean afterRotation) {
        if (NavigationBarUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // After rotation both values are re-read. Otherwise each is read only while it is still
        // zero or less, so for example a cached 120 stays until the next rotation.
        if (afterRotation) {
            containerWidth = (((LiveMainActivity) getActivity())).getToolbarTop();
            containerHeight = (((LiveMainActivity) getActivity())).getBackButtonY();
        } else {
            if (containerWidth <= 0) {
                containerWidth =
                    (((LiveMainActivity) getActivity())).getToolbarTop();
            }
            if (containerHeight <= 0) {
                containerHeight =
                    (((LiveMainActivity) getActivity())).getBackButtonY();
            }
        }
    }

    public final void updateVisibleFrame() {
        getBinding().getRoot().getWindowVisibleDisplayFrame(visibleFrame);
        statusBarTop = visibleFrame.top;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFloatBinding.bind(inflater.inflate(LayoutIds.fragment_float, container, false));
        //设置可以拖拽
        floatingView = getBinding().floatLayout.floatRoot;
        // The screen size must be known before the drag listener uses screenWidth and screenHeight
        // as bounds.
        updateScreenSize();
        setupClickListeners();
        return binding.getRoot();
    }

    public final void updateScreenSize() {
        displayMetrics =getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the helper reports the panel as draggable, its stored position is applied again;
        // otherwise the panel is laid out again for the current configuration after 200 ms.
        if (FloatWindowHelper.isDraggable()) {
            FloatWindowHelper.applyPosition(floatingView);
        } else {
            new Handler().postDelayed(() -> {
                if (NavigationBarUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                relayoutForConfig(getActivity().getResources().getConfiguration());
            }, 200);
        }
    }

    public void refreshFloatLayout() {
        FloatWindowHelper.applyPosition(floatingView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        shown = false;
        // The drag state is dropped and the helper's shared static positions are reset, so a later
        // instance does not inherit this panel's placement.
        layoutState = null;
        FloatWindowHelper.resetPositions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper swaps its stored positions at once; the screen size and layout are read again
        // only after the 200 ms delay.
        FloatWindowHelper.switchPositions(newConfig);
        new Handler().postDelayed(() -> {
            if (NavigationBarUtils.isActivityInvalid(getActivity())) {
                return;
            }
            updateScreenSize();
            restoreLayout(newConfig);
        }, 200);
    }

    public final void restoreLayout(Configuration config) {
        // Passing true forces the container size to be read again, since toolbar and back-button
        // positions change with orientation.
        refreshContainerSize(true);
        updateVisibleFrame();
        FloatWindowHelper.restorePosition(floatingView,
            containerHeight,
            containerWidth,
            statusBarTop,
            config,
            screenWidth,
            screenHeight);
    }

    public final void relayoutForConfig(Configuration config) {
        ensureContainerSize();
        updateVisibleFrame();
        FloatWindowHelper.applyOrientation(floatingView, containerHeight, statusBarTop, config, screenWidth);
    }

    public FrameLayout getContainer() {
        return getBinding().floatLayout.floatContainer;
    }

    public void setContainerVisible(boolean showVideo) {
        getBinding().floatLayout.placeholderImage.setVisibility(showVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * The same string becomes both the tap payload and the placeholder image URL, and the panel is
     * repositioned afterwards.
     */
    public void setTextAndAttach(String text) {
        this.text = text;
        attachContent(text);
        refreshFloatLayout();
    }

    public void showFloat(View view, NoticeCallback callback) {
        showView(view, callback);
    }

    /**
     * This single DragState is reused for every move event; it is declared last, but field
     * initializers run at construction, so it exists before any touch.
     */
    public FloatWindowHelper.DragState layoutState =
        new FloatWindowHelper.DragState();
}
