/*
 * Five layout resource ids copied from R.layout, for inflating views by a name in this class.
 */
package app.client.android.base.ui;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class Layouts {
    public static final int host_convention_cancel_agreement_dialog = R.layout.host_convention_cancel_agreement_dialog;
    public static final int host_date_select_dialog = R.layout.host_date_select_dialog;
    public static final int host_select_item = R.layout.host_select_item;
    public static final int host_widget_state = R.layout.host_widget_state;
    public static final int me_account_security_activity = R.layout.me_account_security_activity;

    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * used.
     */
    private Layouts() {
    }
}
