/*
 * Shows a list of live watchers in a KltBasePop, either docked full height at the end edge or
 * stretched across the bottom, and keeps one shared instance through getInstance. showPop stores
 * the display type, and the popup's customizer then inflates the matching binding, wires its close
 * button to the callback and sizes the window for that type. getContent returns the list view of
 * whichever binding matches the stored type, so later count updates reach the open list. On a
 * destroy event the shared instance and the held popup and bindings are cleared.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.playback.ui.LivePopDialogs;

import com.huawei.android.klt.live.databinding.LiveFullScreenWatchListLayoutBinding;
import com.huawei.android.klt.live.databinding.LiveWatchPeopleListBinding;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.ui.livewidget.LiveWatcherListContent;
import com.huawei.android.klt.widget.dialog.KltBasePop;

/**
 * 观看人员列表弹层
 */
public class LiveWatcherListPop implements LifecycleEventObserver {
    /**
     * Shared instance, created lazily by getInstance and set back to null on ON_DESTROY.
     */
    public static LiveWatcherListPop instance;
    public LiveWatchPeopleListBinding peopleListBinding;
    public LiveFullScreenWatchListLayoutBinding fullScreenBinding;
    public KltBasePop popup;
    // 0: full screen list docked at the end, 1: list docked at the bottom
    public int displayType;

    /**
     * Synchronized so that two threads making the first call at the same time still get one
     * object; after a destroy event clears the field, the next call builds a fresh one.
     */
    public static synchronized LiveWatcherListPop getInstance() {
        if (instance == null) {
            instance = new LiveWatcherListPop();
        }
        return instance;
    }

    /**
     * Returns a list only when the binding for the current type has been inflated; for example,
     * type 1 before createView has run gives null, and any type other than 0 or 1 always gives
     * null.
     */
    public final LiveWatcherListContent getContent() {
        if (displayType == 0 && fullScreenBinding != null) {
            return fullScreenBinding.watchList;
        } else if (displayType == 1 && peopleListBinding != null) {
            return peopleListBinding.watchListContent;
        }
        return null;
    }

    /**
     * 显示弹层
     */
    public KltBasePop showPop(Context context, boolean isLandscape, int dataCount, FragmentManager manager,
        int displayType, LiveMainInfoPop.InfoCallback infoCallback,
        KltBasePop.ShowDismissListener listener, LivePopDialogs.OneArgCallback<String> callback) {
        // Stored before the popup is built because getContent, called inside createView and by
        // later count updates, reads this field to choose a binding.
        this.displayType = displayType;
        this.popup = new KltBasePop(isLandscape, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop dialog, @NonNull LayoutInflater inflater, View originView) {
                ConstraintLayout view = null;
                String liveType = null;
                // liveType stays null when the context is not a LiveBaseActivity.
                if (context instanceof LiveBaseActivity) {
                    liveType = ((LiveBaseActivity) context).getLiveParams().getLiveType();
                }
                if (displayType == 0) {
                    fullScreenBinding = LiveFullScreenWatchListLayoutBinding.inflate(inflater);
                    fullScreenBinding.watchList.setWatcherCount(dataCount);
                    fullScreenBinding.watchList.setLiveType(liveType);
                    // The close button does not dismiss anything itself; it only reports an empty
                    // string to the callback.
                    fullScreenBinding.closeButton.setOnClickListener(view1 -> callback.onResult(""));
                    view = fullScreenBinding.getRoot();
                } else if (displayType == 1) {
                    peopleListBinding = LiveWatchPeopleListBinding.inflate(inflater);
                    peopleListBinding.watchListContent.setWatcherCount(dataCount);
                    peopleListBinding.watchListContent.setLiveType(liveType);
                    peopleListBinding.liveWatchListClose.setOnClickListener(view1 -> callback.onResult(""));
                    view = peopleListBinding.getRoot();
                }
                // This is the same display type as the parameter because it was stored before the
                // popup was built.
                LiveWatcherListContent content = getContent();
                if (content != null) {
                    // The cast requires the context to be a LiveBaseActivity whenever a list was
                    // inflated.
                    content.setAttachActivity((LiveBaseActivity) context);
                    ((LiveBaseActivity) context).setInfoCallback(infoCallback);
                }
                // For a type other than 0 or 1, view stays null and the original view is returned
                // unchanged.
                if (view != null) {
                    originView = view;
                }
                return originView;
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams layoutParams, boolean isLandscape) {
                if (displayType == 0) {
                    window.setGravity(Gravity.END);
                    // Width is 360 dp converted to pixels plus the navigation bar height; setting
                    // windowAnimations to 0 turns off the window animation for this type.
                    layoutParams.width = DensityUtils.dp2px(context, 360f) + NavigationBarUtils.getNavigationBarHeight(context);
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.windowAnimations = 0;
                } else if (displayType == 1) {
                    window.setGravity(Gravity.BOTTOM);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The height comes from the activity, so this type also needs a
                    // LiveBaseActivity context.
                    layoutParams.height = ((LiveBaseActivity) context).getPopHeight();
                }
            }
        });
        // The listener is set before showing so that it is in place when the popup opens.
        this.popup.setShowDismissListener(listener);
        this.popup.showWithListener(manager);
        return this.popup;
    }

    /**
     * Does nothing when no list matches the stored type, such as before the popup has been shown.
     */
    public void setContentMode(int watcherCount) {
        LiveWatcherListContent content = getContent();
        if (content != null) {
            content.setWatcherCount(watcherCount);
        }
    }

    /**
     * The online count changed: the open list shows the new count.
     */
    public void onOnlineCountChanged(int count) {
        setContentMode(count);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only the destroy event acts; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (instance != null) {
                // Clearing the shared field makes the next getInstance call build a new object,
                // and the other fields of this one are dropped so that it no longer holds the
                // popup or views.
                instance = null;
            }
            if (popup != null) {
                popup = null;
            }
            if (peopleListBinding != null) {
                peopleListBinding = null;
            }
            if (fullScreenBinding != null) {
                fullScreenBinding = null;
            }
        }
    }
}
