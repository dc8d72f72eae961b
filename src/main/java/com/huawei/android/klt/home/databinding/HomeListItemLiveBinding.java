/*
 * Exposes a LiveCardView as the binding root through a public field that callers set; getRoot
 * returns it, null until assigned.
 */
package com.huawei.android.klt.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.android.klt.home.index.ui.home.widget.LiveCardView;

public final class HomeListItemLiveBinding implements ViewBinding {
    @NonNull
    public LiveCardView rootView;

    @Override
    @NonNull
    public LiveCardView getRoot() {
        return rootView;
    }
}
