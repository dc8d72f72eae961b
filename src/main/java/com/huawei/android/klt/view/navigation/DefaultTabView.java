/*
 * One tab cell stacks a Lottie icon, a one-line title and a badge in a FrameLayout, with the icon
 * and title placed from the bottom and the badge at the top right. setChecked switches between a
 * playing icon with the selected title colour and a paused icon rewound to its first frame.
 * updateBadge resizes and fills the badge as either a small dot or a counter.
 */
package com.huawei.android.klt.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.util.DisplayUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.ShapeTextView;

public class DefaultTabView extends FrameLayout {

    public TextView nameView;
    public LottieAnimationView lottieView;
    public ShapeTextView badgeView;

    public DefaultTabView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DefaultTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        lottieView = new LottieAnimationView(getContext());
        // The 49dp icon sits 28dp above the bottom, clear of the title, which sits 10dp above it.
        LayoutParams lottieViewLayoutParams = new LayoutParams(dpToPx(49), dpToPx(49));
        lottieViewLayoutParams.bottomMargin = dpToPx(28f);
        lottieViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(lottieView, lottieViewLayoutParams);

        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextSize(10f);
        nameView.setLines(1);
        nameView.setGravity(Gravity.CENTER);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor("#FF999999"));
        LayoutParams nameViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameViewLayoutParams.bottomMargin = dpToPx(10f);
        nameViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(nameView, nameViewLayoutParams);

        badgeView = new ShapeTextView(getContext());
        badgeView.setFillColor(Color.RED);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setCornerRadius(dpToPx(3f));
        // Hidden until updateBadge gets a positive count; it starts as a 6dp dot with 3dp corners.
        badgeView.setVisibility(View.GONE);
        LayoutParams badgeViewLayoutParams = new LayoutParams(dpToPx(6), dpToPx(6));
        badgeViewLayoutParams.rightMargin = dpToPx(22f);
        badgeViewLayoutParams.topMargin = dpToPx(24f);
        badgeViewLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(badgeView, badgeViewLayoutParams);
    }

    public int dpToPx(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    public void setChecked(boolean flag) {
        // Unchecking rewinds to frame 0, so the icon shows its first frame while not selected.
        if (!flag) {
            lottieView.pauseAnimation();
            lottieView.setFrame(0);
            nameView.setTextColor(Color.parseColor("#FF999999"));
        } else {
            // Checking makes the icon visible, plays its animation and switches the title to the
            // selected colour.
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            nameView.setTextColor(Color.parseColor("#FF0D94FF"));
        }
    }

    /**
     * flag true gives counter mode, where the badge wraps its text, is at least 20dp square with
     * 10dp corners and shows the count; false gives a fixed 6dp dot with 3dp corners and no text.
     */
    public void updateBadge(int count, boolean flag) {
        badgeView.getLayoutParams().width = flag ? LayoutParams.WRAP_CONTENT : dpToPx(6f);
        badgeView.getLayoutParams().height = flag ? LayoutParams.WRAP_CONTENT : dpToPx(6f);
        badgeView.setMinWidth(flag ? dpToPx(20f) : 0);
        badgeView.setMinHeight(flag ? dpToPx(20f) : 0);
        badgeView.setCornerRadius(dpToPx(flag ? 10f : 3f));
        // A count of zero or less hides the badge in either mode.
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        String text = "";
        if (flag) {
            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            if (count > 99) {
                text = "99+";
            } else {
                text = String.valueOf(count);
            }
        }
        badgeView.setText(text);
    }

    public void setIconAndLottie(String lottieUrl) {
        // The string is passed straight to Lottie as the animation file name, such as the asset
        // paths built by the navigation classes.
        lottieView.setAnimation(lottieUrl);
    }

    public void setName(String name) {
        // A null or empty name both show as empty text.
        nameView.setText(TextUtils.isEmpty(name) ? "" : name);
    }
}
