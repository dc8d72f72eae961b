/*
 * Gives subclassing fragments a loading dialog that is shared with the host when it is a
 * BaseActivity, an attachment check, and a one-time hand-off of an openUri argument to
 * handleOpenUri after resume.
 */
package com.huawei.android.klt.core.base;

import android.os.Bundle;
import android.text.TextUtils;

import shared.module.app.base.core.widget.loading.LoadingDialog;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import c.g.a.b.b1.w.AppContext;

import com.trello.rxlifecycle3.components.support.RxFragment;

public class BaseFragment extends RxFragment {
    public LoadingDialog loadingDialog;

    public void dismissLoading() {
        // Delegates to the host so a dialog shown through BaseActivity.showLoading is dismissed by
        // the same object; showLoading mirrors this branch, and both must stay in step.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the openUri argument delivered
     * from onResume.
     */
    public void handleOpenUri(String uri) {
    }

    public boolean isNotAttached() {
        return !isAdded() || getContext() == null || AppContext.isActivityFinished(getActivity());
    }

    public void showLoading() {
        if (AppContext.isActivityFinished(getActivity())) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(getActivity());
        }
        this.loadingDialog.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bundle arguments = BaseFragment.this.getArguments();
                if (arguments == null) {
                    return;
                }
                String openUri = arguments.getString("openUri");
                if (TextUtils.isEmpty(openUri)) {
                    return;
                }
                BaseFragment.this.handleOpenUri(openUri);
                // Clearing the argument makes later resumes skip it, since TextUtils.isEmpty is
                // true for the empty string.
                arguments.putString("openUri", "");
            }
        });
    }
}
