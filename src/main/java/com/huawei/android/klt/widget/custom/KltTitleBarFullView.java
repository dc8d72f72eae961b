/*
 * Inflates the full-screen title bar layout into this frame and wraps it in a view binding. The
 * constructor wires the back, close, more, share, right text and customization buttons to one
 * optional TitleBarListener that is read at tap time, so a listener set or cleared later takes
 * effect at once. The other methods forward visibility, text, colours and the AI button's own
 * click handler to the bound views.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.databinding.HostKltWebviewActivityTitleFullBinding;

/**
 * The title bar of a full-screen web page: round floating buttons over the page (back, close,
 * AI helper, the page's own icon and text buttons, more, share) and a title. Each button is shown
 * as the page asks; taps go to the TitleBarListener.
 */
public class KltTitleBarFullView extends FrameLayout {

    /**
     * Only onBackClick and onShareClick must be implemented; every other callback has an empty
     * default.
     */
    public interface TitleBarListener {
        void onBackClick(View view);

        default void onCloseClick(View view) {
        }

        default void onMoreClick(View view) {
        }

        void onShareClick(View view);

        default void onRightTextClick(View view) {
        }

        default void onCustomizationClick(View view) {
        }

        // Pages answer only the buttons they show; the others default to doing nothing. The
        // search and two-menu callbacks belong to a variant of the bar whose buttons this one
        // does not have.
        default void onSearchClick(View view) {
        }

        default void onFirstMenuClick(View view) {
        }

        default void onSecondMenuClick(View view) {
        }

        default void onRightClick(View view) {
        }
    }

    private final HostKltWebviewActivityTitleFullBinding binding;
    /**
     * Null until setOnFullTitleListener is called; each tap handler checks it, so taps before then
     * do nothing.
     */
    private TitleBarListener listener;

    public KltTitleBarFullView(Context context) {
        this(context, null);
    }

    public KltTitleBarFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as parent but unattached lets this FrameLayout generate the root's
        // params before addView attaches it.
        View root = LayoutInflater.from(context).inflate(R.layout.host_klt_webview_titlebar_full, this, false);
        addView(root);
        binding = HostKltWebviewActivityTitleFullBinding.bind(root);
        binding.titlebarFullBackLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick(v);
            }
        });
        binding.titlebarFullCloseLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick(v);
            }
        });
        binding.titlebarFullMoreLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(v);
            }
        });
        // The menu layout reports a share click.
        binding.titlebarFullMenuLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick(v);
            }
        });
        // The right customize layout holds text, so its tap is reported as onRightTextClick.
        binding.titlebarFullRightCustomizeLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightTextClick(v);
            }
        });
        binding.titlebarCustomizationBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCustomizationClick(v);
            }
        });
    }

    /**
     * Passing null turns every wired tap into a no-op.
     */
    public void setOnFullTitleListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * A null title clears the text.
     */
    public void setTitleContent(String title) {
        binding.titlebarFullTitle.setText(title);
    }

    /**
     * The visibility setters take View.VISIBLE, INVISIBLE or GONE and pass it straight to the
     * matching view.
     */
    public void setCloseStatus(int visibility) {
        binding.titlebarFullCloseLayout.setVisibility(visibility);
    }

    public void setMoreStatus(int visibility) {
        binding.titlebarFullMoreLayout.setVisibility(visibility);
    }

    /**
     * The share button.
     */
    public void setMenuStatus(int visibility) {
        binding.titlebarFullMenuLayout.setVisibility(visibility);
    }

    public View getFullMenuLayout() {
        return binding.titlebarFullMenuLayout;
    }

    public ImageView getCustomizationBtn() {
        return binding.titlebarCustomizationBtn;
    }

    public void setRightCustomizeStatus(int visibility) {
        binding.titlebarFullRightCustomizeLayout.setVisibility(visibility);
    }

    /**
     * Visibility of this button is set separately through setRightCustomizeStatus.
     */
    public void setRightCustomizeText(String text) {
        binding.titlebarFullRightCustomizeLayout.setText(text);
    }

    public void setRightCustomizeTextColor(int color) {
        binding.titlebarFullRightCustomizeLayout.setTextColor(color);
    }

    public void setAiStatus(int visibility) {
        binding.titlebarFullAiLayout.setVisibility(visibility);
    }

    /**
     * The AI button is not wired to TitleBarListener; its handler comes only from here and
     * replaces any earlier one.
     */
    public void setAiBtnOnClickListener(View.OnClickListener onClickListener) {
        binding.titlebarFullAiLayout.setOnClickListener(onClickListener);
    }

    public void setBackImageResource(int resId) {
        binding.titlebarFullBack.setImageResource(resId);
    }

    /**
     * Colour of the round back button (and of the close button next to it).
     */
    public void setBackLayoutBackground(int color) {
        // circle() is called twice, so back and close get separate drawables rather than one
        // shared instance.
        binding.titlebarFullBackLayout.setLayoutBg(circle(color));
        binding.titlebarFullCloseLayout.setLayoutBg(circle(color));
    }

    /**
     * Colour of the shadow around every round button.
     */
    public void setShadowColor(int color) {
        // Covers the five round buttons; the right text and customization button are not changed.
        binding.titlebarFullBackLayout.setShadowColor(color);
        binding.titlebarFullCloseLayout.setShadowColor(color);
        binding.titlebarFullAiLayout.setShadowColor(color);
        binding.titlebarFullMoreLayout.setShadowColor(color);
        binding.titlebarFullMenuLayout.setShadowColor(color);
    }

    /**
     * Colour of the title and the button icons.
     */
    public void setFrontColor(int color) {
        binding.titlebarFullTitle.setTextColor(color);
        // Only the back, close, more and share icons are tinted; the AI and customization buttons
        // keep their colours.
        ColorStateList tint = ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(binding.titlebarFullBack, tint);
        ImageViewCompat.setImageTintList(binding.titlebarFullClose, tint);
        ImageViewCompat.setImageTintList(binding.titlebarFullMore, tint);
        ImageViewCompat.setImageTintList(binding.titlebarFullMenu, tint);
    }

    /**
     * Lays a coloured veil (half-transparent black unless a colour is given) over the bar.
     */
    public void setMask(boolean show, String color) {
        // Same colour rule as KltTitleBar.setMask: an empty string keeps the half-transparent
        // black, and a string Color.parseColor rejects falls back to it.
        int maskColor = Color.parseColor("#80000000");
        if (!TextUtils.isEmpty(color)) {
            try {
                maskColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                maskColor = Color.parseColor("#80000000");
            }
        }
        binding.viewMask.setBackgroundColor(maskColor);
        binding.viewMask.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * An oval filled with the colour, which draws as a circle when width and height are equal.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
