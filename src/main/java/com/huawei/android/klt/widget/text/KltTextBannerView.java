/*
 * Shows one item at a time in a fading TextSwitcher. A delayed runnable advances to the next item
 * every interval while there are two or more items and the view is attached. setDatas resets to
 * the first item. Attaching and detaching start and stop the cycle, and running keeps the runnable
 * posted only once.
 */
package com.huawei.android.klt.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that turns over to the next of its items every few seconds (the search box's
 * suggested words). A tap reports the item shown.
 */
public class KltTextBannerView extends FrameLayout {
    private static final long INTERVAL_MS = 3000L;

    public interface OnItemClickListener {
        void onItemClick(String content, int position);
    }

    private final List<String> items = new ArrayList<>();
    private final TextSwitcher switcher;
    /**
     * Read by the switcher's factory when it builds its views. setTextColor also updates views
     * that already exist.
     */
    private ColorStateList textColor = ColorStateList.valueOf(0xFF999999);
    private final float textSizeSp = 14f;
    /**
     * Index of the item shown, reported on tap.
     */
    private int position;
    private boolean running;
    private OnItemClickListener itemClickListener;

    /**
     * Advances cyclically, so with three items the index goes 0, 1, 2, 0. The runnable reposts
     * itself only while two or more items remain.
     */
    private final Runnable flipper = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                position = (position + 1) % items.size();
                switcher.setText(items.get(position));
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public KltTextBannerView(Context context) {
        this(context, null);
    }

    public KltTextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltTextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        switcher = new TextSwitcher(context);
        // The TextSwitcher calls this factory for each view it swaps between.
        switcher.setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            return textView;
        });
        switcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        addView(switcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap reports the item shown and its index. With no items it does nothing.
        setOnClickListener(v -> {
            if (itemClickListener != null && !items.isEmpty()) {
                itemClickListener.onItemClick(items.get(position), position);
            }
        });
    }

    /**
     * Shows the items from the first, turning over while there are two or more.
     */
    public void setDatas(List<String> data) {
        // Stopping first keeps an already posted runnable from running against the list being
        // replaced.
        stop();
        items.clear();
        if (data != null) {
            for (String item : data) {
                // Null items are skipped, so positions count only the items kept.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        position = 0;
        // setCurrentText shows the first item without the fade animation.
        switcher.setCurrentText(items.isEmpty() ? "" : items.get(0));
        start();
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTextColor(int color) {
        textColor = ColorStateList.valueOf(color);
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ((TextView) switcher.getChildAt(i)).setTextColor(textColor);
        }
    }

    private void start() {
        // Posting waits for attachment. A view not yet attached starts from onAttachedToWindow
        // instead.
        if (!running && items.size() > 1 && isAttachedToWindow()) {
            running = true;
            postDelayed(flipper, INTERVAL_MS);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(flipper);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the runnable from cycling off screen.
        stop();
        super.onDetachedFromWindow();
    }
}
