/*
 * Shows two-button confirmation dialogs as a fragment whose view is built entirely in code. The
 * instance showConfirmDialog copies the message, button texts and listener into a new
 * ConfirmDialogFragment and shows it under one fixed tag. The static variant supplies the Cancel
 * and OK texts and a listener that closes the dialog before routing the tap to a ConfirmListener.
 * Inside the fragment, onCreateDialog sizes and centres the window, each button forwards its side
 * to the listener, and onActivityCreated closes a copy the system recreated without one.
 */
package app.client.mobile.modules.widget.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.android.klt.R;

import common.general.app.base.dialog.callback.confirm.ConfirmListener;

/**
 * Confirmation dialogs with a message and two buttons side by side.
 */
public class DialogHelper {

    /**
     * Every dialog from this helper is added to the fragment manager under this same tag.
     */
    private static final String TAG = "DialogHelper.confirm";

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile DialogHelper instance;

    /**
     * Told which button was tapped: isLeft is true for the left button and false for the right
     * one. The buttons do not close the dialog; the listener decides, usually with
     * dialog.dismiss().
     */
    public interface OnButtonClickListener {
        void onClick(DialogFragment dialog, boolean isLeft);
    }

    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one helper.
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the message with the two button texts in a centred dialog through the fragment
     * manager. cancelable decides whether back and outside taps close it. Nothing is shown when
     * the manager has already saved its state.
     */
    public void showConfirmDialog(Context context, boolean cancelable, FragmentManager fragmentManager,
        String message, String leftText, String rightText, OnButtonClickListener listener) {
        // Showing after the state is saved would make the fragment commit throw an
        // IllegalStateException, so the request is dropped silently instead.
        if (fragmentManager == null || fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
            return;
        }
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        // The values go into plain fields, not fragment arguments, so they do not survive the
        // system recreating the fragment.
        dialog.message = message;
        dialog.leftText = leftText;
        dialog.rightText = rightText;
        dialog.listener = listener;
        // This flag decides whether back closes the dialog; onCreateDialog reads it again to
        // decide whether an outside tap does.
        dialog.setCancelable(cancelable);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Asks the user to confirm the message, with Cancel on the left and OK on the right; either
     * button closes the dialog and then tells the listener.
     */
    public static void showConfirmDialog(FragmentActivity activity, String message, ConfirmListener listener) {
        if (activity == null) {
            return;
        }
        getInstance().showConfirmDialog(activity, true, activity.getSupportFragmentManager(), message,
            activity.getString(R.string.host_cancel), activity.getString(R.string.host_sure), (dialog, isLeft) -> {
                // Dismissing first means the dialog closes even when no ConfirmListener was given.
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                // Left is Cancel and right is OK, following the order of the texts passed above.
                if (isLeft) {
                    listener.onCancel();
                } else {
                    listener.onConfirm();
                }
            });
    }

    /**
     * The dialog itself; its view is built in code. It holds the listener in memory only, so a
     * copy recreated by the system closes itself.
     */
    public static class ConfirmDialogFragment extends DialogFragment {
        String message;
        String leftText;
        String rightText;
        OnButtonClickListener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            AppCompatDialog dialog = new AppCompatDialog(context);
            // Without a title bar, only the view built in buildView fills the dialog.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(buildView(context));
            dialog.setCanceledOnTouchOutside(isCancelable());
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded white background of the built
                // view show instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The width is fixed in dp, for example 280 dp at density 2.625 gives 735 px; the
                // height follows the content.
                attrs.width = dp(context, 280);
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attrs);
            }
            return dialog;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A non-null saved state means the system recreated this fragment, with no listener
            // and no texts, so it would otherwise show an empty message and buttons with no
            // callback.
            if (savedInstanceState != null && listener == null) {
                dismissAllowingStateLoss();
            }
        }

        private static int dp(Context context, float value) {
            // The cast drops the fraction, for example 16 dp at density 1.33 gives 21.28 and
            // becomes 21 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
        }

        private View buildView(Context context) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(context, 16));
            root.setBackground(bg);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.parseColor("#FF333333"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setGravity(Gravity.CENTER);
            int pad = dp(context, 24);
            messageView.setPadding(pad, pad, pad, pad);
            root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            // The divider is one pixel, not one dp, so it stays a hairline at every density.
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 on both buttons splits the row equally between them, after
            // the 1 px middle line.
            buttons.addView(buildButton(context, leftText, Color.parseColor("#FF999999"), true),
                new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
            View middle = new View(context);
            middle.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            buttons.addView(middle, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            buttons.addView(buildButton(context, rightText, Color.parseColor("#FF0D94FF"), false),
                new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
            root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return root;
        }

        private TextView buildButton(Context context, String text, int color, boolean isLeft) {
            TextView button = new TextView(context);
            button.setText(TextUtils.isEmpty(text) ? "" : text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                // When no listener is set, a tap on either button simply closes the dialog.
                if (listener != null) {
                    listener.onClick(this, isLeft);
                } else {
                    dismissAllowingStateLoss();
                }
            });
            return button;
        }
    }
}
