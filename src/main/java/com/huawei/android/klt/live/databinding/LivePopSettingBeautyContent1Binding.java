/*
 * Provides typed fields for the live_pop_setting_beauty_content1 layout: a Flow helper, a Material
 * Slider and four text views under a ConstraintLayout root. Both inflate overloads inflate that
 * layout and hand the root to bind, which can also be used on a root from elsewhere. bind looks up
 * f_setting first, then casts the root, then finds the slider and the four texts in order. The
 * first missing id aborts with a NullPointerException that names it.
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

import com.google.android.material.slider.Slider;

/**
 * Id为live_pop_setting_beauty_content1 对应的布局文件live_pop_setting_beauty_content1.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopSettingBeautyContent1Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Flow flowSetting;

    /**
     * Same object as rootView; bind casts the root once for this field and again for the
     * constructor's first argument.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView hongrunText;

    @NonNull
    public final TextView meibaiText;

    @NonNull
    public final TextView mopiText;

    @NonNull
    public final TextView resetText;

    public LivePopSettingBeautyContent1Binding(@NonNull ConstraintLayout rootView, @NonNull Flow flowSetting,
                                               @NonNull ConstraintLayout containerLayout, @NonNull Slider slider,
                                               @NonNull TextView hongrunText, @NonNull TextView meibaiText,
                                               @NonNull TextView mopiText, @NonNull TextView resetText) {
        this.rootView = rootView;
        this.flowSetting = flowSetting;
        this.containerLayout = containerLayout;
        this.slider = slider;
        this.hongrunText = hongrunText;
        this.meibaiText = meibaiText;
        this.mopiText = mopiText;
        this.resetText = resetText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopSettingBeautyContent1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopSettingBeautyContent1Binding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater.inflate returns the root itself, which is what
        // bind needs. parent supplies layout parameters and must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.live_pop_setting_beauty_content1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopSettingBeautyContent1Binding bind(@NonNull View rootView) {
        // Always holds the id most recently looked up, so after a break it identifies the missing
        // view.
        int id;
        missingId:
        {
            // Runs before the root cast below, so a missing f_setting is reported even when the
            // root is also of the wrong type.
            id = ViewIds.f_setting;
            Flow flowSetting = rootView.findViewById(id);
            if (flowSetting == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout; this line is
            // reached only after the Flow was found.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.slider;
            // Cast to the Material Slider on assignment, so a view of another class under this id
            // throws ClassCastException.
            Slider slider = rootView.findViewById(id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.tv_hongrun;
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

            return new LivePopSettingBeautyContent1Binding((ConstraintLayout) rootView, flowSetting,
                    containerLayout, slider, hongrunText, meibaiText, mopiText, resetText);
        }
        // Example: if tv_mopi is missing, then f_setting, slider, tv_hongrun and tv_meibai were
        // found, id equals ViewIds.tv_mopi, tv_reset is never searched, and the message ends with
        // the resource name of tv_mopi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
