/*
 * Builds a white, rounded dialog card entirely in code and keeps each part in a public field. The
 * constructor drops the window title and runs initView, which stacks an icon, a title block, a
 * scrolling message block, a separator line and a row holding a negative button, a divider, a
 * positive button and a single button, all hidden at first. Setters make a part visible as it gets
 * content, and every button change runs updateButtonBar so the lines and the row match the visible
 * buttons. lastButton records the button last labelled or shown, so setButtonTextColor knows which
 * one to colour.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.R;

/**
 * The app's plain dialog: an optional icon, a title, a message and up to two buttons (or one
 * single button) in a bottom row. Its views are built in code and carry the dialog_* ids, so
 * subclasses and callers can also reach them with findViewById.
 * <p>
 * Title and message stay hidden until they get a text; a button shows once it gets a label. A
 * button click calls its listener and leaves closing the dialog to it; a button without a listener
 * just closes the dialog.
 */
public class CommonDialog extends Dialog implements DialogInterface {

    /**
     * These are bit flags: 3 is 1 | 2, so setButtonStyle tests each bit with & and a value of 3
     * shows both buttons.
     */
    public static final int BUTTON_STYLE_POSITIVE = 1;
    public static final int BUTTON_STYLE_NEGATIVE = 2;
    public static final int BUTTON_STYLE_BOTH = 3;

    /**
     * The positive and single buttons start in DEFAULT_POSITIVE_COLOR, the negative one in
     * DEFAULT_NEGATIVE_COLOR; LINE_COLOR paints both separators.
     */
    private static final int DEFAULT_POSITIVE_COLOR = Color.parseColor("#0D94FF");
    private static final int DEFAULT_NEGATIVE_COLOR = Color.parseColor("#333333");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    /**
     * All view fields are assigned in initView and stay null until it has run.
     */
    public LinearLayout dialogLayout;
    public ImageView iconView;
    public LinearLayout titleLayout;
    public TextView titleView;
    public LinearLayout contentLayout;
    public ScrollView contentScroll;
    public TextView messageView;
    public View bottomLine;
    public LinearLayout bottomLayout;
    public TextView negativeButton;
    public View buttonLine;
    public TextView positiveButton;
    public TextView singleButton;
    /** The button that was last given a label or shown; setButtonTextColor colours it. */
    public TextView lastButton;

    public CommonDialog(@NonNull Context context) {
        super(context);
        // Must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView is called from the constructor, so an overriding subclass's initView runs
        // before that subclass's own field initializers have been applied.
        initView();
    }

    /**
     * Builds the views and sets them as content. Subclasses that override it call super first and
     * may then look up the dialog_* views.
     */
    public void initView() {
        Context context = getContext();
        // The card sits in this root with MATCH_PARENT width, so its width is the window width set
        // at the end of initView.
        FrameLayout root = new FrameLayout(context);

        dialogLayout = new LinearLayout(context);
        dialogLayout.setId(R.id.dialog_layout);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // setBackgroundRes later replaces this whole drawable, so the white colour and 16dp
        // corners are lost unless the new resource supplies them.
        background.setCornerRadius(dp(16));
        dialogLayout.setBackground(background);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(dialogLayout, layoutParams);

        iconView = new ImageView(context);
        iconView.setId(R.id.dialog_image_view);
        // No image is set here; a caller fetches iconView, gives it an image and calls
        // setIconVisibility.
        iconView.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = dp(24);
        dialogLayout.addView(iconView, iconParams);

        titleLayout = new LinearLayout(context);
        titleLayout.setId(R.id.dialog_title_layout);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 0 because the space below comes from the message block's top
        // padding and the separator's top margin.
        titleLayout.setPadding(dp(24), dp(24), dp(24), 0);
        titleLayout.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setId(R.id.dialog_title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogLayout.addView(titleLayout, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new LinearLayout(context);
        contentLayout.setId(R.id.dialog_content_layout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(24), dp(16), dp(24), 0);
        contentLayout.setVisibility(View.GONE);
        contentScroll = new ScrollView(context);
        contentScroll.setFillViewport(false);
        messageView = new TextView(context);
        messageView.setId(R.id.dialog_content);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        // Adds 4dp between message lines on top of the normal spacing (multiplier 1).
        messageView.setLineSpacing(dp(4), 1f);
        contentScroll.addView(messageView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(contentScroll, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogLayout.addView(contentLayout, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bottomLine = new View(context);
        bottomLine.setId(R.id.dialog_bottom_separator_line);
        bottomLine.setBackgroundColor(LINE_COLOR);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lineParams.topMargin = dp(24);
        dialogLayout.addView(bottomLine, lineParams);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setId(R.id.dialog_bottom_layout);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = createButton(context, R.id.dialog_negative_button, DEFAULT_NEGATIVE_COLOR);
        buttonLine = new View(context);
        buttonLine.setId(R.id.dialog_bottom_separator_btn_line);
        buttonLine.setBackgroundColor(LINE_COLOR);
        positiveButton = createButton(context, R.id.dialog_positive_button, DEFAULT_POSITIVE_COLOR);
        singleButton = createButton(context, R.id.dialog_button, DEFAULT_POSITIVE_COLOR);
        // Every button gets width 0 and weight 1, so visible buttons split the row evenly and GONE
        // ones take no space: the single button alone fills the row, and the pair share it around
        // the divider.
        bottomLayout.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(52), 1f));
        bottomLayout.addView(buttonLine, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), dp(52)));
        bottomLayout.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(52), 1f));
        bottomLayout.addView(singleButton, new LinearLayout.LayoutParams(0, dp(52), 1f));
        dialogLayout.addView(bottomLayout, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // All buttons start GONE, so this first run hides the row, the divider and the separator
        // line.
        updateButtonBar();

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded card show, not the default
            // dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The window keeps a 32dp gap on each side and is at most 400dp wide: at density 3 on
            // a 1080-pixel screen, 1080 - 192 = 888 is below 1200, so the width is 888 pixels.
            params.width = Math.min(screenWidth - dp(64), dp(400));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private TextView createButton(Context context, int id, int color) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setSingleLine(true);
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getContext().getResources().getDisplayMetrics());
    }

    /** Shows the separator lines and the bottom row only around the buttons that are visible. */
    private void updateButtonBar() {
        boolean negative = negativeButton.getVisibility() == View.VISIBLE;
        boolean positive = positiveButton.getVisibility() == View.VISIBLE;
        boolean single = singleButton.getVisibility() == View.VISIBLE;
        // The divider shows only when both pair buttons are visible; the single button on its own
        // never gets one.
        buttonLine.setVisibility(negative && positive ? View.VISIBLE : View.GONE);
        boolean any = negative || positive || single;
        bottomLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private void bindButton(TextView button, CharSequence label, final OnClickListener listener,
                            final int which) {
        // Each call replaces the label and the click listener, so the last binding of a button
        // wins.
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        lastButton = button;
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The listener is given the which value passed in; the single button passes
                // BUTTON_POSITIVE, so a shared listener cannot tell it apart from the positive
                // button by which.
                listener.onClick(CommonDialog.this, which);
            } else {
                dismiss();
            }
        });
        updateButtonBar();
    }

    // ---------------------------------------------------------------- frame

    public void setBackgroundRes(int resId) {
        dialogLayout.setBackgroundResource(resId);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void hideIcon() {
        setIconVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- title

    @Override
    public void setTitle(CharSequence title) {
        // Both setTitle overrides write to the dialog's own title view, since the window title was
        // removed in the constructor.
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    /** Title visibility, for dialogs that show only their message. */
    public void setVisibilityFlag(int visibility) {
        setTitleVisibility(visibility);
    }

    public void showTitle() {
        setTitleVisibility(View.VISIBLE);
    }

    public void setTitleBold() {
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** 0 gives a regular title, any other value a bold one. */
    public void setTitleStyle(int style) {
        titleView.setTypeface(style == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    /** Space in pixels above the title. */
    public void setTitlePadding(int top) {
        // Keeps the left, right and bottom padding; the value is taken as raw pixels, not dp.
        titleLayout.setPadding(titleLayout.getPaddingLeft(), top, titleLayout.getPaddingRight(),
            titleLayout.getPaddingBottom());
    }

    public TextView getTitleView() {
        return titleView;
    }

    // ---------------------------------------------------------------- message

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A long message: left-aligned, selectable for copying and scrolling inside at most half the
     * screen height when selectable is set.
     */
    public void setMessage(CharSequence message, boolean selectable) {
        // The left alignment, selection and scrolling set below remain after a later plain
        // setMessage call, which only changes the text.
        setMessage(message);
        if (selectable) {
            messageView.setGravity(Gravity.START);
            messageView.setTextIsSelectable(true);
            // Caps the message at half the screen height, for example 1200 pixels on a
            // 2400-pixel-tall screen; longer text then scrolls inside the TextView.
            int maxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 2;
            messageView.setMaxHeight(maxHeight);
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setContentText(CharSequence content) {
        setMessage(content);
    }

    public void setMessageVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
    }

    public void setContentVisibility(int visibility) {
        setMessageVisibility(visibility);
    }

    /** Message visibility, for dialogs that show only their title. */
    public void setStyle(int visibility) {
        setMessageVisibility(visibility);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /** Space in pixels above the message. */
    public void setContentPadding(int top) {
        contentLayout.setPadding(contentLayout.getPaddingLeft(), top, contentLayout.getPaddingRight(),
            contentLayout.getPaddingBottom());
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getContentView() {
        return messageView;
    }

    // ---------------------------------------------------------------- buttons

    public void setPositiveButton(CharSequence label, OnClickListener listener) {
        bindButton(positiveButton, label, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(CharSequence label, OnClickListener listener) {
        bindButton(negativeButton, label, listener, BUTTON_NEGATIVE);
    }

    /** The negative label alone; the button then just closes the dialog. */
    public void setNegativeText(CharSequence label) {
        bindButton(negativeButton, label, null, BUTTON_NEGATIVE);
    }

    public void setLeftButton(CharSequence label, OnClickListener listener) {
        setNegativeButton(label, listener);
    }

    public void setRightButton(CharSequence label, OnClickListener listener) {
        setPositiveButton(label, listener);
    }

    public void setConfirmButton(CharSequence label, OnClickListener listener) {
        setPositiveButton(label, listener);
    }

    public void setCancelButton(CharSequence label, OnClickListener listener) {
        setNegativeButton(label, listener);
    }

    /** One full-width button in place of the pair. */
    public void setSingleButton(CharSequence label, OnClickListener listener) {
        // The pair is hidden first so that updateButtonBar, run inside bindButton, sees only the
        // single button and keeps the divider hidden.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        bindButton(singleButton, label, listener, BUTTON_POSITIVE);
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public TextView getRightButton() {
        return positiveButton;
    }

    public TextView getLeftButton() {
        return negativeButton;
    }

    public TextView getSingleButton() {
        return singleButton;
    }

    public void showPositiveButton() {
        // Only the visibility changes: a button shown here without being bound first has its
        // default empty text and no click listener, so tapping it does nothing.
        positiveButton.setVisibility(View.VISIBLE);
        lastButton = positiveButton;
        updateButtonBar();
    }

    public void showNegativeButton() {
        negativeButton.setVisibility(View.VISIBLE);
        lastButton = negativeButton;
        updateButtonBar();
    }

    /** Which buttons show: 1 the positive one, 2 the negative one, 3 both. */
    public void setButtonStyle(int style) {
        // For example a style of 2 gives 2 & 1 = 0, hiding the positive button, and 2 & 2 = 2,
        // showing the negative one.
        positiveButton.setVisibility((style & BUTTON_STYLE_POSITIVE) != 0 ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility((style & BUTTON_STYLE_NEGATIVE) != 0 ? View.VISIBLE : View.GONE);
        // lastButton is not changed here, so setButtonTextColor still colours whichever button was
        // last bound or shown.
        singleButton.setVisibility(View.GONE);
        updateButtonBar();
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
        // The single button shares the positive colour, the same default it was created with.
        singleButton.setTextColor(color);
    }

    public void setPositiveColor(int color) {
        setPositiveTextColor(color);
    }

    /**
     * Text colour of the button last labelled or shown (of every button while none is), so a
     * caller can colour each button right after setting it up.
     */
    public void setButtonTextColor(int color) {
        // lastButton is set by the first bind or show and never cleared, so the branch colouring
        // every button runs only before any button has been labelled or shown; after
        // setPositiveButton, only the positive button changes.
        if (lastButton != null) {
            lastButton.setTextColor(color);
            return;
        }
        positiveButton.setTextColor(color);
        negativeButton.setTextColor(color);
        singleButton.setTextColor(color);
    }
}
