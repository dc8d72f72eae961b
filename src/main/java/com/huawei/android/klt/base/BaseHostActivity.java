/*
 * Abstract activity that hosts fragments. A subclass or caller sets the public needRefresh flag,
 * and the next onResume runs refreshPage once. On save it drops the support library's saved
 * fragment state, so a recreated activity does not restore the old fragments. The show and hide
 * helpers only queue work on a transaction the caller owns and must commit.
 */
package com.huawei.android.klt.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * <strong>Fragment host container<strong/>
 */
public abstract class BaseHostActivity extends BaseMvvmActivity {

    /**
     * onResume need refresh trigger
     */
    public boolean needRefresh;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refresh, so later resumes do not refresh again until
        // someone sets it back to true.
        if (needRefresh) {
            refreshPage();
            needRefresh = false;
        }
    }

    /**
     * override onsaveInstanceState, handle the memory recycled lead fragments disordered
     * */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this key, a recreated activity starts with no restored fragments, so subclasses
        // have to add their fragments again.
        if (outState.containsKey("android:support:fragments")) {
            outState.remove("android:support:fragments");
        }
        // The fragment library keeps that key inside the saved-state registry's bundle.
        Bundle registry = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (registry != null) {
            registry.remove("android:support:fragments");
        }
    }

    /**
     * hide Fragment in a transaction
     *
     * @param transaction {@link FragmentTransaction}
     * @param fragment {@link Fragment}
     */
    public void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        // A null or unattached fragment is skipped, so the call is a no-op for fragments that are
        // not in the manager yet.
        if (fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    /**
     * show Fragment in transaction
     *
     * @param transaction {@link FragmentTransaction}
     * @param fragment {@link Fragment}
     */
    public void showFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            transaction.show(fragment);
        }
    }

    /**
     * The base version only logs; subclasses override it, and onResume calls it when needRefresh
     * is true.
     */
    public void refreshPage() {
        LogTool.log("onRefreshPage-->");
    }

}
