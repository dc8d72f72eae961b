/*
 * Wraps a layout that binds no child views, so the binding keeps only the root view and getRoot
 * returns it unchanged.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LivePlayBackTagLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public LivePlayBackTagLayoutBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LivePlayBackTagLayoutBinding bind(@NonNull View view) {
        // The explicit check turns a null argument into a NullPointerException with the message
        // rootView, instead of a binding that holds null.
        if (view != null) {
            return new LivePlayBackTagLayoutBinding(view);
        }
        throw new NullPointerException("rootView");
    }
}
