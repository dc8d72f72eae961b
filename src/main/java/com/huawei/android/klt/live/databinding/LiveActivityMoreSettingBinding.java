/*
 * Binds the more-settings layout, exposing a close image and a custom settings widget as typed
 * fields. inflate creates the tree and optionally attaches it to a parent. bind then locates both
 * children by id, throws naming the first one that is absent, and wraps them together with the
 * LinearLayout root.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveMoreSettingWidget;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveActivityMoreSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeView;

    /**
     * Any view found under R.id.setting_widget must be a LiveMoreSettingWidget, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final LiveMoreSettingWidget settingWidget;

    private LiveActivityMoreSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull LiveMoreSettingWidget settingWidget) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.settingWidget = settingWidget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater drops the root's layout_ attributes, so the caller must
        // supply params when adding the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is not attached here, so bind receives the layout root; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.live_activity_more_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityMoreSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // close_view is checked before setting_widget, so if both are absent, the message names
        // close_view.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.setting_widget;
            LiveMoreSettingWidget settingWidget = rootView.findViewById(id);
            if (settingWidget == null) {
                break missingId;
            }

            return new LiveActivityMoreSettingBinding((LinearLayout) rootView, closeView, settingWidget);
        }
        // The resource name comes from the id left by the failed lookup, and the concatenated
        // message is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
