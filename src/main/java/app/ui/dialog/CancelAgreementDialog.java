/*
 * Non-cancelable dialog that shows a title and HTML text inside a scroll view, with a negative
 * button and a positive button that starts disabled. Scroll-to-bottom events from the scroll view
 * go through the listener set in initViews. That listener latches scrolledToBottom on the first
 * bottom event and from then on sets the positive state from confirmEnabled; enablePositiveButton
 * enables the button without any scrolling. updatePositiveButtonState recolors the button and sets
 * positiveActive, which the submitLayout click handler checks before calling the positive action
 * with which = 1, while the negative action gets which = 0. Neither handler dismisses the dialog,
 * and back presses and outside touches are ignored, so the actions must close it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.client.android.base.ui.Drawables;
import app.resource.drawable.Ids;
import app.client.android.base.ui.Layouts;

import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.scrollview.SmartScrollView;

/**
 * agreement dialog, the positive button is enabled once the content is scrolled to the bottom
 */
public class CancelAgreementDialog extends Dialog implements DialogInterface {
    public LinearLayout contentLayout;
    public FrameLayout submitLayout;
    public ShapeTextView negativeButton;
    public ShapeTextView positiveButton;
    public TextView titleView;
    public TextView contentText;
    public SmartScrollView scrollView;
    /**
     * Second condition for enabling the positive button once scrolling has reached the bottom; it
     * is true by default, so reaching the bottom is enough on its own.
     */
    public boolean confirmEnabled = true;
    /**
     * Set to true by the first bottom event and never reset here, so scrolling back up afterwards
     * keeps the button enabled.
     */
    public boolean scrolledToBottom = false;
    /**
     * Optional outside observer that receives every scroll-to-bottom event before the button state
     * is updated.
     */
    public SmartScrollView.ScanScrollListener scrollListener;
    /**
     * Gate read by the submitLayout click handler and written only by updatePositiveButtonState.
     */
    private boolean positiveActive = false;

    public CancelAgreementDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Replaces the default window background with a transparent one; this is skipped when
            // the dialog has no window.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
    }

    public TextView getContentText() {
        return contentText;
    }

    public CancelAgreementDialog setContent(String content) {
        setContentHtml(content, false);
        return this;
    }

    /**
     * When contentCanLongClick is true the text view is made focusable. The string is parsed as
     * HTML either way, so plain strings passed through setContent get the same parsing.
     */
    public CancelAgreementDialog setContentHtml(String content, boolean contentCanLongClick) {
        if (contentCanLongClick) {
            contentText.setFocusable(true);
        } else {
            contentText.setFocusable(false);
        }
        contentText.setText(Html.fromHtml(content));
        return this;
    }

    /**
     * enable positive button
     */
    public void enablePositiveButton() {
        // confirmEnabled is set first so that later scroll events, once the bottom latch is set,
        // keep the button enabled instead of turning it off.
        confirmEnabled = true;
        updatePositiveButtonState(true);
    }

    /**
     * 设置显示的宽高
     *
     * @param width  dp
     * @param height dp
     */
    public void setSize(int width, int height) {
        // The cast requires contentLayout's parent to be a FrameLayout. dp are converted with the
        // density of AppContext.getContext(), so 270 dp at density 2.0 gives 540 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(AppContext.getContext(), width);
        layoutParams.height = DensityUtils.dpToPx(AppContext.getContext(), height);
        contentLayout.setLayoutParams(layoutParams);
    }

    public CancelAgreementDialog setNegativeAction(CharSequence text, OnClickListener action) {
        // A hidden button is made visible again, so this call alone is enough to show it.
        if (negativeButton.getVisibility() == View.GONE || negativeButton.getVisibility() == View.INVISIBLE) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    // which is 0 for the negative button; with a null action the click does
                    // nothing and the dialog stays open.
                    action.onClick(CancelAgreementDialog.this, 0);
                }
            }
        });
        return this;
    }

    public CancelAgreementDialog setPositiveAction(CharSequence text, OnClickListener action) {
        if (positiveButton.getVisibility() == View.GONE || positiveButton.getVisibility() == View.INVISIBLE) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        positiveButton.setText(text);
        // The click goes to the surrounding submitLayout, not the button itself, and it fires
        // only while the button is in its enabled state.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!positiveActive) {
                    return;
                }
                if (action != null) {
                    // which is 1 for the positive button; closing the dialog is left to the
                    // action.
                    action.onClick(CancelAgreementDialog.this, 1);
                }
            }
        });
        return this;
    }

    public void updatePositiveButtonState(boolean enabled) {
        positiveActive = enabled;
        if (enabled) {
            positiveButton.setFillColor(Color.parseColor("#FF0D94FF"));
        } else {
            positiveButton.setBackgroundResource(Drawables.dialog_agreement_login_confirm_disable);
        }
    }

    public CancelAgreementDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) AppContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and then set as the content view; the lookups below depend
        // on this layout containing those ids.
        View root = inflater.inflate(Layouts.host_convention_cancel_agreement_dialog, null);
        setContentView(root);
        contentLayout = findViewById(Ids.dialog_layout);
        submitLayout = findViewById(Ids.sl_submit);
        negativeButton = findViewById(Ids.dialog_negative_button);
        positiveButton = findViewById(Ids.dialog_positive_button);
        titleView = findViewById(Ids.dialog_title);
        contentText = findViewById(Ids.dialog_content);
        scrollView = findViewById(Ids.scrollView);
        // Starts disabled until the scroll listener or enablePositiveButton turns it on.
        updatePositiveButtonState(false);
        scrollView.setScanScrollChangedListener(new SmartScrollView.ScanScrollListener() {
            @Override
            public void onScrollToBottom(boolean bottom) {
                if (scrollListener != null) {
                    scrollListener.onScrollToBottom(bottom);
                }
                if (bottom) {
                    scrolledToBottom = true;
                }
                // Example: a first event with bottom=true sets the latch and enables the button
                // when confirmEnabled is true; a later bottom=false event still enables it because
                // the latch stays set.
                if (scrolledToBottom) {
                    updatePositiveButtonState(confirmEnabled);
                } else {
                    updatePositiveButtonState(bottom && confirmEnabled);
                }
            }
        });
        // Default size of 270 x 210 dp; a caller's setSize after construction overrides it.
        setSize(270, 210);
    }
}
