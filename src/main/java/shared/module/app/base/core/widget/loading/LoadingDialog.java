/*
 * Builds the box in the constructor and keeps the message in a field, so the text view always
 * shows the last message set. showLoading and dismissLoading guard the window calls. Showing is
 * skipped while the owning activity is finishing or destroyed. Dismissing ignores the
 * IllegalArgumentException raised when the window is already gone. setText and setLoadingText both
 * lead to setMessage.
 */
package shared.module.app.base.core.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Modal loading indicator: a spinner in a dark rounded box, with an optional message under it.
 * The view is built in code.
 */
public class LoadingDialog extends AppCompatDialog {

    /**
     * Created in init; applyMessage does nothing while it is still null.
     */
    private TextView messageView;
    /**
     * The text last given to setMessage; null or empty hides the line.
     */
    private CharSequence message;

    /**
     * Not cancelable: back and outside taps leave it showing until dismissed.
     */
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init(context);
    }

    /**
     * The caller chooses cancelable. Outside touches still never cancel, and when the dialog is
     * cancelable, back cancels it and reaches cancelListener.
     */
    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setCanceledOnTouchOutside(false);
        init(context);
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 96dp at density 3.0 gives
     * 288px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // A 96dp minimum keeps the box square-ish when only the spinner is shown.
        box.setMinimumWidth(dp(context, 96));
        box.setMinimumHeight(dp(context, 96));
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black with alpha 0xCC, about 80% opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 12));
        box.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        // Long messages wrap within 200dp instead of widening the box.
        messageView.setMaxWidth(dp(context, 200));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        box.addView(messageView, textParams);
        // At construction the message is still null, so this call hides the text line.
        applyMessage();

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0 leaves the screen behind uncovered, and the transparent background
            // shows only the rounded box.
            window.setDimAmount(0f);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void applyMessage() {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        // GONE also removes the view's 12dp top margin from the layout, so the spinner stays
        // centred.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    /**
     * Text under the spinner; an empty text hides the line.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    /**
     * Another name for setMessage.
     */
    public void setText(CharSequence text) {
        setMessage(text);
    }

    /**
     * Another name for setMessage.
     */
    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }

    /**
     * Uses the same unwrapping as findActivity. A context with no activity counts as not gone, so
     * showing is still tried.
     */
    private boolean isHostGone() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    /**
     * Shows the dialog unless it is already showing or its activity is going away.
     */
    public void showLoading() {
        // The isShowing check makes repeated calls do nothing while the dialog is up.
        if (isShowing() || isHostGone()) {
            return;
        }
        show();
    }

    /**
     * Closes the dialog if it is showing; a window already gone with its activity is ignored.
     */
    public void dismissLoading() {
        // A dialog that is not showing is left alone, so dismissLoading can be called more than
        // once.
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // The window was removed together with a destroyed activity; nothing is left to close.
        }
    }
}
