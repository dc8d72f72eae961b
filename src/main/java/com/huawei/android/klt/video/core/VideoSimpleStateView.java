/*
 * A status overlay that covers page content with one of several screens: loading, no network,
 * empty, error, coming soon, no permission, or a module-specific loading background. Each show
 * method sets the visibility of the whole view and of its image, text, progress and loading-image
 * children, then fills in the image and text. hideState only hides the root view, so every show
 * method must set child visibility again itself. Taps are passed to optional listeners: a tap
 * anywhere on stateLayout calls the retry listener, the no-permission screen sends its two buttons
 * to the back listener, and the created text has its own listener.
 */
package com.huawei.android.klt.video.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.center.utils.StringUtils;
import app.host.shared.base.widget.HostDrawableRes;
import host.resource.HostStringRes;
import app.loading.LoadingResolver;
import app.resource.drawable.StringRes;
import com.shared.android.klt.video.VideoDrawableRes;
import com.shared.android.klt.video.VideoLayoutRes;
import com.learning.android.platform.video.ViewIdRes;

import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

/**
 * 视频版本的特定刷新缺陷页.主要用于普通的状态显示
 * 1.显示不同状态的缺陷页
 * 2.提供失败的操作逻辑
 */
public class VideoSimpleStateView extends FrameLayout {

    //屏幕无权限详情的配置页面
    public ConstraintLayout shareLayout;
    /**
     * Views of the no-permission screen, shown by showNoPermissionState.
     */
    public TextView noPermissionText;
    public TextView justLookingText;
    public CommonTitleBar titleBar;

    /**
     * Views of the general status area, inside stateLayout.
     */
    public TextView stateText;
    public ImageView stateImage;
    public ProgressBar progressView;
    public TextView hitText;
    public TextView cratedText;
    public FrameLayout stateLayout;
    public ImageView loadingImage;
    /**
     * Listeners may be null; every click handler checks them when the click happens, so they can
     * be set after the views are shown.
     */
    public RetryListener retryListener;
    public OnJustLookingBackListener justLookingBackListener;
    public OnSimpleStateCratedVideoListener simpleStateCratedListener;

    public VideoSimpleStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSimpleStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        State state = State.NORMAL;
        // Inflates the layout straight into this FrameLayout, so the findViewById calls below
        // search this view's own children.
        LayoutInflater.from(context).inflate(VideoLayoutRes.video_widget_state, this);

        shareLayout = findViewById(ViewIdRes.layoutShare);
        noPermissionText = findViewById(ViewIdRes.tvNoPermission);
        justLookingText = findViewById(ViewIdRes.tvJustLooking);
        titleBar = findViewById(ViewIdRes.titleBar);

        stateText = (TextView) findViewById(ViewIdRes.state_text);
        stateImage = (ImageView) findViewById(ViewIdRes.state_image);
        progressView = (ProgressBar) findViewById(ViewIdRes.progress_view);
        hitText = (TextView) findViewById(ViewIdRes.tvStateHit);
        cratedText = (TextView) findViewById(ViewIdRes.tvStateCrated);
        stateLayout = (FrameLayout) findViewById(ViewIdRes.state_layout);
        loadingImage = (ImageView) findViewById(ViewIdRes.ivStateLoading);

        // The retry tap is taken on the whole stateLayout, so it also fires while loading or empty
        // is shown if a retry listener is set.
        stateLayout.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });

        // The view starts hidden until a show method is called.
        hideState();
    }

    /**
     * 点击状态页时的重试回调
     */
    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    public void setOnSimpleStateCratedVideoListener(OnSimpleStateCratedVideoListener listener) {
        this.simpleStateCratedListener = listener;
    }

    public void setOnJustLookingBackListener(OnJustLookingBackListener listener) {
        this.justLookingBackListener = listener;
    }

    /**
     * UNDER_CONSTRUCTION 建设中
     */
    public enum State {
        LOADING, NORMAL, EMPTY,

        NOT_CREATE, UNDER_CONSTRUCTION,

        ERROR, FORBIDDEN, TIMEOUT, SERVER_ERROR,
    }

    /**
     * 显示加载状态
     */
    public void showLoadingState() {

        State state = State.LOADING;
        showStateLayout();

        // Unlike the other show methods, this leaves loadingImage as it is, so a background set by
        // showStateBackground stays visible behind the spinner.
        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        stateText.setText(HostStringRes.host_hint_loading);
    }

    /**
     * 1.显示无网
     */
    public void showNoNetworkState() {
        showStateLayout();

        State state = State.ERROR;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        // The spinner and loading image are hidden so that only the static picture and text
        // remain.
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(HostDrawableRes.common_state_no_network);
        stateText.setText(StringRes.host_state_no_network);
    }

    /**
     * 显示空状体
     */
    public void showEmptyState() {
        showStateLayout();

        State state = State.EMPTY;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(VideoDrawableRes.video_not_data);
        stateText.setText(StringRes.video_simple_state_not_data);
    }

    /**
     * 显示空状态并且指明传入的文案
     */
    public void showEmptyStateWithText(String text) {
        showStateLayout();
        State state = State.EMPTY;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(VideoDrawableRes.video_not_data);
        // Same as showEmptyState, but with caller-supplied text instead of the default empty
        // message.
        stateText.setText(text);
    }

    /**
     * 1.显示请求数据错误
     */
    public void showErrorState() {
        showStateLayout();

        State state = State.ERROR;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(HostDrawableRes.common_state_failed_to_load);
        stateText.setText(StringRes.host_empty_error_404);
    }

    /**
     * 显示失败并指明传入的文案
     */
    public void showErrorStateWithText(String text) {
        showStateLayout();
        State state = State.ERROR;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(VideoDrawableRes.common_state_failed_to_load);
        stateText.setText(text);
    }

    /**
     * 1.页面没有权限
     */
    public void showNoPermissionState(String message) {
        // Only stateText and stateLayout are hidden here and shareLayout is shown. The root view's
        // visibility is not changed, so the screen appears only if the view is already visible.
        stateText.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        noPermissionText.setText(message);
        // Listeners are set again on each call, replacing earlier ones. Both buttons report to the
        // same justLookingBackListener through its two methods.
        justLookingText.setOnClickListener(v -> {
            if (justLookingBackListener != null) {
                justLookingBackListener.onJustLookingBack();
            }
        });
        //点击返回
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            if (justLookingBackListener != null) {
                justLookingBackListener.onBackClick();
            }
        });
    }

    /**
     * 2.隐藏缺陷页
     */
    public void hideState() {
        State state = State.NORMAL;
        // Children keep their last visibility; the next show call sets them again.
        setVisibility(View.GONE);
    }

    private void showStateLayout() {
        shareLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示背景之后 删除对应的圆圈; 没有对应背景时显示加载状态
     */
    public void showStateBackground(String model) {
        // -1 means the module has no loading background, so the plain spinner screen is used
        // instead.
        int res = LoadingResolver.getLoadingResByModule(model);
        if (res == -1) {
            showLoadingState();
            return;
        }

        setVisibility(VISIBLE);
        showStateLayout();
        // The resource is drawn as the image's background, not its source. stateImage and
        // stateText visibility is not changed here.
        loadingImage.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        loadingImage.setBackgroundResource(res);
    }

    /**
     * 显示敬请期待
     */
    public void showUnderConstruction() {
        showStateLayout();
        State state = State.UNDER_CONSTRUCTION;

        setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        stateImage.setImageResource(VideoDrawableRes.common_state_under_construction);
        stateText.setText(HostStringRes.host_state_upcoming);
    }


    public interface RetryListener {
        void onRetry();
    }

    public interface OnJustLookingBackListener {
        void onJustLookingBack();

        void onBackClick();
    }

    public interface OnSimpleStateCratedVideoListener {
        void onCreatedClick();
    }

    public TextView getStateCrated() {
        return cratedText;
    }

    public void showCreatedState() {
        // This only shows the hint and created texts; the root view must already be visible for
        // them to appear.
        hitText.setVisibility(View.VISIBLE);
        cratedText.setVisibility(View.VISIBLE);

        // The click handler is set again on each call and reads the listener when the click
        // happens.
        cratedText.setOnClickListener(v -> {
            if (simpleStateCratedListener != null) {
                simpleStateCratedListener.onCreatedClick();
            }
        });
    }

    public TextView getStateHit() {
        return hitText;
    }

    /**
     * 修改不同页面的字体颜色
     */
    public void setStateTextColor(int colorRes) {
        // colorRes is a color resource id, not a color value. It is resolved through the context's
        // resources, which throw if the id does not exist.
        stateText.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 文案为空时保持原样
     */
    public void setStateCrated(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }

        cratedText.setText(text);
        // Non-empty text also makes the label visible, even if it was hidden before.
        cratedText.setVisibility(View.VISIBLE);
    }

    public void setStateHit(String text) {
        // Like setStateCrated, empty text leaves the hint's text and visibility unchanged.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        hitText.setText(text);
        hitText.setVisibility(View.VISIBLE);
    }
}
