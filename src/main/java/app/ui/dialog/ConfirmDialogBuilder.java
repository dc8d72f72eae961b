package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * @description Confirm the dialog box generator
 */
public class ConfirmDialogBuilder extends Dialog implements DialogInterface {
    public LinearLayout containerLayout;
    /**
     * The layout
     */
    public LinearLayout dialogLayout;
	
	 /**
     * The content text input field
     */
    public EditText contentEdit;

    /**
     * The title layout container
     */
    public ViewGroup titleLayout;

    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    public ShapeTextView negativeButton;
    public ShapeTextView positiveButton;

    public TextView titleView;

    /**
     * The dialog cannot be closed by back or an outside touch, and button clicks do not dismiss
     * it. Listeners must call dismiss themselves.
     */
    public ConfirmDialogBuilder(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This must come before setContentView in initViews. Android rejects window features
        // requested after content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show
            // without a frame behind it.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
    }

    /**
     * Return to the content text input box
     *
     * @return Content text box
     */
    public EditText getContentEditText() {
        return contentEdit;
    }

    /**
     * Get the cancel button
     *
     * @return button
     */
    public View getNegativeButton() {
        return negativeButton;
    }

    /**
     * Get the confirm button
     *
     * @return button
     */
    public View getPositiveButton() {
        return positiveButton;
    }

    /**
     * Set window content  不可编辑
     *
     * @param message content
     */
    public ConfirmDialogBuilder setContent(CharSequence message) {
        // Content set here is non-focusable, so the field acts as read-only text.
        setContentText(message, false);
        return this;
    }

    /**
     * Set the content text box
     *
     * @param message     Text content
     * @param isClickable Whether the text box is focusable
     */
    public ConfirmDialogBuilder setContentText(CharSequence message, boolean isClickable) {
        if (isClickable) {
            contentEdit.setFocusable(true);
        } else {
            contentEdit.setFocusable(false);
        }
        contentEdit.setText(message);
        return this;
    }

    /**
     * Setting dialog size
     *
     * @param width  Width in dp units
     * @param height The height is in dp
     */
    public void setDialogSize(int width, int height) {
        // The cast assumes dialog_layout sits inside a FrameLayout; any other parent throws
        // ClassCastException. The dp values are converted with the application context's density.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(AppContext.getContext(), width);
        layoutParams.height = DensityUtils.dp2px(AppContext.getContext(), height);
        dialogLayout.setLayoutParams(layoutParams);
    }

    /**
     * Set negative button
     *
     * @param negativeLabel    A tag
     * @param clickListener The listener
     */
    public ConfirmDialogBuilder setNegativeButton(CharSequence negativeLabel,
                                                  final OnClickListener clickListener) {
        // Setting a label always makes the button visible.
        if (negativeButton.getVisibility() == View.GONE || negativeButton.getVisibility() == View.INVISIBLE) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(negativeLabel);

        // Set the click listener for the button
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The negative button reports which = 0, not DialogInterface.BUTTON_NEGATIVE.
                    clickListener.onClick(ConfirmDialogBuilder.this, 0);
                }
            }
        });
        return this;
    }

    /**
     * Set up the positive button for the affirmative button listener
     *
     * @param positiveLabel    A tag
     * @param clickListener The listener
     */
    public ConfirmDialogBuilder setPositiveButton(CharSequence positiveLabel,
                                                  final OnClickListener clickListener) {
        if (positiveButton.getVisibility() == View.GONE || positiveButton.getVisibility() == View.INVISIBLE) {
            positiveButton.setVisibility(View.VISIBLE);
        }

        positiveButton.setText(positiveLabel);

        positiveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The positive button reports which = 1, not
                            // DialogInterface.BUTTON_POSITIVE.
                            clickListener.onClick(ConfirmDialogBuilder.this, 1);
                        }
                    }
                });
        return this;
    }

    /**
     * Set dialog box title
     *
     * @param title Title text
     */
    public ConfirmDialogBuilder setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public final void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) AppContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the root's XML layout params are dropped. setDialogSize below supplies
        // the size instead.
        View parent = inflater.inflate(LayoutRes.host_warm_prompt_dialog, null);
        setContentView(parent);
        dialogLayout = findViewById(IdRes.dialog_layout);
        titleLayout = findViewById(IdRes.dialog_title_layout);
        contentLayout = findViewById(IdRes.dialog_content_layout);
        bottomLayout = findViewById(IdRes.dialog_bottom_layout);

        negativeButton = findViewById(IdRes.dialog_negative_button);
        positiveButton = findViewById(IdRes.dialog_positive_button);

        titleView = findViewById(IdRes.dialog_title);
        contentEdit = findViewById(IdRes.dialog_content);
        containerLayout = findViewById(IdRes.container_layout);
        // Default size is 300×390 dp. Callers can call setDialogSize again after construction.
        setDialogSize(300, 390);
    }
}
