/*
 * Builds its whole UI in code as a DialogFragment: a rounded white card with a numeric code field,
 * a resend button, and cancel and confirm buttons side by side. requestCode and submit each
 * enqueue one Retrofit call and parse the JSON reply with ResultBody; a disabled button or the
 * submitting flag keeps a second request from starting while one is pending. A successful code
 * request starts a 60-second countdown on the resend button, and onDestroyView cancels it. Strings
 * are looked up by resource name at run time, so the dialog still builds when some of them are
 * absent.
 */
package com.huawei.android.klt.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;

import app.http.client.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The last step of an account cancellation: the user has a verification code sent to the
 * account's phone, types it in and confirms. The dialog then asks the server to deregister the
 * account with the code and the reason, and on success closes and calls the listener's
 * onSubmitSuccess. A wrong code or a failed request shows a toast and leaves the dialog open.
 * <p>
 * Requests go through the app's RetrofitManager. Texts are the app strings host_input_code,
 * host_get_code_again, host_code_time_s, host_sms_code_has_send, me_enter_right_code,
 * host_btn_cancel and host_btn_confirm, looked up by name; the framework's own strings stand in
 * for the buttons while those are missing.
 */
public class CancellationDialog extends DialogFragment {

    /**
     * The argument key under which the reason survives the fragment being recreated through the
     * no-argument constructor.
     */
    private static final String KEY_REASON = "reason";
    /**
     * The countdown runs for 60 s and ticks once a second, so the resend button shows 60 down to
     * 1.
     */
    private static final long COUNT_DOWN_MILLIS = 60_000L;
    public String reason;
    public OnSubmitListener listener;

    public EditText codeInput;
    public TextView getCodeButton;
    public TextView confirmButton;
    public CountDownTimer countDownTimer;
    /**
     * True while a deregister call is pending; submit returns early while it is set, so a double
     * tap sends one request.
     */
    public boolean submitting;

    /**
     * Needed by the framework to recreate the fragment; onCreateDialog then restores the reason
     * from the arguments and the listener from the activity.
     */
    public CancellationDialog() {
    }

    public CancellationDialog(String reason, OnSubmitListener listener) {
        this.reason = reason;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString(KEY_REASON, reason);
        // The reason is also stored in the arguments so it survives recreation. The listener is
        // not stored, so after recreation it must come back through setListener or from a hosting
        // activity that implements OnSubmitListener.
        setArguments(args);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // After recreation these fields are empty, so the reason is read back from the arguments,
        // and the listener falls back to the activity when the activity implements the interface.
        if (reason == null && getArguments() != null) {
            reason = getArguments().getString(KEY_REASON);
        }
        if (listener == null && getActivity() instanceof OnSubmitListener) {
            listener = (OnSubmitListener) getActivity();
        }
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context));
        // Taps outside do not close the dialog; the back key still can, since cancelability is
        // left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // Screen width minus 32dp on each side: 1080 px at density 3 gives 1080 - 192 = 888
            // px.
            params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * dp(context, 32);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 16));
        root.setBackground(background);
        // No bottom padding, so the button row, 52dp high, sits flush with the card's bottom edge.
        root.setPadding(dp(context, 24), dp(context, 24), dp(context, 24), 0);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.parseColor("#F5F5F5"));
        inputBackground.setCornerRadius(dp(context, 8));
        codeRow.setBackground(inputBackground);
        codeRow.setPadding(dp(context, 12), 0, dp(context, 12), 0);

        codeInput = new EditText(context);
        codeInput.setBackground(null);
        codeInput.setSingleLine(true);
        // A digits-only keyboard for the numeric code.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A fallback of 0 gives an empty hint when the app string is absent.
        codeInput.setHint(appString(context, "host_input_code", 0));
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));

        getCodeButton = new TextView(context);
        getCodeButton.setTextColor(Color.parseColor("#0D94FF"));
        getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setText(appString(context, "host_get_code_again", 0));
        getCodeButton.setOnClickListener(v -> requestCode());
        codeRow.addView(getCodeButton, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 48)));
        root.addView(codeRow, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = createButton(context,
            appString(context, "host_btn_cancel", android.R.string.cancel), Color.parseColor("#333333"));
        // Cancel closes the dialog without any request and without calling the listener; the
        // state-loss variant avoids an exception when the state has already been saved.
        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        confirmButton = createButton(context,
            appString(context, "host_btn_confirm", android.R.string.ok), Color.parseColor("#0D94FF"));
        confirmButton.setOnClickListener(v -> submit());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(context, 52), 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, dp(context, 52), 1f));
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(context, 16);
        root.addView(buttons, buttonsParams);
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    // ---------------------------------------------------------------- requests

    /** Asks the server to send a code; the button then counts down before it can be used again. */
    public void requestCode() {
        // getContext is null once the fragment is detached, so a late tap does nothing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AccountApi api = createApi();
        if (api == null) {
            showToast(appString(context, "host_network_error", 0));
            return;
        }
        // The button stays disabled while the request is pending and, on success, through the
        // whole countdown; only a failure or the end of the countdown turns it back on.
        getCodeButton.setEnabled(false);
        api.getVerifyCode().enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // parse treats an HTTP error, an empty body or unparseable JSON as failure with
                // empty details, and showToast then shows nothing.
                ResultBody result = ResultBody.parse(response);
                if (result.success) {
                    startCountDown();
                    showToast(appString(getContext(), "host_sms_code_has_send", 0));
                } else {
                    getCodeButton.setEnabled(true);
                    showToast(result.details);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                getCodeButton.setEnabled(true);
                showToast(appString(getContext(), "host_network_error", 0));
            }
        });
    }

    /** Sends the code and the reason; success closes the dialog and tells the listener. */
    public void submit() {
        Context context = getContext();
        if (context == null || submitting) {
            return;
        }
        // Whitespace is trimmed before the empty check, so a field holding only spaces counts as
        // empty and sends nothing.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(appString(context, "host_input_code", 0));
            return;
        }
        AccountApi api = createApi();
        if (api == null) {
            showToast(appString(context, "host_network_error", 0));
            return;
        }
        submitting = true;
        confirmButton.setEnabled(false);
        // A null reason is sent as an empty string; both values go as query parameters of the
        // POST.
        api.deregister(code, reason == null ? "" : reason).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // The flag and the button are reset before the result is examined, so a failed
                // attempt can be retried at once.
                submitting = false;
                confirmButton.setEnabled(true);
                ResultBody result = ResultBody.parse(response);
                if (result.success) {
                    // The dialog is dismissed first and the listener called second, so the
                    // listener runs with the dialog already closing.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onSubmitSuccess();
                    }
                } else {
                    String message = appString(getContext(), "me_enter_right_code", 0);
                    // The server's details take priority; without any, the generic wrong-code
                    // message is shown.
                    showToast(TextUtils.isEmpty(result.details) ? message : result.details);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                submitting = false;
                confirmButton.setEnabled(true);
                showToast(appString(getContext(), "host_network_error", 0));
            }
        });
    }

    private void startCountDown() {
        // Cancelling any earlier timer keeps two countdowns from writing to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Rounds up to whole seconds: 59,400 ms left gives (59400 + 999) / 1000 = 60, so
                // the label never shows 0 while time remains.
                String seconds = String.valueOf((millisUntilFinished + 999) / 1000);
                int id = context.getResources().getIdentifier("host_code_time_s", "string", context.getPackageName());
                // host_code_time_s is used as a format string with the seconds as its argument;
                // without that string the label falls back to a form such as "45s".
                getCodeButton.setText(id != 0 ? context.getString(id, seconds) : seconds + "s");
            }

            @Override
            public void onFinish() {
                // Turns the button back on with its resend label once the 60 s are over.
                getCodeButton.setEnabled(true);
                getCodeButton.setText(appString(getContext(), "host_get_code_again", 0));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps it from ticking against views that are no longer shown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void showToast(String text) {
        Context context = getContext();
        // A null context after detach and empty text, such as missing server details, both show
        // nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics());
    }

    /** The app string called name, else the framework string fallback (or "" without one). */
    private static String appString(Context context, String name, int fallback) {
        if (context == null) {
            return "";
        }
        // getIdentifier looks the name up at run time and returns 0 when the app package has no
        // such string.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        // For example, with host_btn_cancel absent and android.R.string.cancel as the fallback,
        // the framework's cancel text is returned; a fallback of 0 returns "".
        return fallback != 0 ? context.getString(fallback) : "";
    }

    /** The account service on the app's Retrofit, or null when the network layer is not there. */
    private static AccountApi createApi() {
        // Callers check for null and show the network-error toast instead of sending.
        return RetrofitManager.getInstance().createService(AccountApi.class);
    }

    /** The account calls of the personal centre that this dialog makes. */
    public interface AccountApi {
        /**
         * Both endpoints return the raw reply as a String, which ResultBody parses.
         */
        @POST("api/personal-center/account/getVerifyCode")
        Call<String> getVerifyCode();

        @POST("api/personal-center/account/deregister")
        Call<String> deregister(@Query("code") String code, @Query("reason") String reason);
    }

    /** The server's answer: success when the call went through and its "data" is true. */
    private static final class ResultBody {
        final boolean success;
        final String details;

        ResultBody(boolean success, String details) {
            this.success = success;
            this.details = details;
        }

        /**
         * A non-2xx status, an empty body or a JSON error gives failure with empty details.
         * Otherwise success is the "data" field, false when it is missing or not a boolean, so
         * {"data":true} succeeds and {"data":"yes"} fails; "details" defaults to "".
         */
        static ResultBody parse(Response<String> response) {
            if (!response.isSuccessful() || response.body() == null) {
                return new ResultBody(false, "");
            }
            try {
                JSONObject json = new JSONObject(response.body());
                return new ResultBody(json.optBoolean("data", false), json.optString("details", ""));
            } catch (Exception e) {
                return new ResultBody(false, "");
            }
        }
    }

    /**
     * Called once after a successful deregistration, after the dialog has been dismissed.
     */
    public interface OnSubmitListener {
        void onSubmitSuccess();
    }
}
