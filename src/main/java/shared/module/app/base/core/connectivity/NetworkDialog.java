/*
 * Builds its whole view in code in the constructor: a white rounded column with a title, a tip and
 * a settings link. The column sits in a 280dp-wide window with a transparent background. The
 * dialog can't be canceled, so only dismiss() closes it. The back key goes to the activity found
 * under the dialog's context, and the settings link starts the system settings from that same
 * context.
 */
package shared.module.app.base.core.connectivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.huawei.android.klt.R;

/**
 * Shown over a screen while the device has no network: a short notice and a button that opens the
 * system's network settings. The screen's network watch shows and dismisses it; touches outside
 * leave it up, and the back key goes to the screen beneath, so the user can still leave it.
 */
public class NetworkDialog extends AppCompatDialog {

    public NetworkDialog(Context context) {
        super(context);
        // Not cancelable, so neither back nor an outside touch closes the dialog; back is handled
        // only by the key listener set in init.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init(context);
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 20dp at density 2.75 gives
     * 55px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 20);
        // The bottom padding is 12dp, and the settings row below adds its own 10dp padding inside
        // it.
        box.setPadding(pad, pad, pad, dp(context, 12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 12));
        box.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(R.string.host_no_net_work);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        box.addView(title, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tip = new TextView(context);
        tip.setText(R.string.host_no_net_work_tip);
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = dp(context, 8);
        box.addView(tip, tipParams);

        TextView settings = new TextView(context);
        settings.setText(R.string.host_network_settings);
        settings.setTextColor(Color.parseColor("#0D94FF"));
        settings.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        settings.setGravity(Gravity.CENTER);
        int buttonPad = dp(context, 10);
        settings.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        // The dialog stays up after the tap; the screen's network watch decides when to dismiss
        // it.
        settings.setOnClickListener(v -> openNetworkSettings());
        LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsParams.topMargin = dp(context, 12);
        box.addView(settings, settingsParams);

        // The width is fixed at 280dp and the height wraps. The transparent window background lets
        // the rounded corners show instead of the default dialog frame.
        setContentView(box, new ViewGroup.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back goes to the screen under the dialog: the dialog comes back on the next check while
        // the network is still missing, so dismissing it alone would do nothing.
        setOnKeyListener((dialog, keyCode, event) -> {
            // Back's ACTION_DOWN and every other key return false and fall through; since the
            // dialog is not cancelable, back's default handling doesn't close it.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            Activity activity = findActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
            // Back is consumed even when no activity is found or the activity is finishing.
            return true;
        });
    }

    /**
     * Opens the system's wireless settings, or the general settings where there are none.
     */
    public void openNetworkSettings() {
        Context context = getContext();
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // A context with no activity in its chain can start an activity only as a new task, so the
        // flag is added only in that case.
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            // Copies the flags so that NEW_TASK carries over to the fallback intent.
            fallback.setFlags(intent.getFlags());
            try {
                context.startActivity(fallback);
            } catch (ActivityNotFoundException ignored) {
                // No settings screen on this device.
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as the theme wrapper a dialog gets, until it finds an
     * Activity. Returns null when the chain ends without one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
