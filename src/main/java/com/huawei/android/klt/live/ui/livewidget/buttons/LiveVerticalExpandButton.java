/*
 * Portrait toggle that switches the main activity between showing the whiteboard document and
 * showing video. showingDoc mirrors the activity's whiteboard visibility. Each accepted click
 * flips showingDoc, tells the selected listener, sets whiteboard visibility and sets whiteboard
 * mode to the opposite value, then redraws the icon. updateIcon reads the activity's state to
 * choose among the doc and video icons and runs again on every configuration change. Outside a
 * LiveMainActivity the activity calls are skipped.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import c.g.a.b.b1.w.AppContext;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * 竖屏白板展开
 */
public class LiveVerticalExpandButton extends AppCompatImageButton implements LifecycleEventObserver {
    /**
     * Whether the document is shown. updateIcon overwrites it from the activity's whiteboard
     * visibility, so the activity's state replaces any local value.
     */
    public boolean showingDoc = false;
    public LiveVerticalExpandButton.OnSelectedListener selectedListener;
    public LiveVerticalExpandButton.StateChangeListener stateChangeListener;

    public LiveVerticalExpandButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupClick();
    }

    public final void setupClick() {
        updateIcon();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state listener fires before the no-document check, so it runs even when the
                // click is rejected.
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChange();
                }

                // When shouldShowExpandButton is true, the click only toasts the no-document
                // message and leaves showingDoc, the listener and the activity untouched.
                boolean flag = (getContext() instanceof LiveMainActivity)
                        && ((LiveMainActivity) getContext()).shouldShowExpandButton();
                if (flag) {
                    ToastUtils.makeShortToast(AppContext.getContext(), AppContext.getContext().getString(LiveStringIds.klt_live_no_doc)).show();
                    return;
                }

                // Showing the doc sets visibility true and mode false, and hiding it does the
                // reverse, so each click sets the two to opposite values.
                if (!showingDoc) {
                    showingDoc = true;
                    if (selectedListener != null) selectedListener.onSelected(true);
                    setBoolShowing(true);
                    setExpanded(false);
                } else {
                    showingDoc = false;
                    if (selectedListener != null) selectedListener.onSelected(false);
                    setBoolShowing(false);
                    setExpanded(true);
                }
            }
        });
    }

    /**
     * Pushes visibility to the activity before updateIcon, because updateIcon reads it back into
     * showingDoc.
     */
    private void setBoolShowing(boolean showingDoc) {
        if (getContext() instanceof LiveMainActivity) {
            ((LiveMainActivity) getContext()).setWhiteboardVisible(showingDoc);
        }

        updateIcon();
    }

    public void setExpanded(boolean expanded) {
        if (getContext() instanceof LiveMainActivity) {
            ((LiveMainActivity) getContext()).setWhiteboardMode(expanded);
        }
    }

    public void showDocIcon() {
        setImageResource(LiveDrawableIds.live_icon_showdoc);
    }

    public void updateIcon() {
        // When shouldShowExpandButton is true, the show-doc icon is fixed and showingDoc is not
        // refreshed.
        boolean shouldShow = (getContext() instanceof LiveMainActivity) && ((LiveMainActivity) getContext()).shouldShowExpandButton();

        if (shouldShow) {
            showDocIcon();
            return;
        }
        showingDoc = (getContext() instanceof LiveMainActivity) && ((LiveMainActivity) getContext()).isWhiteboardVisible();
        boolean isFloatingWin = (getContext() instanceof LiveMainActivity) && ((LiveMainActivity) getContext()).isFloating();
        boolean isStreamLive = (getContext() instanceof LiveMainActivity) && ((LiveMainActivity) getContext()).isStickyDocFlag();
        // Example: with the doc shown, the sticky-doc flag true and no floating window, the icon
        // is hidedoc_w; the same state while floating gives hidevideo_w. With the doc hidden, the
        // pair is showdoc and showvideo.
        if (showingDoc) {
            setImageResource(isStreamLive && !isFloatingWin ? LiveDrawableIds.live_icon_hidedoc_w : LiveDrawableIds.live_icon_hidevideo_w);
        } else {
            setImageResource(isStreamLive && !isFloatingWin ? LiveDrawableIds.live_icon_showdoc : LiveDrawableIds.live_icon_showvideo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        // The icon is recomputed after every configuration change, whatever the orientation.
        updateIcon();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Only the selected listener is dropped on destroy; the state listener stays set.
            selectedListener = null;
        }
    }

    public void setOnSelectedListener(LiveVerticalExpandButton.OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setStateChangeListener(LiveVerticalExpandButton.StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public interface OnSelectedListener {
        void onSelected(boolean isInsideDoc);
    }

    public interface StateChangeListener {
        void onStateChange();
    }
}
