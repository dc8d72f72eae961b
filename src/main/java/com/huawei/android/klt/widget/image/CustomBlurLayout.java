/*
 * A ConstraintLayout that inflates a cover image, a small cover and a blur frame, rounds the small
 * cover by 8 dp, and lets callers round the whole layout and resize the cover and blur areas.
 * Sizes are given in dp and converted to pixels through DensityUtils, and 0 usually means
 * MATCH_PARENT. Child getters look views up by id on each call.
 */
package com.huawei.android.klt.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.log.LogTool;

import org.jetbrains.annotations.NotNull;

public class CustomBlurLayout extends ConstraintLayout {

    public final static String TAG = CustomBlurLayout.class.getSimpleName();

    public CustomBlurLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBlurLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        ViewGroup.inflate(getContext(), LayoutRes.host_custom_blur_layout, this);
        ViewUtils.setCornerRadius(getCoverLittleView(), DensityUtils.dp2px(8.0F));
    }

    /**
     * Edits the view's existing params object in place and returns it. A width of 0 becomes
     * MATCH_PARENT and any other width is converted from dp. The height is assigned unchanged, as
     * a raw value. The cast throws if the view does not hold ConstraintLayout.LayoutParams.
     */
    public final ConstraintLayout.LayoutParams buildCoverParams(View view, int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width == 0 ? LayoutParams.MATCH_PARENT : DensityUtils.dp2px(width);
        layoutParams.height = height;
        return layoutParams;
    }

    /**
     * Converts both sides from dp, with 0 becoming MATCH_PARENT; for example, width 0 and height
     * 100 give MATCH_PARENT and dp2px(100).
     */
    public final ConstraintLayout.LayoutParams buildBlurParams(View view, int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width == 0 ? LayoutParams.MATCH_PARENT : DensityUtils.dp2px(width);
        layoutParams.height = height == 0 ? LayoutParams.MATCH_PARENT : DensityUtils.dp2px(height);
        return layoutParams;
    }

    /**
     * 封面区域、背景模糊区域的大小
     *
     * @param content 内容区域圆角值
     * @param coverWidth 封面区域的宽
     * @param coverHeight 封面区域的高
     * @param blurWidth 外边框模糊区域的宽
     * @param blurHeight 外边框模糊区域的高
     */
    public void setCoverAndBlurSizes(int content, int coverWidth, int coverHeight, int blurWidth, int blurHeight) {
        // Rounds the whole layout first, then resizes the cover (height as a raw value) and the
        // blur frame. An exception is logged at info level, and if the cover step throws, the blur
        // frame keeps its old size.
        ViewUtils.setCornerRadius(this, DensityUtils.dp2px(content));
        try {
            getCoverView().setLayoutParams(buildCoverParams(getCoverView(), coverWidth, coverHeight));
            getBlurLayout().setLayoutParams(buildBlurParams(getBlurLayout(), blurWidth, blurHeight));
        } catch (Exception e) {
            LogTool.i(TAG,"error" + e.getMessage());
        }
    }


    /**
     * 封面区域、背景模糊区域的大小自动适配
     *
     * @param contentRound 内容区域圆角值
     * @param coverWidth 封面区域的宽
     * @param coverHeight 封面区域的高
     * @param blurWidth 外边框模糊区域的宽
     * @param blurHeight 外边框模糊区域的高
     */
    public void setCoverAndBlurSizesAuto(int contentRound, int coverWidth, int coverHeight, int blurWidth, int blurHeight) {
        // Same as setCoverAndBlurSizes, except the cover's height is also converted from dp and 0
        // becomes MATCH_PARENT.
        ViewUtils.setCornerRadius(this, DensityUtils.dp2px(contentRound));
        try {
            getCoverView().setLayoutParams(buildBlurParams(getCoverView(), coverWidth, coverHeight));
            getBlurLayout().setLayoutParams(buildBlurParams(getBlurLayout(), blurWidth, blurHeight));
        } catch (Exception e) {
            LogTool.i(TAG,"error" + e.getMessage());
        }
    }


    /**
     * Takes half of the screen width minus 50 dp and applies a 0.5625 (9:16) ratio, then converts
     * back to dp. At 1080 px and density 3 this gives (1080 - 150) / 2 = 465, then 465 × 0.5625 =
     * 261 px, which is about 87 dp.
     */
    public int getAllCoverHeight() {
        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        double listHeightSquare = (windowWidth - DensityUtils.dp2px(50.0F)) / 2.0;
        return DensityUtils.px2dp((int) (listHeightSquare * 0.5625));
    }

    /**
     * These lookups return null when the inflated layout lacks the id.
     */
    public FrameLayout getBlurLayout() {
        return findViewById(IdRes.host_custom_blur_layout);
    }

    public ImageView getBlurView() {
        return findViewById(IdRes.host_custom_blur_view);
    }

    public ImageView getCoverLittleView() {
        return findViewById(IdRes.host_custom_iv_cover_little);
    }

    public ImageView getCoverView() {
        return findViewById(IdRes.host_custom_iv_cover);
    }

}
