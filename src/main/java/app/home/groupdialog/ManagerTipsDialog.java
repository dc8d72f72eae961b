/*
 * Shows a title-less manager guide dialog on a transparent window and records analytics for both
 * its display and its confirm tap. The constructor sets up the window, logs the page view, applies
 * cancelability and then inflates the content. The confirm button logs a click, turns the tips
 * setting off through SchoolChecker and closes the dialog.
 */
package app.home.groupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.SchoolChecker;

public class ManagerTipsDialog extends Dialog {

    public ManagerTipsDialog(@NonNull Context context) {
        this(context, true);
    }

    public ManagerTipsDialog(@NonNull Context context, boolean isCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_MANAGER_GUIDE_DIALOG.first, ManagerTipsDialog.class.getSimpleName());
        // One flag controls both back-key and outside-touch cancelling; the one-argument
        // constructor passes true.
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isCancel);
        setupContent(context);
    }

    public final void initOkButton(View view) {
        view.findViewById(IdRes.tv_manager_ok).setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.MANAGER_GUIDE_DIALOG_GOT_IT_CLICK.first, v);
            // Only this button path writes false to the tips setting; closing by back key or
            // outside touch leaves it unchanged.
            SchoolChecker.setShowManagerTips(false);
            dismiss();
        });
    }

    public final void setupContent(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutRes.home_manager_tips_dialog, null);
        initOkButton(view);
        setContentView(view);
    }

}
