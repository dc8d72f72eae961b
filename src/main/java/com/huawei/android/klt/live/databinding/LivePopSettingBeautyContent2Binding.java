/*
 * Gives typed access to the live_pop_setting_beauty_content2 layout, which uses the same
 * f_setting, tv_hongrun, tv_meibai, tv_mopi and tv_reset ids as the content1 binding but has no
 * slider. inflate produces the view tree and sends its root to bind, and bind can also wrap a root
 * inflated elsewhere. bind finds the Flow, casts the root, then finds the four texts in order. It
 * builds the binding only if none of them is missing.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Id为live_pop_setting_beauty_content2 对应的布局文件live_pop_setting_beauty_content2.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopSettingBeautyContent2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Flow flowSetting;

    /**
     * Refers to the root itself; no separate container is looked up.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView hongrunText;

    @NonNull
    public final TextView meibaiText;

    @NonNull
    public final TextView mopiText;

    @NonNull
    public final TextView resetText;

    public LivePopSettingBeautyContent2Binding(@NonNull ConstraintLayout rootView,
                                               @NonNull Flow flowSetting,
                                               @NonNull ConstraintLayout containerLayout,
                                               @NonNull TextView hongrunText,
                                               @NonNull TextView meibaiText,
                                               @NonNull TextView mopiText,
                                               @NonNull TextView resetText) {
        this.rootView = rootView;
        this.flowSetting = flowSetting;
        this.containerLayout = containerLayout;
        this.hongrunText = hongrunText;
        this.meibaiText = meibaiText;
        this.mopiText = mopiText;
        this.resetText = resetText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopSettingBeautyContent2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopSettingBeautyContent2Binding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // false keeps the result the inflated root instead of parent, which is what bind must
        // receive. parent is needed for addView when attachToParent is true, and it also
        // determines the root's layout parameters.
        View root = inflater.inflate(LayoutIds.live_pop_setting_beauty_content2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopSettingBeautyContent2Binding bind(@NonNull View rootView) {
        // Updated before each findViewById, so it names the failed lookup once the block is left
        // by break.
        int id;
        missingId:
        {
            // Looked up before the root is cast, so this id is checked even if the root turns out
            // not to be a ConstraintLayout.
            id = ViewIds.f_setting;
            Flow flowSetting = rootView.findViewById(id);
            if (flowSetting == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is another type; only reached once the
            // Flow is found.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.tv_hongrun;
            // findViewById searches the root and all its descendants and returns the first view
            // with the id.
            TextView hongrunText = rootView.findViewById(id);
            if (hongrunText == null) {
                break missingId;
            }

            id = ViewIds.tv_meibai;
            TextView meibaiText = rootView.findViewById(id);
            if (meibaiText == null) {
                break missingId;
            }

            id = ViewIds.tv_mopi;
            TextView mopiText = rootView.findViewById(id);
            if (mopiText == null) {
                break missingId;
            }

            id = ViewIds.tv_reset;
            TextView resetText = rootView.findViewById(id);
            if (resetText == null) {
                break missingId;
            }

            return new LivePopSettingBeautyContent2Binding((ConstraintLayout) rootView, flowSetting, containerLayout,
                    hongrunText, meibaiText, mopiText, resetText);
        }
        // Example: if tv_reset alone is missing, every earlier lookup succeeds, id equals
        // ViewIds.tv_reset, and the message ends with the resource name for tv_reset.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
