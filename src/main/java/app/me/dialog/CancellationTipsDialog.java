/*
 * A title-less dialog on a transparent window that shows a cancellation tip layout with a confirm
 * button and an email view. The constructor applies the window settings and cancel flags, then
 * inflates the layout and sizes the window to full width. Clicks on both views go through onClick
 * to an optional OnButtonClickListener, which setClickListener installs and which returns the
 * dialog for chaining.
 */
package app.me.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

public class CancellationTipsDialog extends Dialog implements View.OnClickListener {

    public TextView confirmButton, emailView;

    public OnButtonClickListener clickListener;

    /**
     * The cancel flag controls both cancelling with the back key and cancelling on a touch outside
     * the dialog.
     */
    public CancellationTipsDialog(@NonNull Context context, boolean cancel) {
        super(context);
        // requestWindowFeature must run before setContentView, which is why it comes ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        initView(context);
    }

    /**
     * Centers the window at full width and content height; it returns early when the dialog has no
     * window.
     */
    public final void applyBottomLayout(Context context, int color) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public CancellationTipsDialog setClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View v = inflater.inflate(LayoutRes.me_cancellation_tips_bind_dialog, null);
        confirmButton = v.findViewById(ViewIds.tv_confirm);
        emailView = v.findViewById(ViewIds.tv_email);
        confirmButton.setOnClickListener(this);
        emailView.setOnClickListener(this);
        setContentView(v);
        applyBottomLayout(context, 0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Confirm dismisses the dialog even with no listener set and then notifies the listener;
        // the email view only notifies and leaves the dialog open.
        if (viewId == ViewIds.tv_confirm) {
            dismiss();
            if (clickListener != null) {
                clickListener.onConfirm(v);
            }
        }
        if (viewId == ViewIds.tv_email) {
            if (clickListener != null) {
                clickListener.onEmailClick(v);
            }
        }
    }

    /**
     * Both callbacks receive the clicked view.
     */
    public interface OnButtonClickListener {
        void onConfirm(View view);
        void onEmailClick(View view);
    }
}
