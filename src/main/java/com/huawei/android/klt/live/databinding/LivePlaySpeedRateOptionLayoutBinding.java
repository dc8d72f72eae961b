/*
 * Binds the playback speed selector, a RelativeLayout holding a RadioGroup and five RadioButtons
 * for the speed choices. bind finds the group first and then each button by its own ID, and builds
 * the binding only when all six views are present. The root view fills two fields at once.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

public final class LivePlaySpeedRateOptionLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton speed075Radio;
    @NonNull
    public final RadioButton speed125Radio;
    @NonNull
    public final RadioButton speed15Radio;
    @NonNull
    public final RadioButton speed1Radio;
    @NonNull
    public final RadioButton speed2Radio;
    @NonNull
    public final RelativeLayout container;

    /**
     * Buttons arrive in the order 0.75x, 1.25x, 1.5x, 1x, 2x rather than by ascending speed, so
     * the fourth RadioButton argument becomes speed1Radio and the fifth becomes speed2Radio.
     */
    public LivePlaySpeedRateOptionLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5, @NonNull RelativeLayout relativeLayout2) {
        this.rootLayout = relativeLayout;
        this.radioGroup = radioGroup;
        this.speed075Radio = radioButton;
        this.speed125Radio = radioButton2;
        this.speed15Radio = radioButton3;
        this.speed1Radio = radioButton4;
        this.speed2Radio = radioButton5;
        this.container = relativeLayout2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlaySpeedRateOptionLayoutBinding bind(@NonNull View view) {
        // The group is looked up separately from its buttons, and bind does not check that the
        // buttons sit inside that group; each only has to be found somewhere under the root.
        int i = ViewIds.live_play_speed_rate_radio_group;
        RadioGroup radioGroup = (RadioGroup) view.findViewById(i);
        if (radioGroup != null) {
            i = ViewIds.live_speed_0_75x;
            RadioButton radioButton = (RadioButton) view.findViewById(i);
            if (radioButton != null) {
                i = ViewIds.live_speed_1_25x;
                RadioButton radioButton2 = (RadioButton) view.findViewById(i);
                if (radioButton2 != null) {
                    i = ViewIds.live_speed_1_5x;
                    RadioButton radioButton3 = (RadioButton) view.findViewById(i);
                    if (radioButton3 != null) {
                        i = ViewIds.live_speed_1x;
                        RadioButton radioButton4 = (RadioButton) view.findViewById(i);
                        if (radioButton4 != null) {
                            i = ViewIds.live_speed_2x;
                            RadioButton radioButton5 = (RadioButton) view.findViewById(i);
                            if (radioButton5 != null) {
                                // The same root object is passed as both rootLayout and container,
                                // so the two fields always refer to one view and any change made
                                // through either affects both.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                return new LivePlaySpeedRateOptionLayoutBinding(relativeLayout, radioGroup, radioButton, radioButton2, radioButton3, radioButton4, radioButton5, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        // i holds the last ID tried, for example live_speed_1_5x if the third button is missing,
        // and that ID's resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
