/*
 * Abstract base fragment that holds a callback through which subclasses report primary and
 * secondary actions to their host; the callback stays null until setCallback is called.
 */
package com.huawei.android.klt.live.ui;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

/**
 * An {@link androidx.fragment.app.Fragment} subclass.
 */
public abstract class LiveBaseFragment extends BaseMvvmFragment {
    public interface FragmentCallback {
        /**
         * primary Action
         */
        public void onPrimaryAction();

        /**
         * secondary Action
         */
        public void onSecondaryAction();
    }

    protected FragmentCallback callback;

    /**
     * setCallBack
     *
     * @param callback callback
     */
    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }
}
