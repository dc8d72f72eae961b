/*
 * Shows a bottom sheet built in code, through a KltBasePop on the activity's fragment manager,
 * with a title, a scrolling description and, when asked, a details link. Each show first dismisses
 * the previous popup and records the activity, source and index. It forwards the popup's show and
 * dismiss events to the PopListener. As a lifecycle observer, on destroy it dismisses the popup
 * and drops the popup, activity and listener.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.widget.dialog.KltBasePop;

/**
 * Bottom popup with the main information of the live room (title and description), with an
 * optional "details" action. It follows the activity's lifecycle and drops everything on destroy.
 */
public class LiveMainInfoPop implements LifecycleEventObserver {

    /** Marker for the callbacks that a popup opened from the watcher list can report to. */
    public interface InfoCallback {
    }

    /** Closes the popup that opened this one. */
    public interface DismissListener extends InfoCallback {
        void onDismiss();
    }

    /** Closes the popup that opened this one. */
    public interface MainInfoListener extends InfoCallback {
        void onDismissPop();
    }

    /** Dismiss hook of the hosting screen. */
    public interface DismissCallback {
        void onDismiss();
    }

    /** Told when this popup shows and when it goes away. */
    public interface PopListener {
        void onShow();

        void onDismiss();
    }

    /**
     * Set by attachActivity or by each show; buildContent uses it as the Context for every view,
     * so it has to be set before the content is built.
     */
    public LiveBaseActivity activity;
    public PopListener listener;
    public KltBasePop popup;
    /**
     * Source and entry recorded on each show; index is -1 when no entry applies, which is what
     * showMainInfo passes.
     */
    public String from;
    public int index = -1;

    public static LiveMainInfoPop newInstance() {
        return new LiveMainInfoPop();
    }

    public void attachActivity(LiveBaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Shorthand for a show with no entry index and no details action.
     */
    public void showMainInfo(LiveBaseActivity activity, String title, String desc, boolean showDetail, String from) {
        showMainInfoWithListener(activity, title, desc, showDetail, from, -1, null);
    }

    /**
     * @param index the entry the popup was opened from, -1 when none
     * @param detailListener runs when "details" is tapped (shown only with showDetail)
     */
    public void showMainInfoWithListener(LiveBaseActivity activity, String title, String desc, boolean showDetail,
        String from, int index, View.OnClickListener detailListener) {
        // Nothing is shown for a missing or finishing activity, and the fields keep their earlier
        // values.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.from = from;
        this.index = index;
        // The old popup is closed before the field is replaced, so it is not left open behind the
        // new one.
        dismiss();
        popup = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop api, LayoutInflater inflater, View container) {
                // The content is built when the popup asks for its view, using the title,
                // description and action captured from this call.
                return buildContent(api, title, desc, showDetail, detailListener);
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams lp, boolean firstShow) {
                // Full width and content height, anchored to the bottom of the window, so the
                // sheet is only as tall as its content.
                window.setGravity(Gravity.BOTTOM);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        popup.setShowDismissListener(new KltBasePop.ShowDismissListener() {
            @Override
            public void onShow() {
                // The listener field is read when each event fires, so a later setListener, or the
                // null set on destroy, also applies to popups already shown.
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popup.showWithListener(activity.getSupportFragmentManager());
    }

    public final View buildContent(KltBasePop api, String title, String desc, boolean showDetail,
        View.OnClickListener detailListener) {
        // 16dp in pixels for the outer padding; half of it pads the description above and below.
        int padding = DensityUtils.dp2px(activity, 16f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        root.addView(titleView);

        ScrollView scrollView = new ScrollView(activity);
        TextView descView = new TextView(activity);
        descView.setText(desc);
        descView.setTextColor(Color.parseColor("#FF666666"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        descView.setPadding(0, padding / 2, 0, padding / 2);
        // A null or empty description hides its text, leaving the scroll view with nothing
        // visible.
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        scrollView.addView(descView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        if (showDetail) {
            TextView detailView = new TextView(activity);
            detailView.setText(com.huawei.android.klt.R.string.live_main_info_detail);
            detailView.setTextColor(Color.parseColor("#FF0D94FF"));
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            detailView.setGravity(Gravity.END);
            detailView.setOnClickListener(v -> {
                // The sheet is dismissed before the caller's action runs; with a null action the
                // tap only closes the sheet.
                api.dismiss();
                if (detailListener != null) {
                    detailListener.onClick(v);
                }
            });
            root.addView(detailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only destroy is handled and other events are ignored; after it, this object no longer
        // holds the popup, the activity or the listener.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            popup = null;
            activity = null;
            listener = null;
        }
    }
}
