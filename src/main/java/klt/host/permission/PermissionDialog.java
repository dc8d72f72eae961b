/*
 * Builds a confirmation dialog that sends the user to this app's system settings page. The Builder
 * collects the host Activity, the title, an optional message, the button labels, a negative
 * listener and a request code, and build() passes them to the private constructor. The constructor
 * sets up a CommonDialog and fills in a default for anything left empty. Tapping the positive
 * button dismisses the dialog and starts the application-details settings screen for result from
 * the host, using the request code. Nothing appears until show() is called.
 */
package klt.host.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import klt.base.utils.AppUtils;
import app.ui.dialog.CommonDialog;

public class PermissionDialog {

    /**
     * Public and non-final, so callers can reach or replace the dialog directly; isShowing()
     * allows for it having been set to null.
     */
    public CommonDialog dialog;

    /**
     * Private, so within this code only Builder.build() creates instances. host is kept only for
     * the positive-button callback, and context is used to build the dialog and look up the
     * default labels.
     */
    private PermissionDialog(@NonNull Object host, @NonNull Context context, @NonNull String title,
                             @Nullable String message,
                             @Nullable String positiveText, @Nullable String negativeText,
                             @Nullable DialogInterface.OnClickListener negativeListener, int code) {
        dialog = new CommonDialog(context);
        dialog.setTitleText(title);
        // A null or empty message hides the message view entirely rather than showing a blank
        // line.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessageText(message);
            dialog.setMessageVisibility(View.VISIBLE);
        } else {
            dialog.setMessageVisibility(View.GONE);
        }
        // Only the two buttons (or back) close the dialog; taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        String defaultPositiveText = positiveText;
        String defaultNegativeText = negativeText;
        int realCode = code;
        // Empty labels fall back to the platform's standard OK and Cancel strings, so a Builder
        // with no button text still shows both buttons.
        if (TextUtils.isEmpty(positiveText)) {
            defaultPositiveText = context.getString(android.R.string.ok);
        }
        if (TextUtils.isEmpty(negativeText)) {
            defaultNegativeText = context.getString(android.R.string.cancel);
        }
        // Any code of zero or less is replaced. For example, a Builder that never calls
        // setRequestCode keeps its default of -1, which becomes 16061 here, while a code of 7 is
        // passed through unchanged.
        if (code <= 0) {
            realCode = 16061;
        }
        // The negative listener may be null; it is handed to CommonDialog as given.
        dialog.setNegativeButton(defaultNegativeText, negativeListener);

        // Copied into a final local so the anonymous listener below can capture it.
        final int settingsRequestCode = realCode;
        dialog.setPositiveButton(defaultPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before settings are opened, so it is already gone when
                // the user comes back.
                dialog.dismiss();
                openSettings(host, settingsRequestCode);
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only delegates; the positive-button listener calls this rather than startSettingsActivity
     * directly.
     */
    private void openSettings(@NonNull Object object, int requestCode) {
        startSettingsActivity(object, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void startSettingsActivity(Object object, int requestCode) {
        // Opens the system details page for the package reported by AppUtils.getPackageName(), so
        // the user can change its permissions there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
        // Dispatches on the host's runtime type: Activity, androidx Fragment or framework
        // Fragment. For any other object no activity is started, and the dialog has already been
        // dismissed.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Chainable setters fill public fields, and build() reads them at the moment it is called.
     * Each call to build() creates a new dialog.
     */
    public static class Builder {

        public Object host;
        public Context context;
        public String title;
        public String message;
        public String negativeText;
        public String positiveText;
        /**
         * -1 is a sentinel; the dialog constructor turns any value of zero or less into its own
         * default code.
         */
        public int requestCode = -1;
        public DialogInterface.OnClickListener negativeListener;

        /**
         * The Activity serves as both the host that receives the settings result and the context
         * the dialog is built with.
         */
        public Builder(@NonNull Activity activity, @NonNull String title) {
            this.host = activity;
            this.context = activity;
            this.title = title;
        }

        public PermissionDialog build() {
            return new PermissionDialog(host, context, title, message, positiveText, negativeText,
                    negativeListener, requestCode);
        }

        public PermissionDialog.Builder setNegativeButton(String text,
                                                          DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public PermissionDialog.Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public PermissionDialog.Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }

}
