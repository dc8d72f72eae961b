/*
 * Overlays a page with one placeholder at a time: a spinner or animated image while loading, or an
 * empty, error, no-network, server-error, no-permission or sign-in screen, and hides itself when
 * the page's own content should show. Each show method records the current `state`, makes the view
 * visible and switches the image, text, progress bar, retry, route and stroll buttons to match.
 * Many of them first call resetState, which hides the loading image and cancels a pending delayed
 * hide. showState turns an integer code into one of these screens through handleSpecialCode, then
 * LoadingImages. Taps on the whole layout or on the retry button go to the single RetryListener,
 * while the route and login buttons get their own handlers.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import host.route.base.router.Router;
import app.common.base.modules.core.task.executor.UiThreadExecutor;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.base.modules.core.tools.ResUtils;
import app.common.base.lib.track.page.ActivityUtils;
import app.common.base.modules.core.util.FeatureConfig;
import app.common.base.modules.widget.Colors;
import app.client.android.base.ui.Drawables;
import app.resource.drawable.Ids;
import app.client.android.base.ui.Layouts;
import app.common.base.modules.widget.Strings;
import app.common.base.modules.widget.join.SchoolJoin;
import app.common.base.modules.widget.loading.LoadingImages;
import app.common.base.modules.widget.school.SchoolHelper;

import com.huawei.android.klt.core.data.BaseListBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.dialog.joinschool.KltJoinSchoolActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * The child views are looked up once in the constructor, and the show methods use them directly,
 * so the inflated layout must contain every id used there.
 */
public class SimpleStateView extends FrameLayout {
    public static final String TAG = SimpleStateView.class.getSimpleName();
    /**
     * 当前状态
     */
    public State state = State.NORMAL;
    /**
     * stateText
     */
    public TextView stateText;
    /**
     * 状态image
     */
    public ImageView stateImage;
    /**
     * 加载进度
     */
    public ProgressBar progressView;
    /**
     * container
     */
    public NestedScrollView container;
    /**
     * 登录时点击显示的按钮
     */
    public TextView loginView;
    /**
     * Action button whose text and tap handler depend on the last screen: go home by default, sign
     * in through showLoginRequired, or join the school through showNoPermissionState.
     */
    public ShapeTextView routeView;
    /**
     * Made visible only by showNoPermissionState, when FeatureConfig does not hide stroll; no
     * other method here changes its visibility.
     */
    public ShapeTextView strollButton;
    /**
     * 点击重试
     */
    public TextView retryView;
    /**
     * Holds either the looping GIF from showState or the still image from showImageByName;
     * resetState hides it, so any show method that calls resetState clears it.
     */
    public ImageView loadingGif;
    /**
     * 重试的回调
     */
    public RetryListener retryListener;

    /**
     * Colour string read by showSchoolMemberState; null or empty means the default background.
     */
    public String containerColor;

    /**
     * Page the view sits on; on "home" the default route button (which opens home) is not shown.
     */
    public String pageType;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * State
     */
    public enum State {
        /**
         * loading 状态
         */
        LOADING,
        /**
         * hide 状态
         */
        NORMAL,
        /**
         * 空数据 状态
         */
        EMPTY,
        /**
         * 正在创建 状态
         */
        NOT_CREATE,
        /**
         * 开发中 状态
         */
        UNDER_CONSTRUCTION,
        /**
         * 加载失败或者页面不存在
         */
        ERROR,
        /**
         * 没有权限
         */
        FORBIDDEN,
        /**
         * 服务器超时
         */
        TIMEOUT,
        /**
         * 服务器错误
         */
        SERVER_ERROR,
        /**
         * 学校人员
         */
        SCHOOL_MEMBER,
        /**
         * 搜索无结果
         */
        SEARCH_RESULT
    }

    /**
     * Uses 0 as defStyleAttr, so only the attributes and the theme apply.
     */
    public SimpleStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views as children, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(Layouts.host_widget_state, this);
        stateText = findViewById(Ids.state_text);
        stateImage = findViewById(Ids.state_image);
        progressView = findViewById(Ids.progress_view);
        container = findViewById(Ids.container);
        loginView = findViewById(Ids.state_login);
        routeView = findViewById(Ids.state_route);
        strollButton = findViewById(Ids.btn_stroll);

        retryView = findViewById(Ids.state_retry);
        // A tap anywhere on the state layout retries as well, so a retry can fire even while the
        // retry button is hidden, as long as a listener is set.
        findViewById(Ids.state_layout).setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        retryView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        loadingGif = findViewById(Ids.host_state_gifloading);
        // The view starts in NORMAL and GONE, so nothing shows until a show method is called.
        hide();
        // The indeterminate tint is changed only when theme tint is enabled; otherwise the
        // layout's own colour stays.
        if (FeatureConfig.useThemeTint()) {
            progressView.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(Colors.host_fb5446)));
        }
    }

    /**
     * 展示状态
     */
    public void showState(int code) {
        // handleSpecialCode returns true once it has shown a screen for the code, and then nothing
        // else here runs.
        if (!handleSpecialCode(code)) {
            // Certificate-loading codes get the spinner together with a certificate-specific
            // loading message.
            if (LoadingImages.isCertificateLoading(code)) {
                resetState();
                showLoadingState(true, getResources().getString(Strings.host_my_certificate_loading_text));
                cancelHide();
                return;
            }
            // -1 means LoadingImages has no GIF for this code, so the plain spinner with the
            // default loading text is shown.
            int gif = LoadingImages.getGifByCode(code);
            if (gif == -1) {
                resetState();
                showLoading();
            } else {
                // With false, showLoadingIndicator sets LOADING, shows this view and hides the
                // progress bar, image, route and retry buttons, leaving the GIF as the only
                // loading sign.
                showLoadingIndicator(false);
                loadingGif.setVisibility(View.VISIBLE);
                // The GIF resource loops until another state hides loadingGif.
                ImageRequest request = ImageLoader.getInstance().load(gif);
                request.setGif(true);
                request.setLoop(true);
                request.with(getContext());
                request.into(loadingGif);
            }
            // Cancels a hide posted earlier, so an old hideDelayed call cannot remove this fresh
            // loading screen.
            cancelHide();
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * 自定义缺省显示
     *
     * @param listener 监听
     */
    public void setRouteClickListener(View.OnClickListener listener) {
        // A null listener on the home page hides the button, because the default handler would
        // only open home again.
        if (routeView == null) return;
        if (listener == null && "home".equals(pageType)) {
            routeView.setVisibility(GONE);
            return;
        }
        routeView.setVisibility(VISIBLE);
        // Without a listener the tap opens the home route through Router.
        routeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                Router.getInstance().open(getContext(), "ui://klt.home");
            }
        });
    }

    /**
     * 登录按钮，未设置监听时打开加入学校页面
     *
     * @param listener 监听
     */
    public void setLoginClickListener(View.OnClickListener listener) {
        // Unlike the route button, this one is always made visible, even with a null listener.
        if (loginView == null) return;
        loginView.setVisibility(VISIBLE);
        loginView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                // Starts the join-school activity from this view's context with no extra flags.
                Intent intent = new Intent(getContext(), KltJoinSchoolActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up a still image by name; -1 means none exists, so the plain spinner shows instead.
     */
    public void showImageByName(String code) {
        int gif = LoadingImages.getImageByName(code);
        if (gif == -1) {
            resetState();
            showLoading();
        } else {
            // The whole view fades in over 500 ms from 10% to full opacity before the image
            // settles.
            final AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
            alpha.setDuration(500);
            startAnimation(alpha);
            showLoadingIndicator(false);
            loadingGif.setVisibility(View.VISIBLE);
            loadingGif.setImageResource(gif);
        }
        cancelHide();
    }

    /**
     * 管理学校人员
     */
    public void showSchoolMember() {
        // Uses the school-member layout, which also applies the container background colour.
        showSchoolMemberState(Drawables.common_state_empty_data, ResUtils.getString(Strings.host_school_member));
    }


    /**
     * 无权限
     */
    public void showNoPermissionMessage(String message) {
        // Same layout as showSchoolMember, with the no-permission image and the caller's text.
        showSchoolMemberState(Drawables.common_state_no_permission, message);
    }

    /**
     * 去登录
     */
    public void showLoginRequired() {
        // The text is formatted with the current school's display name.
        showImageAndText(Drawables.common_state_empty_data, getContext().getString(
            Strings.host_resource_viewed_students, SchoolManager.getInstance().getDisplaySchoolName()));
        routeView.setVisibility(VISIBLE);
        routeView.setText(Strings.host_to_login);
        routeView.setOnClickListener(v -> {
            // Once signed in, the same button re-runs the page's load through the retry listener
            // rather than opening sign-in again.
            if (!Router.getInstance().isLoggedIn()) {
                Router.getInstance().login(getContext(), null);
            } else {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * 无权限时显示，学校名称取当前学校或向服务端查询
     */
    public void showSchoolInfo(final String schoolId) {
        // The current school id is the receiver of equals, so it is expected to be non-null. When
        // it matches, the local name is used and no request is made.
        if (SchoolManager.getInstance().getSchoolId().equals(schoolId)) {
            showNoPermissionState(schoolId, SchoolManager.getInstance().getDisplaySchoolName());
            return;
        }
        // Any other school is looked up on the server asynchronously. A failure is only logged, so
        // the view keeps whatever it showed before.
        SchoolHelper.getSchoolInfo(schoolId, new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.error(TAG, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Expects a JSON body with an integer "code" and a "data" object holding "name";
                // the screen changes only when code is 200.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        int code = json.optInt("code");
                        JSONObject data = json.optJSONObject("data");
                        String name = data.optString("name");
                        if (code == 200) {
                            // Posted through UiThreadExecutor so the views are touched on the UI
                            // thread, whichever thread delivers the callback.
                            UiThreadExecutor.getInstance().post(() -> showNoPermissionState(schoolId, name));
                        }
                    } catch (Exception e) {
                        // Any parse problem ends here and is only logged; the view is left
                        // unchanged.
                        LogTool.error(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Shows the no-permission image with text naming the school, and uses the route button for the
     * join or login step.
     */
    public final void showNoPermissionState(final String schoolId, final String schoolName) {
        showImageAndText(Drawables.common_state_no_permission,
            getContext().getString(Strings.host_resource_viewed_students, schoolName));
        routeView.setVisibility(VISIBLE);
        routeView.setText(Strings.host_loading_login);
        if (FeatureConfig.isStrollHidden()) {
            strollButton.setVisibility(GONE);
        } else {
            strollButton.setVisibility(VISIBLE);
        }
        routeView.setOnClickListener(v -> {
            // The button asks SchoolHelper for the login state each time it is tapped. When that
            // reports false the join-school flow starts for this schoolId; otherwise the page
            // retries.
            SchoolHelper.checkLogin(login -> {
                if (!login) {
                    SchoolJoin.start(getContext(), schoolId, false);
                } else {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        });
        strollButton.setOnClickListener(v -> Router.getInstance().openStroll(getContext()));
    }

    public final void showStateWithText(String msg, int msgResId, int imageResId) {
        // Only null selects the resource text; an empty string is shown as it is.
        if (msg == null) {
            showImageAndText(imageResId, getContext().getString(msgResId));
        } else {
            showImageAndText(imageResId, msg);
        }
    }


    /**
     * 显示加载中
     */
    public void showLoading() {
        // Spinner plus the default loading text.
        showLoadingIndicator(true);
    }

    /**
     * 显示加载中
     */
    public void showLoadingIndicator(boolean showText) {
        // An empty message makes showLoadingState fall back to the default loading text when text
        // is shown.
        showLoadingState(showText, "");
    }

    /**
     * 显示加载中
     *
     * @param showText boolean
     * @param message String
     */
    public void showLoadingState(boolean showText, String message) {
        // This path does not call resetState, so loadingGif and a pending delayed hide are left as
        // they were.
        state = State.LOADING;
        setVisibility(VISIBLE);
        stateImage.setVisibility(GONE);
        routeView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        if (showText) {
            stateText.setVisibility(VISIBLE);
            progressView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                stateText.setText(message);
            } else {
                stateText.setText(Strings.host_hint_loading);
            }
        } else {
            // With showText false only the progress bar is hidden; stateText keeps its previous
            // visibility and text.
            progressView.setVisibility(GONE);
        }
    }

    /**
     * 显示空
     */
    public void showEmpty() {
        // resetState comes first so a loading GIF or a pending hide from an earlier state does not
        // linger.
        resetState();
        state = State.EMPTY;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        stateImage.setImageResource(Drawables.common_state_empty_data);
        stateText.setText(Strings.host_state_empty);
    }

    /**
     * 显示空
     */
    public void showEmptyWithMessage(String message) {
        // Same screen as showEmpty, but with the caller's text.
        resetState();
        state = State.EMPTY;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        stateImage.setImageResource(Drawables.common_state_empty_data);
        stateText.setText(message);
    }

    /**
     * 页面走丢了,错误404
     */
    public void showNotFound() {
        // Uses the ERROR state with the failed-to-load image and the 404 text, whatever the
        // network state.
        resetState();
        state = State.ERROR;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        stateImage.setImageResource(Drawables.common_state_failed_to_load);
        stateText.setText(Strings.host_empty_error_404);
    }

    /**
     * 加载失败，然后通知服务异常
     */
    public void showLoadFailed() {
        // Light retry background; the retry button appears only when offline.
        showLoadFailedState(false);
    }

    /**
     * 加载失败，无网络时显示重试
     */
    public void showError(String msg) {
        // Retry shows only when offline, since showErrorWithRetry shows it only in that branch.
        showErrorWithRetry(msg, true);
    }

    /**
     * Load failed, with the default text.
     */
    public void showError() {
        showLoadFailed();
    }

    /**
     * The page's own content shows: the state view goes away.
     */
    public void showNormal() {
        hide();
    }

    /**
     * 加载失败，无网络时按 hasRetry 显示重试
     */
    public void showErrorWithRetry(String msg, boolean hasRetry) {
        // Online shows the caller's message with the failed image. Offline replaces the message
        // with the no-network text, e.g. showFailure("X") offline shows the no-network text and no
        // retry button.
        resetState();
        state = State.ERROR;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        if (NetworkUtils.isConnected()) {
            stateImage.setImageResource(Drawables.common_state_failed_to_load);
            stateText.setText(msg);
        } else {
            stateText.setText(Strings.host_state_no_network);
            if (hasRetry) {
                retryView.setVisibility(VISIBLE);
            }
            stateImage.setImageResource(Drawables.common_state_no_network);
        }
    }

    /**
     * 加载失败，重试按钮使用深色背景
     */
    public void showLoadFailedWithRetry() {
        showLoadFailedState(true);
    }

    /**
     * Online shows the generic page-failed text. Offline shows the no-network text and the retry
     * button, with the dark background when isDark is true.
     */
    public final void showLoadFailedState(boolean isDark) {
        resetState();
        state = State.ERROR;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);

        if (NetworkUtils.isConnected()) {
            stateImage.setImageResource(Drawables.common_state_failed_to_load);
            stateText.setText(Strings.host_state_page_failed);
        } else {
            stateText.setText(Strings.host_state_no_network);
            retryView.setVisibility(VISIBLE);
            stateImage.setImageResource(Drawables.common_state_no_network);
            if (isDark) {
                // The dark background stays on retryView until showServerError sets the light
                // shape again.
                retryView.setBackground(getContext().getDrawable(Drawables.host_shape_state_retry_dark));
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks in cancelHide can find and drop it. It does not
     * hide once the view's activity is finishing.
     */
    public final Runnable hideRunnable = () -> {
        if (!ActivityUtils.isFinished(getContext())) {
            hide();
        }
    };

    /**
     * 3 秒后隐藏
     */
    public void hideAfterDelay() {
        // Hides after 3000 ms.
        hideDelayed(3000L);
    }

    /**
     * 隐藏
     *
     * @param delayMillis 时间
     */
    public void hideDelayed(long delayMillis) {
        // Cancelling first keeps at most one pending hide, so the latest delay wins.
        cancelHide();
        postDelayed(hideRunnable, delayMillis);
    }

    public void cancelHide() {
        removeCallbacks(hideRunnable);
    }

    /**
     * Treats the list as a refresh, so an empty list shows the empty screen.
     */
    public void showList(BaseListBean listBean) {
        showListState(listBean, true);
    }

    /**
     * Null shows the load-failed screen. An empty list on a refresh shows the empty screen. Any
     * other case hides this view, including an empty next page when refresh is false, which leaves
     * the page's existing list visible.
     */
    public void showListState(BaseListBean listBean, boolean refresh) {
        if (listBean == null) {
            showLoadFailed();
        } else {
            if (listBean.isEmpty() && refresh) {
                showEmpty();
            } else {
                hide();
            }
        }
    }

    /**
     * 服务器错误
     */
    public void showServerError() {
        // resetState leaves state untouched, so the check below still sees the state from before
        // this call.
        resetState();
        if (state == State.LOADING) {
            // Coming from LOADING, the spinner stays for 500 ms more before it goes; from any
            // other state it goes at once.
            progressView.postDelayed(() -> progressView.setVisibility(GONE), 500L);
        } else {
            progressView.setVisibility(GONE);
        }
        state = State.ERROR;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        // Server errors always offer retry, online or not.
        retryView.setVisibility(VISIBLE);

        if (NetworkUtils.isConnected()) {
            stateText.setText(Strings.host_server_err_500);
            stateImage.setImageResource(Drawables.common_state_server_err_500);
        } else {
            stateText.setText(Strings.host_state_no_network);
            stateImage.setImageResource(Drawables.common_state_no_network);
        }
        // Resets the retry button to the light shape, undoing the dark one from
        // showLoadFailedState(true).
        retryView.setBackground(getContext().getDrawable(Drawables.host_shape_state_retry));
    }

    /**
     * 开发中
     */
    public void showUnderConstruction() {
        // Sets the state and the views directly, without resetState.
        state = State.UNDER_CONSTRUCTION;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        stateImage.setImageResource(Drawables.common_state_under_construction);
        stateText.setText(Strings.host_state_upcoming);
    }

    /**
     * Handles codes 8 to 12 and returns true; any other code returns false so showState goes on to
     * the loading images.
     */
    public final boolean handleSpecialCode(int code) {
        switch (code) {
            case 10: // 列表为空
                showEmptyWithMessage(getContext().getString(Strings.host_state_empty));
                // After the empty text, the route button is set up with its default handler, so it
                // is hidden on the home page and opens home elsewhere.
                setRouteClickListener(null);
                return true;
            case 11: // 内容已删除
                showEmptyWithMessage(getContext().getString(Strings.host_resource_not_exist));
                return true;
            case 8: // 去登录
                showLoginRequired();
                return true;
            case 9:// 无权限
                // Passes the current school id, so showSchoolInfo matches at once and uses the
                // local school name without a request.
                showSchoolInfo(SchoolManager.getInstance().getSchoolId());
                return true;
            case 12:// 内容不可见
                showNoPermissionMessage(getContext().getString(Strings.host_specified_person_view));
                return true;
            default:
        }
        return false;
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Changes neither state nor this view's visibility; it only clears the loading image and
        // any pending delayed hide.
        loadingGif.setVisibility(GONE);
        cancelHide();
    }

    /**
     * 隐藏
     */
    public void hide() {
        // resetState also cancels a pending hide, which would otherwise run later.
        state = State.NORMAL;
        setVisibility(GONE);
        resetState();
    }

    /**
     * Shows the content: the state view goes away.
     */
    public void showContent() {
        // Same as hide.
        hide();
    }

    /**
     * Load failed with the given text; retry shows when there is no network.
     */
    public void showErrorWithMessage(String message) {
        // Offline, the retry button is shown.
        showErrorWithRetry(message, true);
    }

    /**
     * Load failed with the given text, no retry.
     */
    public void showFailure(String message) {
        // Offline, the no-network text shows without a retry button.
        showErrorWithRetry(message, false);
    }

    /**
     * The empty state with the given text.
     */
    public void showEmpty(String message) {
        // Same as showEmptyWithMessage.
        showEmptyWithMessage(message);
    }

    /**
     * The given text with a button that opens sign-in (or retries once signed in).
     */
    public void showLoginTip(String message) {
        // The formatted sign-in text set by showLoginRequired is replaced, while the button and
        // its handler stay.
        showLoginRequired();
        stateText.setText(message);
    }

    /**
     * Default empty image and text.
     */
    public void showNoData() {
        showEmpty();
    }

    /**
     * The empty state with its own image and text.
     */
    public void showEmpty(int imageResId, String message) {
        // showEmpty sets up the empty screen first; the image and text are then replaced.
        showEmpty();
        stateImage.setImageResource(imageResId);
        stateText.setText(message);
    }

    /**
     * 重试的回调
     */
    public void setRetryListener(RetryListener retryListener) {
        // One listener serves both the layout tap and the retry button, and setting a new one
        // replaces it for both.
        this.retryListener = retryListener;
    }

    /**
     * 重试回调
     */
    public interface RetryListener {
        /**
         * 重试
         */
        void onRetry();
    }

    /**
     * Leaves state, loadingGif and the retry and route buttons as they were; callers set whatever
     * else they need.
     */
    public void showImageAndText(int imageId, String stateTextStr) {
        this.setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        stateImage.setImageResource(imageId);
        stateText.setText(stateTextStr);
    }

    /**
     * 设置当前状态
     *
     * @param state 状态
     */
    public void setState(State state, String message) {
        // The state is stored before any branch, so NORMAL is recorded even though only the
        // visibility changes.
        this.state = state;

        if (state == State.NORMAL) {
            // Unlike hide, this does not call resetState, so a pending delayed hide and the
            // loading GIF remain.
            setVisibility(GONE);
            return;
        }

        int stateTextId;
        int stateImgId;
        // Each state maps to a text and an image, e.g. setState(FORBIDDEN, null) shows the
        // no-right text with the no-permission image. TIMEOUT and SERVER_ERROR share the empty
        // text and the failed image. LOADING reaches the default branch and gets the empty text
        // and image.
        switch (state) {
            case EMPTY:
                stateTextId = Strings.host_state_empty;
                stateImgId = Drawables.common_state_empty_data;
                break;
            case NOT_CREATE:
                stateTextId = Strings.host_state_not_create;
                stateImgId = Drawables.common_state_under_construction;
                break;
            case UNDER_CONSTRUCTION:
                stateTextId = Strings.host_state_upcoming;
                stateImgId = Drawables.common_state_under_construction;
                break;
            case ERROR:
                // 页面被删除 或者是 加载失败
                stateTextId = Strings.host_empty_error_404;
                stateImgId = Drawables.common_state_failed_to_load;
                break;
            case FORBIDDEN:
                stateTextId = Strings.host_empty_no_right;
                stateImgId = Drawables.common_state_no_permission;
                break;
            case TIMEOUT:
                stateTextId = Strings.host_state_empty;
                stateImgId = Drawables.common_state_failed_to_load;
                break;
            case SERVER_ERROR:
                stateTextId = Strings.host_state_empty;
                stateImgId = Drawables.common_state_failed_to_load;
                break;
            case SCHOOL_MEMBER:
                stateTextId = Strings.host_school_member;
                stateImgId = Drawables.common_school_member;
                break;
            case SEARCH_RESULT:
                stateTextId = Strings.host_state_empty;
                stateImgId = Drawables.common_state_search_not_result;
                break;
            default:
                stateTextId = Strings.host_state_empty;
                stateImgId = Drawables.common_state_empty_data;
                break;
        }
        // A non-null message replaces the mapped text, while the mapped image is kept.
        showStateWithText(message, stateTextId, stateImgId);
    }

    /** 管理学校人员 */
    public final void showSchoolMemberState(int imgId, String msg) {
        // Besides the image and text, this screen also paints the scrolling container's
        // background.
        resetState();
        state = State.SCHOOL_MEMBER;
        setVisibility(VISIBLE);
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        retryView.setVisibility(GONE);

        // Without a color set through setContainerColor, the background is #f8f8f8. A bad value
        // cannot reach here, because setContainerColor keeps only a value that parses.
        if (TextUtils.isEmpty(containerColor)) {
            container.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            container.setBackgroundColor(Color.parseColor(containerColor));
        }

        stateImage.setImageResource(imgId);
        stateText.setText(msg);
    }

    /**
     * 屏蔽底部控件点击
     */
    public void disableTouch() {
        // A listener that returns true takes every touch on the container, so touches do not reach
        // the views beneath this overlay. No method here removes it.
        container.setOnTouchListener((v, event) -> true);
    }

    /**
     * 页面背景
     */
    public void setContainerColor(String color) {
        // Color.parseColor throws on a string it cannot read. The catch only logs it, and the
        // previous background and containerColor stay as they were.
        try {
            // The value is stored only once it parses, so a string that fails to parse is not
            // kept in containerColor.
            container.setBackgroundColor(Color.parseColor(color));
            containerColor = color;
        } catch (Exception e) {
            LogTool.i(TAG, "error" + e.getMessage());
        }
    }
}
