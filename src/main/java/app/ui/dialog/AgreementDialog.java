/*
 * Shows an agreement dialog that cannot be cancelled and whose positive button starts with a
 * disabled look. The constructor runs initViews, which inflates the layout, binds the view fields
 * and wires the scroll callback, so the setters can be chained right after construction.
 * resetState scrolls to the top and restarts a ten-second countdown. Each countdown tick writes
 * the remaining seconds into the positive label unless textLocked is set, and onFinish sets
 * agreeEnabled. The scroll callback reads agreeEnabled and the sticky scrolledToEnd flag to choose
 * the button's look.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.dialog.agreement.AgreementLoader;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.HostStringRes;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.scrollview.SmartScrollView;

/**
 * @description The service agreement
 */
public class AgreementDialog extends Dialog implements DialogInterface {
    public LinearLayout containerLayout;
    /**
     * The layout
     */
    public LinearLayout dialogLayout;

    /**
     * The title layout container
     */
    public ViewGroup titleLayout;

    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    public ShapeTextView negativeButton;
    /**
     * Receives the title, the countdown text and the enabled or disabled styling, while its clicks
     * are taken by submitLayout.
     */
    public ShapeTextView positiveButton;

    /**
     * The button layout
     */
    public FrameLayout submitLayout;


    public TextView titleView;

    /**
     * Content text box
     */
    public TextView contentView;

    /**
     * Whether the positive button text is kept unchanged by the countdown
     */
    public boolean textLocked = false;

    public SmartScrollView scrollView;

    /**
     * Optional outside listener. The internal scroll callback forwards every bottom report to it
     * before restyling the button, and skips it when it is null.
     */
    public SmartScrollView.ScanScrollListener scrollListener;
    /**
     * Whether the button is enabled
     */
    public boolean agreeEnabled = true;

    /**
     * Set when the scroll view first reports the bottom. Nothing in this class clears it, so
     * scrolling back up no longer changes the button's look.
     */
    public boolean scrolledToEnd = false;

    /**
     * Back presses and outside touches don't close the dialog. The no-title feature must be
     * requested before initViews calls setContentView, and the transparent window background lets
     * the layout's own shape show.
     */
    public AgreementDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
    }

    /**
     * Return to the content text input box
     *
     * @return Content text box
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * Set window content
     *
     * @param message content
     */
    public AgreementDialog setContent(String message) {
        setContentHtml(message, false);
        return this;
    }

    /**
     * Set the content text box
     *
     * @param message     Text content
     * @param isClickable Whether the text box is focusable
     */
    public AgreementDialog setContentHtml(String message, boolean isClickable) {
        if (isClickable) {
            contentView.setFocusable(true);
        } else {
            contentView.setFocusable(false);
        }
        // The message is parsed as HTML, so its tags become styled text rather than literal
        // characters.
        contentView.setText(Html.fromHtml(message));
        return this;
    }

    /**
     * Enables the agree button
     */
    public void markAgreeEnabled() {
        // The field is set before restyling because the scroll callback reads agreeEnabled and
        // would otherwise reapply the disabled look.
        agreeEnabled = true;
        setAgreeEnabled(true);
    }

    /**
     * Returns to the start state: top of content, agreement not enabled, label unlocked so the
     * countdown shows, and a fresh countdown. scrolledToEnd keeps its value.
     */
    public void resetState() {
        scrollView.scrollTo(0, 0);
        agreeEnabled = false;
        setTextLocked(false);
        startCountdown();
        setAgreeEnabled(false);
    }

    /**
     * Setting dialog size
     *
     * @param width  Width in dp units
     * @param height The height is in dp
     */
    public void setDialogSize(int width, int height) {
        // The cast requires dialogLayout's parent to be a FrameLayout. Both sizes are converted
        // from dp to pixels by DensityUtils.dp2px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(AppContext.getContext(), width);
        layoutParams.height = DensityUtils.dp2px(AppContext.getContext(), height);
        dialogLayout.setLayoutParams(layoutParams);
    }

    /**
     * Lock the positive button text
     *
     * @param isLocked Whether the text is locked
     */
    public void setTextLocked(boolean isLocked) {
        this.textLocked = isLocked;
    }

    /**
     * Set negative button
     *
     * @param negativeLabel    A tag
     * @param clickListener The listener
     */
    public AgreementDialog setNegativeButton(CharSequence negativeLabel,
                                             final OnClickListener clickListener) {
        if (negativeButton.getVisibility() == View.GONE || negativeButton.getVisibility() == View.INVISIBLE) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(negativeLabel);

        // Set the click listener for the button
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports which=0 and does not dismiss the dialog, so the caller's listener
                    // must do that if needed.
                    clickListener.onClick(AgreementDialog.this, 0);
                }
            }
        });
        return this;
    }

    /**
     * Load the agreement and show it as content
     *
     * @param url Agreement source
     */
    public AgreementDialog loadAgreement(String url) {
        // The loader's callback submits setContent as a task to BackgroundTaskRunner. The dialog
        // is returned at once, before the content arrives.
        AgreementLoader.load(url, (String content) -> BackgroundTaskRunner.getInstance().execute((data) -> setContent(content)));
        return this;
    }

    /**
     * Set up the positive button for the affirmative button listener
     *
     * @param positiveLabel    A tag
     * @param clickListener The listener
     */
    public AgreementDialog setPositiveButton(CharSequence positiveLabel,
                                             final OnClickListener clickListener) {
        if (positiveButton.getVisibility() == View.GONE || positiveButton.getVisibility() == View.INVISIBLE) {
            positiveButton.setVisibility(View.VISIBLE);
        }

        positiveButton.setText(positiveLabel);

        // The listener sits on the whole submitLayout frame rather than on the button, and reports
        // which=1. Dismissal is left to the listener.
        submitLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(AgreementDialog.this, 1);
                        }
                    }
                });
        return this;
    }

    /**
     * Changes only the positive button's appearance: true sets a fixed opaque fill colour, and
     * false applies the disabled background drawable.
     */
    public void setAgreeEnabled(boolean enabled) {
        if (enabled) {
            positiveButton.setFillColor(Color.parseColor("#FF0D94FF"));
        } else {
            positiveButton.setBackgroundResource(DrawableRes2.dialog_agreement_login_confirm_disable);
        }
    }

    /**
     * Set dialog box title
     *
     * @param title Title text
     */
    public AgreementDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Every id looked up here must exist in the inflated layout. The button starts
     * disabled-looking, and the dialog is sized 300 by 390 dp.
     */
    public final void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) AppContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(LayoutRes.host_convention_agreement_dialog, null);
        setContentView(parent);
        dialogLayout = findViewById(IdRes.dialog_layout);
        titleLayout = findViewById(IdRes.dialog_title_layout);
        submitLayout = findViewById(IdRes.sl_submit);
        contentLayout = findViewById(IdRes.dialog_content_layout);
        bottomLayout = findViewById(IdRes.dialog_bottom_layout);

        negativeButton = findViewById(IdRes.dialog_negative_button);
        positiveButton = findViewById(IdRes.dialog_positive_button);

        titleView = findViewById(IdRes.dialog_title);
        contentView = findViewById(IdRes.dialog_content);
        containerLayout = findViewById(IdRes.container_layout);
        scrollView = findViewById(IdRes.scrollView);
        setAgreeEnabled(false);
        // Until the bottom is first reached, the button looks enabled only while isBottom and
        // agreeEnabled are both true. After that, its look follows agreeEnabled alone. For
        // example, reaching the bottom at second 4 keeps it disabled until the countdown's
        // onFinish enables it.
        scrollView.setScanScrollChangedListener(new SmartScrollView.ScanScrollListener() {
            @Override
            public void onScrollToBottom(boolean isBottom) {
                if (scrollListener != null) {
                    scrollListener.onScrollToBottom(isBottom);
                }
                if (isBottom) {
                    scrolledToEnd = true;
                }
                if (scrolledToEnd) {
                    setAgreeEnabled(agreeEnabled);
                } else {
                    setAgreeEnabled(isBottom && agreeEnabled);
                }
            }
        });
        setDialogSize(300, 390);
    }

    /**
     * Counts 10 seconds in 1-second steps. onTick truncates the remaining time to whole seconds,
     * so 9980 ms shows 9, and a value under 1000 ms gives 0, which is skipped so (0S) never
     * appears.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            if (seconds > 0) {
                showCountdownText(seconds);
            }
        }

        @Override
        public void onFinish() {
            enableAgreeButton();
        }
    };

    // Start countdown
    public void startCountdown() {
        // Cancelling first makes a repeated call start over from ten seconds.
        countdownTimer.cancel();
        countdownTimer.start();
    }

    // Update displayed text during countdown
    public final void showCountdownText(int seconds) {
        if (isShowing()) {
            // The label is the agree string plus the seconds; for example, 7 gives the agree text
            // followed by (7S).
            String text = getContext().getString(HostStringRes.host_dialog_tips_agree) + "(" + seconds + "S)";
            if (!textLocked) {
                positiveButton.setText(text);
            }
        }
    }

    // Enable button after countdown
    public final void enableAgreeButton() {
        // Acts only while the dialog is showing, so a countdown that finishes on a hidden dialog
        // leaves agreeEnabled unchanged. The plain agree label is restored unless the text is
        // locked.
        if (isShowing()) {
            agreeEnabled = true;
            setAgreeEnabled(true);
            if (!textLocked) {
                positiveButton.setText(HostStringRes.host_dialog_tips_agree);
            }
        }
    }
}
