/*
 * Extends the classic refresh header so that it hides its own root view and forwards each refresh
 * state to a HomeViewCallback as a title, an icon with a rotation, an open or closed toggle and
 * progress values. onStateChanged first resets the arrow size, arrow margins and center padding,
 * and then applies the text and icon for the new state. onStartAnimator and onFinish bracket a
 * refresh with progress calls to the listener. Every listener call is null-checked, so the header
 * still updates its own views when setOnOpenTwoListener was never called.
 */
package com.huawei.android.klt.home.index.ui.home.widget.twolowvel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.home.index.fragment.callback.HomeViewCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.jetbrains.annotations.NotNull;

public class HomeTwoLevelClassicsHeader extends ClassicsHeader {

    /**
     * Receives the title, icon, toggle and progress updates; null until setOnOpenTwoListener
     * assigns it.
     */
    public HomeViewCallback twoLevelListener;
    /**
     * Center container looked up by id in initView; its top padding is 24 dp while loading and
     * after finishing, and zero in every other state.
     */
    public LinearLayout centerLayout;

    public HomeTwoLevelClassicsHeader(Context context) {
        super(context);
        initView();
    }

    public HomeTwoLevelClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public int onFinish(@NonNull @NotNull RefreshLayout layout, boolean success) {
        // Restores the 24 dp top padding, then reports the finish text and zero progress to the
        // listener before the superclass runs; the superclass return value is passed back
        // unchanged.
        centerLayout.setPadding(0, DensityUtils.dp2px(24f), 0, 0);
        if (twoLevelListener != null) {
            twoLevelListener.setTitle(mTextFinish);
            twoLevelListener.onProgressChanged(0, 0);
        }
        return super.onFinish(layout, success);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
        @NonNull RefreshState newState) {
        // Local aliases of the arrow and last-update views; the last-update text is hidden on
        // every state change.
        final View arrowView = this.mArrowView;
        final View progressView = this.mLastUpdateText;
        progressView.setVisibility(GONE);
        // The arrow is reset to 10 x 12 dp with a 50 dp top and 10 dp right margin on each call,
        // so the 15 dp width set for ReleaseToRefresh does not carry into the next state.
        RelativeLayout.LayoutParams ivTwoLevelLayoutParams = (RelativeLayout.LayoutParams) this.mArrowView.getLayoutParams();
        ivTwoLevelLayoutParams.width = DensityUtils.dp2px(10f);
        ivTwoLevelLayoutParams.height = DensityUtils.dp2px(12f);
        ivTwoLevelLayoutParams.setMargins(0, DensityUtils.dp2px(50f), DensityUtils.dp2px(10f), 0);
        centerLayout.setPadding(0, 0, 0, 0);
        switch (newState) {
            // Idle state closes the listener and then, with no break, falls through to the
            // pull-down setup below.
            case None:
                progressView.setVisibility(GONE);
                if (twoLevelListener != null) {
                    twoLevelListener.onToggle(false);
                }
                // 继续执行下拉刷新的设置
            case PullDownToRefresh:
                this.mArrowView.setImageDrawable(getResources().getDrawable(DrawableIds.home_refresh_down));
                // The pulling text is reloaded from resources on each pull, so the superclass
                // field holds the home string that is also passed to the listener.
                mTextPulling = getResources().getString(HomeStringIds.home_refresh_pull);
                mTitleText.setText(mTextPulling);
                mTitleText.setTextColor(Color.parseColor("#ffffff"));
                arrowView.setVisibility(VISIBLE);
                // Rotation 0 undoes the -40 rotation applied in ReleaseToRefresh.
                arrowView.animate().rotation(0);
                if (twoLevelListener != null) {
                    twoLevelListener.setTitle(mTextPulling);
                    twoLevelListener.setIcon(getResources().getDrawable(DrawableIds.home_refresh_down), 0);
                }
                break;
            // Both states share one branch: the arrow is hidden, and the listener is closed and
            // given the refreshing text with the two-level refresh icon at -40.
            case Refreshing:
            case RefreshReleased:
                this.mArrowView.setImageDrawable(getResources().getDrawable(DrawableIds.home_refresh_down));
                mTitleText.setText(mTextRefreshing);
                arrowView.setVisibility(GONE);
                if (twoLevelListener != null) {
                    twoLevelListener.onToggle(false);
                    twoLevelListener.setTitle(mTextRefreshing);
                    twoLevelListener.setIcon(getResources().getDrawable(DrawableIds.home_two_refresh), -40);
                }
                break;
            case ReleaseToRefresh:
                // mTextRelease is assigned before the listener reads it, so the listener always gets
                // the home release string.
                mTextRelease = getResources().getString(HomeStringIds.home_refresh_release);
                if (twoLevelListener != null) {
                    twoLevelListener.onToggle(true);
                    twoLevelListener.setTitle(mTextRelease);
                    twoLevelListener.setIcon(getResources().getDrawable(DrawableIds.home_two_refresh), -40);
                }
                // The 15 dp width and the system sync drawable match how onStartAnimator sets up
                // the progress view.
                ivTwoLevelLayoutParams.width = DensityUtils.dp2px(15f);
                this.mArrowView.setImageDrawable(getResources().getDrawable(android.R.drawable.stat_notify_sync));
                mTitleText.setText(mTextRelease);
                mTitleText.setTextColor(Color.parseColor("#ffffff"));
                arrowView.animate().rotation(-40);
                break;
            // Uses the two-level text that initView loaded once; unlike the pulling and release
            // texts, it is not reloaded here.
            case ReleaseToTwoLevel:
                this.mArrowView.setImageDrawable(getResources().getDrawable(DrawableIds.home_refresh_down));
                if (twoLevelListener != null) {
                    twoLevelListener.onToggle(true);
                    twoLevelListener.setTitle(mTextSecondary);
                    twoLevelListener.setIcon(getResources().getDrawable(DrawableIds.home_refresh_down), 0);
                }
                mTitleText.setText(mTextSecondary);
                mTitleText.setTextColor(Color.parseColor("#ffffff"));
                arrowView.animate().rotation(0);
                break;
            // Restores the 24 dp top padding cleared above and hides both the arrow and the
            // last-update view, leaving only the loading title.
            case Loading:
                centerLayout.setPadding(0, DensityUtils.dp2px(24f), 0, 0);
                arrowView.setVisibility(GONE);
                progressView.setVisibility(GONE);
                mTitleText.setText(mTextLoading);
                if (twoLevelListener != null) {
                    twoLevelListener.setTitle(mTextLoading);
                }
                break;
            // States not listed keep only the resets made before the switch.
            default:
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onStartAnimator(@NonNull @NotNull RefreshLayout layout, int headHeight, int extendHeight) {
        // When the refresh animation starts, the progress view gets the sync drawable at 15 x 12
        // dp with the same margins as the arrow, and the listener receives 36 * 1000 = 36000 and
        // 25 * 1000 = 25000 before the superclass starts animating.
        mProgressView.setImageDrawable(getResources().getDrawable(android.R.drawable.stat_notify_sync));
        RelativeLayout.LayoutParams twoIvLayoutParams = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        twoIvLayoutParams.width = DensityUtils.dp2px(15f);
        twoIvLayoutParams.height = DensityUtils.dp2px(12f);
        twoIvLayoutParams.setMargins(0, DensityUtils.dp2px(50f), DensityUtils.dp2px(10f), 0);
        if (twoLevelListener != null) {
            twoLevelListener.onProgressChanged(36 * 1000, 25 * 1000);
        }
        super.onStartAnimator(layout, headHeight, extendHeight);
    }

    /**
     * Replaces the listener or clears it with null; states already delivered are not sent again to
     * the new listener.
     */
    public void setOnOpenTwoListener(HomeViewCallback listener) {
        this.twoLevelListener = listener;
    }

    /**
     * Runs in both constructors, after the superclass has created mArrowView and mTitleText; it
     * hides the classic header's root view so that only listener output is shown.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initView() {
        View view = getRootView();
        // 禁用ClassicsHeader
        view.setVisibility(View.GONE);
        centerLayout = view.findViewById(IdRes.srl_classics_center);
        // The arrow starts with the pull-down drawable, and the title text is set to 12 sp.
        mArrowView.setImageDrawable(getResources().getDrawable(DrawableIds.home_refresh_down));
        // Two-level prompt text; onStateChanged() shows it in the ReleaseToTwoLevel state.
        mTextSecondary = getResources().getString(HomeStringIds.home_refresh_two_level);
        mTitleText.setTextSize(12.0f);
    }
}
