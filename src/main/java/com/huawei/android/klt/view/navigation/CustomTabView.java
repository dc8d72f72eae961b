/*
 * A single bottom-bar tab: a FrameLayout with a 24dp icon and a badge overlaid at its top right,
 * and a one-line title below it. setChecked loads either the default icon or the checked icon
 * through Glide into a bitmap target. While that request is pending, loading is true, and each
 * terminal callback clears it. When a checked icon arrives, the TabExpandListener is notified
 * first, then the icon shrinks, the new bitmap is swapped in and the icon bounces; an unchecked
 * icon is swapped in and returned to full scale. setIcons stores both sources and at once loads
 * the unchecked one.
 */
package com.huawei.android.klt.view.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import c.g.a.b.navigation.tabs.TabExpandListener;

import com.huawei.android.klt.widget.custom.ShapeTextView;

public class CustomTabView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public Object defaultIcon;
    public Object checkedIcon;
    public ShapeTextView badgeView;


    // 是否loading中
    public boolean loading = true;

    /**
     * Must be set before a checked icon finishes loading, since onResourceReady calls it with no
     * null check.
     */
    public TabExpandListener loadListener;

    public CustomTabView(Context context) {
        super(context);
        initViews();
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int dpToPx(float dp) {
        return DensityUtils.toPx(getContext(), dp);
    }


    /**
     * tab item点击弹跳动画
     */
    public final void playBounceAnimation() {
        // The icon scales from 0.8 to 1.2 and back to 1 over 100 ms, after a 101 ms delay.
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(iconView, "scaleX", 0.8f, 1.2f, 1f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(iconView, "scaleY", 0.8f, 1.2f, 1f);
        AnimatorSet bounceSet = new AnimatorSet();
        bounceSet.playTogether(scaleXUp, scaleYUp);
        bounceSet.setDuration(100);
        bounceSet.setInterpolator(new LinearInterpolator());
        bounceSet.setStartDelay(101);
        bounceSet.start();
    }

    /**
     * 初始化 icon + name
     */
    public final void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // FrameLayout主布局，用于叠加图标和角标
        FrameLayout iconContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams containerParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        // icon
        iconView = new ImageView(getContext());
        FrameLayout.LayoutParams iconParams =
            new FrameLayout.LayoutParams(dpToPx(24f), dpToPx(24f));
        iconView.setLayoutParams(iconParams);
        iconView.setId(View.generateViewId());
        iconContainer.addView(iconView);

        // 角标 点／数字
        badgeView = new ShapeTextView(getContext());
        // A 3dp radius on the default 6dp square makes the badge a round red dot.
        badgeView.setFillColor(Color.RED);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setCornerRadius(dpToPx(3));
        badgeView.setVisibility(View.GONE);

        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
            dpToPx(6f), dpToPx(6f)
        );
        // 角标位置在右上角
        badgeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        badgeView.setLayoutParams(badgeParams);

        // 添加到主布局
        iconContainer.addView(badgeView);

        // 将主布局添加到当前视图
        addView(iconContainer, containerParams);


        // title
        titleView = new TextView(getContext());
        // The title is 10sp on a single line and is cut with an ellipsis at the end when too long.
        titleView.setTextSize(10);
        titleView.setLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#FF999999"));

        LinearLayout.LayoutParams titleParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dpToPx(5f);
        addView(titleView, titleParams);
    }


    public boolean isLoading() {
        return loading;
    }

    /**
     * @param isChecked  设置选中／未选中状态
     */
    @SuppressLint("CheckResult")
    public void setChecked(boolean isChecked) {
        // When AppContext.isRestricted reports true, nothing changes: no load, no loading flag and
        // no title colour.
        if (AppContext.isRestricted(getContext())) {
            return;
        }
        // loading is raised before the request starts, so the bar ignores clicks until one of the
        // callbacks below clears it.
        loading = true;
        clearAnimation();
        iconView.clearAnimation();

        // The bitmap is sized to the 24dp icon view, with 0 given for placeholder, fallback and
        // error.
        RequestBuilder<Bitmap> builder = Glide.with(getContext())
            .asBitmap()
            .override(dpToPx(24f), dpToPx(24f))
            .placeholder(0)
            .fallback(0)
            .error(0);

        // If either source is an Integer, both are parsed as resource ids from their string form,
        // so the other source must also be numeric; otherwise both are loaded as strings.
        if (defaultIcon instanceof Integer || checkedIcon instanceof Integer) {
            builder.load(isChecked ? Integer.parseInt(checkedIcon.toString()) :
                Integer.parseInt(defaultIcon.toString()));
        } else {
            builder.load(isChecked ? checkedIcon.toString() : defaultIcon.toString());
        }

        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onDestroy() {
                // 重置状态，以防空白
                loading = false;
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Order for a checked icon: notify the listener, shrink to 0.8 over 100 ms, then
                // at the end start the delayed bounce, set the bitmap and clear loading, which
                // happens before the bounce finishes.
                if (isChecked) {
                    loadListener.onTabExpand(CustomTabView.this);
                    shrinkIcon(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            playBounceAnimation();
                            iconView.setImageBitmap(resource);
                            loading = false;
                        }
                    });
                } else {
                    iconView.setImageBitmap(resource);
                    resetIconScale();
                    loading = false;
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                // 重置状态，以防空白
                loading = false;
            }

            @Override
            public void onStop() {
                // 重置状态，以防空白
                loading = false;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable errorDrawable) {
                // 重置状态，以防空白
                loading = false;
            }
        });

        // The title colour changes at once, without waiting for the icon load.
        titleView.setTextColor(Color.parseColor(isChecked ? "#FF0D94FF" : "#FF999999"));
    }

    public void setIcons(Object defaultIcon, Object checkedIcon) {
        this.defaultIcon = defaultIcon;
        this.checkedIcon = checkedIcon;
        // Setting icons always shows the unchecked state and starts a load.
        setChecked(false);
    }

    /**
     * @param badge 需展示角标的数量
     * @param showNumber 是否角标展示数量
     */
    public void setBadgeCount(int badge, boolean showNumber) {
        // 根据情况改变角标宽高
        badgeView.getLayoutParams().width = showNumber ? ViewGroup.LayoutParams.WRAP_CONTENT : dpToPx(6);
        // With showNumber false, the badge is a 6dp dot with no text; with it true, the badge
        // wraps its text.
        badgeView.getLayoutParams().height = !showNumber ? dpToPx(6) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // A count of 0 or less hides the badge, and a count above 99 shows "99+", so 150 is shown
        // as "99+".
        badgeView.setVisibility(badge > 0 ? VISIBLE : GONE);
        String content = "";
        if (showNumber) {
            content = badge > 99 ? "99+" : String.valueOf(badge);
        }
        badgeView.setText(content);
    }


    public final void resetIconScale() {
        // Animates from the current scale back to 1 over 100 ms, undoing a shrink.
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(iconView, "scaleX", 1f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(iconView, "scaleY", 1f);
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(scaleXDown, scaleYDown);
        shrinkSet.setDuration(100);
        shrinkSet.setInterpolator(new LinearInterpolator());
        shrinkSet.start();
    }

    public final void shrinkIcon(AnimatorListenerAdapter listener) {
        // Scales to 0.8 over 100 ms, and the listener runs when it ends.
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(iconView, "scaleX", 0.8f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(iconView, "scaleY", 0.8f);
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(scaleXDown, scaleYDown);
        shrinkSet.setDuration(100);
        shrinkSet.setInterpolator(new LinearInterpolator());
        shrinkSet.addListener(listener);
        shrinkSet.start();
    }

    public void setLoadListener(TabExpandListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setName(String name) {
        // A null or empty name becomes "".
        titleView.setText(TextUtils.isEmpty(name) ? "" : name);
    }
}
