package com.common.app.base.me.account.ui;

import android.app.Activity;
import android.view.View;

import app.me.dialog.CancellationTipsDialog;

import com.huawei.android.klt.analytics.EventTracker;

/**
 * Buttons of the "account already bound" tips dialog on a binding screen: confirm closes the
 * screen; the e-mail line needs no action.
 */
public class AccountClickListener implements CancellationTipsDialog.OnButtonClickListener {
    public final Activity activity;

    public AccountClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view) {
        EventTracker.getInstance().trackClick("051102051208", view);
        activity.finish();
    }

    @Override
    public void onEmailClick(View view) {
    }
}
