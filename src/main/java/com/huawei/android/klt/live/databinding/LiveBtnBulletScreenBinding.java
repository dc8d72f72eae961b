/*
 * Binds a view tree whose only required child is the bullet message Switch. bind looks the switch
 * up by id and returns a binding holding the root and the switch, or throws a NullPointerException
 * that names the missing id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

public final class LiveBtnBulletScreenBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final Switch bulletMessageSwitch;
    public LiveBtnBulletScreenBinding(@NonNull View rootView, @NonNull Switch bulletMessageSwitch) {
        this.rootView = rootView;
        this.bulletMessageSwitch = bulletMessageSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveBtnBulletScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view that is missing.
        int id;
        missingId:
        {
            id = ViewIds.live_bullet_message_switch;
            Switch bulletMessageSwitch = rootView.findViewById(id);
            if (bulletMessageSwitch == null) {
                break missingId;
            }

            // The root is kept as a plain View and never cast, so any root type that contains the
            // switch can be bound.
            return new LiveBtnBulletScreenBinding(rootView, bulletMessageSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
