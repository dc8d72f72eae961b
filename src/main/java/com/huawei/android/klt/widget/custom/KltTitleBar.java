/*
 * Builds the whole bar in code from the KltTitleBar styled attributes. The constructor reads them
 * once and lays out the filler, bar, line and mask with RelativeLayout rules. It then fills the
 * left, right and center parts, creating every variant and showing only the one each type
 * attribute picks. The back click and the status bar mode reach the host activity through
 * findActivity, which walks the context wrappers. After construction the public setters change
 * visibility, colours, listeners and the filler without rebuilding anything.
 */
package com.huawei.android.klt.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.android.klt.R;

/**
 * The app's title bar. Its children are, in this order: a status bar filler (sized to the status
 * bar when the bar fills it), the bar itself (a RelativeLayout holding the left, center and right
 * parts), the bottom line and a mask that can be laid over everything.
 * <p>
 * Each part is chosen with the ktb_leftType / ktb_centerType / ktb_rightType attributes: a text
 * view, an image button or a custom layout (ktb_leftCustomView and so on). By default the left part
 * is a back button that finishes the hosting activity and the center part is the title text.
 */
public class KltTitleBar extends RelativeLayout {

    /**
     * Values compared with the ktb_leftType, ktb_centerType and ktb_rightType attributes;
     * TYPE_NONE matches no part, so every variant on that side stays hidden.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT_VIEW = 1;
    public static final int TYPE_IMAGE_BUTTON = 2;
    public static final int TYPE_CUSTOM_VIEW = 3;

    /**
     * Colour used for default texts, the default back icon and its fallback chevron.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    /**
     * Direct children of the bar, created in build; maskView's top and bottom are tied to the
     * filler and the line, so it spans the full height.
     */
    public View statusBarView;
    public RelativeLayout mainLayout;
    public View bottomLine;
    public View maskView;

    /**
     * Each part here is created in build except the three custom views, which stay null unless
     * their layout attribute names a resource.
     */
    public ImageButton leftImageButton;
    public TextView leftTextView;
    public View leftCustomView;
    public TextView centerTextView;
    public View centerCustomView;
    public TextView rightTextView;
    public ImageButton rightImageButton;
    public View rightCustomView;

    /**
     * Read from the attributes; fillStatusBar is also set by setStatusBarMode and statusBarColor
     * by setStatusBarColor, while titleBarColor is only set at construction.
     */
    public boolean fillStatusBar;
    public int statusBarColor;
    public int titleBarColor;

    public KltTitleBar(Context context) {
        this(context, null);
    }

    public KltTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes are recycled in finally, so they are released even when building
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KltTitleBar, defStyleAttr, 0);
        try {
            build(context, a);
        } finally {
            a.recycle();
        }
    }

    private void build(Context context, TypedArray a) {
        fillStatusBar = a.getBoolean(R.styleable.KltTitleBar_ktb_fillStatusBar, false);
        titleBarColor = a.getColor(R.styleable.KltTitleBar_ktb_titleBarColor, Color.WHITE);
        // The filler takes the bar colour unless its own colour is given.
        statusBarColor = a.getColor(R.styleable.KltTitleBar_ktb_statusBarColor, titleBarColor);
        int barHeight = a.getDimensionPixelSize(R.styleable.KltTitleBar_ktb_titleBarHeight, dp(44));
        boolean showBottomLine = a.getBoolean(R.styleable.KltTitleBar_ktb_showBottomLine, true);
        int lineColor = a.getColor(R.styleable.KltTitleBar_ktb_bottomLineColor, Color.parseColor("#DDDDDD"));
        // A background set from XML or a style wins over ktb_titleBarColor.
        if (getBackground() == null) {
            setBackgroundColor(titleBarColor);
        }

        statusBarView = new View(context);
        statusBarView.setId(View.generateViewId());
        statusBarView.setBackgroundColor(statusBarColor);
        // Without ktb_fillStatusBar the filler has zero height, so the bar starts at the top of
        // the view.
        addView(statusBarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            fillStatusBar ? getStatusBarHeight() : 0));

        mainLayout = new RelativeLayout(context);
        mainLayout.setId(View.generateViewId());
        LayoutParams mainParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        // Each child is placed below the previous one by id, which is why ids are generated before
        // the rules are added.
        mainParams.addRule(BELOW, statusBarView.getId());
        addView(mainLayout, mainParams);

        bottomLine = new View(context);
        bottomLine.setId(View.generateViewId());
        bottomLine.setBackgroundColor(lineColor);
        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        // At least one pixel high: at density 1.0, 0.5dp truncates to 0 and is raised to 1; at
        // density 4.0 it gives 2.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lineParams.addRule(BELOW, mainLayout.getId());
        addView(bottomLine, lineParams);

        maskView = new View(context);
        maskView.setVisibility(GONE);
        maskView.setClickable(true);
        // Height 0 is overridden by the two align rules, which stretch the mask from the filler's
        // top to the line's bottom; being clickable, it swallows touches while visible.
        LayoutParams maskParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        maskParams.addRule(ALIGN_TOP, statusBarView.getId());
        maskParams.addRule(ALIGN_BOTTOM, bottomLine.getId());
        addView(maskView, maskParams);

        // Center is built last, so it is added after the side parts and drawn above them where
        // they overlap.
        buildLeft(context, a);
        buildRight(context, a);
        buildCenter(context, a);

        if (fillStatusBar) {
            // Attribute value 0, the default, asks for dark status bar icons; any other value
            // leaves out the light status bar flag.
            applyStatusBarMode(a.getInt(R.styleable.KltTitleBar_ktb_statusBarMode, 0) == 0);
        }
    }

    private void buildLeft(Context context, TypedArray a) {
        // The left side defaults to the back button when no type is given.
        int type = a.getInt(R.styleable.KltTitleBar_ktb_leftType, TYPE_IMAGE_BUTTON);
        leftImageButton = new ImageButton(context);
        leftImageButton.setId(View.generateViewId());
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setPadding(dp(16), 0, dp(12), 0);
        Drawable back;
        // An id of 0 means the attribute is absent, so the built-in back icon is used.
        int imageRes = a.getResourceId(R.styleable.KltTitleBar_ktb_leftImageResource, 0);
        if (imageRes != 0) {
            back = AppCompatResources.getDrawable(context, imageRes);
        } else {
            back = defaultBackIcon(context);
        }
        leftImageButton.setImageDrawable(back);
        // Until setListener replaces it, a tap runs the host activity's back handling.
        leftImageButton.setOnClickListener(v -> finishHost());
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.addRule(ALIGN_PARENT_START);
        buttonParams.addRule(CENTER_VERTICAL);
        mainLayout.addView(leftImageButton, buttonParams);

        leftTextView = createText(context, a.getString(R.styleable.KltTitleBar_ktb_leftText),
            a.getColor(R.styleable.KltTitleBar_ktb_leftTextColor, DEFAULT_TEXT_COLOR),
            a.getDimensionPixelSize(R.styleable.KltTitleBar_ktb_leftTextSize, sp(15)));
        leftTextView.setPadding(dp(16), 0, dp(12), 0);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(ALIGN_PARENT_START);
        mainLayout.addView(leftTextView, textParams);

        // Created only when ktb_leftCustomView names a layout; with TYPE_CUSTOM_VIEW and no layout
        // the left side shows nothing.
        leftCustomView = inflateCustom(context, a.getResourceId(R.styleable.KltTitleBar_ktb_leftCustomView, 0),
            ALIGN_PARENT_START);

        // All variants exist at once and only their visibility follows the type, so TYPE_NONE
        // hides all three.
        leftImageButton.setVisibility(type == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);
        leftTextView.setVisibility(type == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        if (leftCustomView != null) {
            leftCustomView.setVisibility(type == TYPE_CUSTOM_VIEW ? VISIBLE : GONE);
        }
    }

    private void buildRight(Context context, TypedArray a) {
        // The right side is empty by default, since TYPE_NONE hides every variant.
        int type = a.getInt(R.styleable.KltTitleBar_ktb_rightType, TYPE_NONE);
        rightTextView = createText(context, a.getString(R.styleable.KltTitleBar_ktb_rightText),
            a.getColor(R.styleable.KltTitleBar_ktb_rightTextColor, DEFAULT_TEXT_COLOR),
            a.getDimensionPixelSize(R.styleable.KltTitleBar_ktb_rightTextSize, sp(15)));
        rightTextView.setPadding(dp(12), 0, dp(16), 0);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(ALIGN_PARENT_END);
        mainLayout.addView(rightTextView, textParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setPadding(dp(12), 0, dp(16), 0);
        int imageRes = a.getResourceId(R.styleable.KltTitleBar_ktb_rightImageResource, 0);
        // Without ktb_rightImageResource the button has no image.
        if (imageRes != 0) {
            rightImageButton.setImageDrawable(AppCompatResources.getDrawable(context, imageRes));
        }
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.addRule(ALIGN_PARENT_END);
        mainLayout.addView(rightImageButton, buttonParams);

        rightCustomView = inflateCustom(context, a.getResourceId(R.styleable.KltTitleBar_ktb_rightCustomView, 0),
            ALIGN_PARENT_END);

        rightTextView.setVisibility(type == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        rightImageButton.setVisibility(type == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);
        if (rightCustomView != null) {
            rightCustomView.setVisibility(type == TYPE_CUSTOM_VIEW ? VISIBLE : GONE);
        }
    }

    private void buildCenter(Context context, TypedArray a) {
        // The center defaults to the title text.
        int type = a.getInt(R.styleable.KltTitleBar_ktb_centerType, TYPE_TEXT_VIEW);
        centerTextView = createText(context, a.getString(R.styleable.KltTitleBar_ktb_centerText),
            a.getColor(R.styleable.KltTitleBar_ktb_centerTextColor, DEFAULT_TEXT_COLOR),
            a.getDimensionPixelSize(R.styleable.KltTitleBar_ktb_centerTextSize, sp(17)));
        // Fake bold thickens the glyphs through the paint without needing a bold typeface.
        centerTextView.getPaint().setFakeBoldText(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 72dp on each side for the side parts; on a 1080-pixel-wide screen at density 3.0
        // that is 1080 - 432 = 648 pixels.
        centerTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(144));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(CENTER_IN_PARENT);
        mainLayout.addView(centerTextView, textParams);

        // Inflated here rather than through inflateCustom because the center needs
        // CENTER_IN_PARENT instead of an edge rule plus CENTER_VERTICAL.
        int layout = a.getResourceId(R.styleable.KltTitleBar_ktb_centerCustomView, 0);
        if (layout != 0) {
            centerCustomView = LayoutInflater.from(context).inflate(layout, mainLayout, false);
            if (centerCustomView.getId() == View.NO_ID) {
                centerCustomView.setId(View.generateViewId());
            }
            // Copying keeps the layout's own size and margins while the center rule is added.
            LayoutParams params = copyParams(centerCustomView.getLayoutParams());
            params.addRule(CENTER_IN_PARENT);
            mainLayout.addView(centerCustomView, params);
        }

        centerTextView.setVisibility(type == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        if (centerCustomView != null) {
            centerCustomView.setVisibility(type == TYPE_CUSTOM_VIEW ? VISIBLE : GONE);
        }
    }

    /** AppCompat's back arrow in the title colour; a drawn chevron where the theme can't inflate it. */
    private Drawable defaultBackIcon(Context context) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
            if (drawable != null) {
                // mutate gives this icon its own state, so the colour filter does not change other
                // users of the same resource drawable.
                drawable = drawable.mutate();
                drawable.setColorFilter(DEFAULT_TEXT_COLOR, PorterDuff.Mode.SRC_IN);
                return drawable;
            }
        } catch (RuntimeException e) {
            // The vector's tint refers to a theme attribute that this theme lacks.
        }
        // The fallback chevron is 24dp square with a 2dp stroke.
        return new ChevronDrawable(DEFAULT_TEXT_COLOR, dp(24), dp(2));
    }

    /**
     * Sizes arrive as pixels from getDimensionPixelSize or sp(), so setting them in
     * COMPLEX_UNIT_PX avoids scaling twice; a null text leaves the view empty.
     */
    private TextView createText(Context context, CharSequence text, int color, int size) {
        TextView view = new TextView(context);
        view.setId(View.generateViewId());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        if (text != null) {
            view.setText(text);
        }
        return view;
    }

    /**
     * Returns null when no layout is given; otherwise inflates against mainLayout without
     * attaching, so the layout's own size and margins become mainLayout params, then adds the view
     * at the given edge, vertically centered.
     */
    private View inflateCustom(Context context, int layout, int alignRule) {
        if (layout == 0) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(layout, mainLayout, false);
        // A layout's own id is kept; only a root without one gets a generated id.
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        LayoutParams params = copyParams(view.getLayoutParams());
        params.addRule(alignRule);
        params.addRule(CENTER_VERTICAL);
        mainLayout.addView(view, params);
        return view;
    }

    /**
     * Converts inflated params into RelativeLayout params for mainLayout: RelativeLayout params
     * are copied, margin params keep their margins, and plain params keep only width and height.
     */
    private static LayoutParams copyParams(ViewGroup.LayoutParams source) {
        if (source instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) source);
        }
        if (source instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) source);
        }
        return new LayoutParams(source);
    }

    /**
     * Goes through onBackPressed rather than finishing directly, so the activity's own back
     * handling runs; nothing happens when no activity is found.
     */
    private void finishHost() {
        Activity activity = findActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, returning null for a context that
     * wraps none, such as an application context.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it is
        // absent and 24dp is used instead.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
    }

    /**
     * Both converters truncate toward zero, so fractional pixels are dropped.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Lays the window under a transparent status bar with dark icons, the filler taking its place. */
    private void applyStatusBarMode(boolean darkIcons) {
        // Without a hosting activity there is no window to change, so the call does nothing.
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These flags lay content under the status bar, which is why the filler takes the status
        // bar's height.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag, which gives dark icons, exists only from API 23.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces the whole flag set, so system UI flags set earlier are
        // dropped.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    // ---------------------------------------------------------------- parts

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    /** The custom left layout, or the back button when the bar has none. */
    public View getLeftCustomView() {
        return leftCustomView != null ? leftCustomView : leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** The custom center layout, or the title text when the bar has none. */
    public View getCenterCustomView() {
        return centerCustomView != null ? centerCustomView : centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /** The custom right layout, or the right text when the bar has none. */
    public View getRightCustomView() {
        return rightCustomView != null ? rightCustomView : rightTextView;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Hides the back button on the left.
     */
    public void hideLeftButton() {
        // Only the image button is hidden; the left text or custom view keeps its visibility.
        leftImageButton.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- clicks

    /** Action codes passed to OnTitleBarListener.onClicked. */
    public static final int ACTION_LEFT_TEXT = 1;
    /**
     * These values reach the listener's action argument; the extra argument is always null from
     * this bar.
     */
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    /**
     * Takes the clicks of the left and right parts, in place of the default back action: the left
     * button reports ACTION_LEFT_BUTTON, the left text ACTION_LEFT_TEXT, the right text
     * ACTION_RIGHT_TEXT and the right button ACTION_RIGHT_BUTTON. A null listener restores the
     * default back action.
     */
    public void setListener(OnTitleBarListener listener) {
        if (listener == null) {
            leftImageButton.setOnClickListener(v -> finishHost());
            leftTextView.setOnClickListener(null);
            rightTextView.setOnClickListener(null);
            rightImageButton.setOnClickListener(null);
            return;
        }
        // Each lambda captures the listener passed here, and a later call replaces all four
        // handlers; the center and custom views get no handler from this method.
        leftImageButton.setOnClickListener(v -> listener.onClicked(v, ACTION_LEFT_BUTTON, null));
        leftTextView.setOnClickListener(v -> listener.onClicked(v, ACTION_LEFT_TEXT, null));
        rightTextView.setOnClickListener(v -> listener.onClicked(v, ACTION_RIGHT_TEXT, null));
        rightImageButton.setOnClickListener(v -> listener.onClicked(v, ACTION_RIGHT_BUTTON, null));
    }

    /**
     * Receives the tapped view, one of the ACTION_* codes and an extra string.
     */
    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    // ---------------------------------------------------------------- look

    public void setStatusBarColor(int color) {
        // Only the filler's colour changes, and the filler has height only while the bar fills the
        // status bar.
        statusBarColor = color;
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Lets the bar fill the status bar: the window is laid out under a transparent status bar with
     * dark icons and the filler gets the status bar's height.
     */
    public void setStatusBarMode() {
        fillStatusBar = true;
        // Changing the existing params and setting them back requests a new layout at the status
        // bar height.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        // Unlike ktb_statusBarMode, this always asks for dark icons.
        applyStatusBarMode(true);
    }

    /**
     * Shows or hides a mask over the whole bar, in color ("#RRGGBB" or "#AARRGGBB"; half-transparent
     * black when empty or unreadable). The mask takes the touches while it shows.
     */
    public void setMask(boolean show, String color) {
        int maskColor = Color.parseColor("#80000000");
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException on an unknown format such as
                // "#12", which falls back to the default.
                maskColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                maskColor = Color.parseColor("#80000000");
            }
        }
        maskView.setBackgroundColor(maskColor);
        maskView.setVisibility(show ? VISIBLE : GONE);
        // Raising the mask keeps it above any child added to the bar after construction.
        maskView.bringToFront();
    }

    /** A left-pointing chevron, the back arrow used when no icon resource can be loaded. */
    private static final class ChevronDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Reported as both intrinsic width and height, so the drawable is square unless its bounds
         * say otherwise.
         */
        private final int size;

        ChevronDrawable(int color, int size, int stroke) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Points are fractions of the bounds, rebuilt each draw in case the bounds changed;
            // for 24-pixel bounds at the origin the chevron runs from (14.88, 4.8) to (7.68, 12)
            // to (14.88, 19.2).
            Rect bounds = getBounds();
            float w = bounds.width();
            float h = bounds.height();
            path.reset();
            path.moveTo(bounds.left + w * 0.62f, bounds.top + h * 0.2f);
            path.lineTo(bounds.left + w * 0.32f, bounds.top + h * 0.5f);
            path.lineTo(bounds.left + w * 0.62f, bounds.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the stroke is painted, so the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
