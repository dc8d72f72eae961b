/*
 * Binds a single floating message EditText whose layout is inflated directly into a
 * caller-supplied parent. Because of that, the binding's root is the parent itself rather than a
 * newly created view.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LiveInputMsgBarBinding implements ViewBinding {
    @NonNull
    public final EditText liveInputMsgBar;
    @NonNull
    public final View rootView;

    public LiveInputMsgBarBinding(@NonNull View rootView, @NonNull EditText liveInputMsgBar) {
        this.rootView = rootView;
        this.liveInputMsgBar = liveInputMsgBar;
    }

    @NonNull
    public static LiveInputMsgBarBinding bind(@NonNull View rootView) {
        // With only one required child there is no labeled block: a miss throws at once, using
        // that child's resource name.
        EditText liveInputMsgBar = rootView.findViewById(ViewIds.live_msg_floating_input);
        if (liveInputMsgBar != null) {
            return new LiveInputMsgBarBinding(rootView, liveInputMsgBar);
        }
        String resourceName = rootView.getResources().getResourceName(ViewIds.live_msg_floating_input);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LiveInputMsgBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected with a NullPointerException whose message is just the word
        // parent.
        if (parent != null) {
            // Passing the parent attaches the inflated views to it; bind then searches the whole
            // parent, which becomes rootView.
            inflater.inflate(LayoutIds.live_input_msg_bar, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
