/*
 * Runs a host's live-broadcast screen from setup to wrap-up. Before going live, the host picks a
 * cover, title, introduction and watch scope while a camera preview runs in LiveView. Starting
 * either uploads the cover and creates a room (new broadcast) or reloads the existing room
 * (editing). In both cases fetchPushInfo then gets the stream address and starts the push, and the
 * push listener's onConnectSuccess switches the UI into live mode and connects chat, counters and
 * the elapsed-time timer. Portrait and landscape container layouts are both inflated up front and
 * swapped by relayoutForOrientation, and most UI calls pick one of them through isPortrait. The
 * fields liveDetail, isEditing, isLiving and scope decide which branch each step takes, and
 * stopLive tears the session down and shows a summary overlay.
 */
package com.huawei.android.klt.live.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.client.BaseObserver;
import app.http.client.EmptyConsumer;
import app.http.client.RequestDialogObserver;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.core.util.NetworkMonitor;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.core.util.SoftKeyboardHelper;
import com.klt.android.modules.common.utils.ViewUtils;
import app.route.school.BridgeHolder;
import app.client.mobile.modules.common.bridge.upload.UploadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.resources.AnimationResources;
import app.resources.LiveColorRes;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import app.resources.ViewIds;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.prepare.LiveDetailConsumer;
import live.prepare.PopupDismissListener;
import live.playback.ui.LivePopDialogs;
import live.common.DrawableUtils;
import live.common.LiveHelper;
import live.common.LiveShareHelper;
import app.live.callback.LiveCallbacks;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.live.adapter.LiveChatAdapter;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.BaseResult;
import com.huawei.android.klt.live.data.bean.GetLiveStatusResult;
import com.huawei.android.klt.live.data.bean.GetPushInfoResult;
import com.huawei.android.klt.live.data.bean.LectureUpdateBean;
import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveOverview;
import com.huawei.android.klt.live.data.bean.mudu.MRTCUrlData;
import com.huawei.android.klt.live.databinding.LiveActivityPrepareBinding;
import com.huawei.android.klt.live.databinding.LiveContainerPrepareBinding;
import com.huawei.android.klt.live.databinding.LiveContainerPrepareHBinding;
import com.huawei.android.klt.live.databinding.LivePushOverBinding;
import com.huawei.android.klt.live.databinding.LivePushingTopBarBinding;
import com.huawei.android.klt.live.databinding.LiveUnpushTopBarBinding;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.ui.fragment.LivePushIntroductionFragment;
import com.huawei.android.klt.live.ui.fragment.LiveWebViewFragment;
import com.huawei.android.klt.live.ui.livewidget.LiveFaceEditView;
import com.huawei.android.klt.live.ui.livewidget.LiveSendBar;
import com.huawei.android.klt.live.ui.livewidget.LiveView;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveShareButton;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveMainInfoPop;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveWatcherListPop;
import com.huawei.android.klt.live.util.RecyclerViewScrollHelper;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.dialog.KltBasePop;
import com.huawei.android.klt.widget.dialog.KltBottomMenuDialog;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for one host broadcast. The view model and the scope field come from LiveBaseActivity;
 * this class reads and writes them throughout.
 */
public class LivePrepareActivity extends LiveBaseActivity implements LiveCallbacks {

    /**
     * Tag passed to every LogTool call in this class.
     */
    public static final String TAG = LivePrepareActivity.class.getSimpleName();

    /**
     * Static flag that onResume and onConnectSuccess set to true. The back button, the close
     * buttons and onDestroy set it to false. Because it is static, it is shared by every instance
     * of this screen.
     */
    public static boolean isPageActive;

    /**
     * Room data. It is null for a new broadcast until createLiveRoom succeeds, and it is replaced
     * whenever an update or create call returns fresh data. Several methods dereference it without
     * a null check, so they may only run once a room exists.
     */
    public LiveDetailResult liveDetail;

    /**
     * Chooses between containerBinding and containerHBinding in almost every UI call.
     * readIntentExtras overwrites the initial true value, and onConfigurationChanged overwrites it
     * again on rotation.
     */
    public boolean isPortrait = true;
    /**
     * True when the screen was opened with an existing room, or once a new room has been created.
     * It switches saving from create to update and changes what the start and introduction buttons
     * do.
     */
    public boolean isEditing = false; // isEditing
    /**
     * Set to true only in onConnectSuccess. It is cleared by onPushFailed and stopLive. It decides
     * which top bar is shown, whether the send bar is visible, and whether exiting asks for
     * confirmation.
     */
    public boolean isLiving = false; // isLiving

    /**
     * Passed to requestUserCheckStatus when the summary overlay is shown.
     */
    public String sessionToken;
    /**
     * File path of a locally picked cover. It is sent with the upload in uploadCoverAndSave.
     */
    public String coverFileName; // 封面文件
    public String title; // 标题
    /**
     * Holds a local URI after the host picks an image, and the uploaded static URL after upload.
     * uploadCoverAndSave uses the "http" prefix to tell the two apart.
     */
    public String coverUrl; // 封面
    /**
     * Starts empty rather than null, so that createLiveRoom can send it even when the introduction
     * screen was never opened.
     */
    public String introduction = ""; // 简介

    /**
     * Stays null until initChatList runs in onConnectSuccess. addChatMessage ignores messages
     * while it is null.
     */
    public LiveChatAdapter chatAdapter; // 弹幕适配器

    /**
     * Created lazily by initWatcherListPop and reused afterwards. updateWatcherListCount skips
     * pushing counts while it is null.
     */
    public LiveWatcherListPop watcherListPop;

    /**
     * The popup currently shown for the watcher list. dismissListener and the watcher-list
     * callback close it through this field.
     */
    public KltBasePop basePop;

    //直播右上角的用户信息，暂时同于用户的信息
    public String userAvatarUrl = UserSession.getInstance().getAvatarUrl();

    /**
     * Set only in portrait by initKeyboardListener. attachShareButton later moves it from the
     * share container into the send bar.
     */
    public LiveShareButton mShareButton;

    /**
     * Created the first time the scope menu opens and reused on later opens, so the menu listener
     * is attached only once.
     */
    public KltBottomMenuDialog mScopeMenuDialog;

    /**
     * True while the sign-in web page is shown. It stops adjustSendBarForKeyboard from bringing
     * the send bar back over that page, and JS event "300" clears it.
     */
    public boolean isSignInShowing;
    /**
     * Always this activity. The anonymous observers use it as the Context for toasts.
     */
    public LivePrepareActivity hostActivity;

    /**
     * Counts push attempts, so that a countdown from an earlier attempt stops updating the UI.
     */
    private int pushAttempt;

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * binding
     */
    public LiveActivityPrepareBinding activityBinding;

    /**
     * Portrait layout. Several members (chat tip, net status, sign-in frame, privacy box, share
     * button) are reached only through this binding, whatever the orientation.
     */
    public LiveContainerPrepareBinding containerBinding;
    /**
     * Landscape counterpart of containerBinding. It is used wherever code selects a view with
     * isPortrait.
     */
    public LiveContainerPrepareHBinding containerHBinding;

    /**
     * LiveMainInfoPop - Diss Listener
     */
    public LiveMainInfoPop.DismissListener dismissListener = new LiveMainInfoPop.DismissListener() {

        @Override
        public void onDismiss() {
            if (basePop != null) {
                basePop.dismiss();
            }
        }
    };

    /**
     * Setup order matters here. The bindings must exist before readIntentExtras and
     * relayoutForOrientation touch views, and scope gets a default value of 1 that
     * readIntentExtras replaces when a room is passed in.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the display awake during preview and push.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hostActivity = this;

        activityBinding = LiveActivityPrepareBinding.inflate(LayoutInflater.from(this));
        // Both layouts are inflated once here. relayoutForOrientation later attaches only the root
        // that matches isPortrait.
        containerBinding = LiveContainerPrepareBinding.inflate(LayoutInflater.from(this));
        containerBinding.titleBar.setUp();
        containerHBinding = LiveContainerPrepareHBinding.inflate(LayoutInflater.from(this));

        setContentView(activityBinding.getRoot());

        // Default watch scope for a new room. In showWatchScopeMenu, 1 is the value chosen for the
        // first menu item.
        scope = 1;
        readIntentExtras();
        relayoutForOrientation();
        checkPermissions();
        // The push callbacks must be registered before any push can start, since onConnectSuccess
        // is what moves the UI into live mode.
        initPushListener();

        // When the network drops during a broadcast, a toast is shown and stopLive ends the
        // session at once.
        NetworkMonitor.getInstance().networkState.observe(this, state -> {
            if (!state && isLiving) {
                ToastUtils.makeShortToast(this, getString(LiveStringIds.live_net_error)).show();
                stopLive();
            }
            onLiveStateChanged();
        });
        initViews();
    }

    /**
     * 接收简介页面返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is forwarded to the face edit view first, so that it can handle its own
        // picker results. Request code 100 is the one initIntroduceButton uses to launch the
        // introduction editor.
        super.onActivityResult(requestCode, resultCode, data);
        (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {
                // Stores the edited introduction, which createLiveRoom sends when the room is
                // created.
                introduction = data.getStringExtra("introduction");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The accelerometer is stopped while the screen is paused, and the preview is stopped
        // separately in onStop.
        activityBinding.liveView.stopAccelerometer();
        LogTool.debug(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera preview that onStop stopped.
        activityBinding.liveView.resumePreview();
        isPageActive = true;
        LogTool.debug(TAG, "onResume()");
        onLiveStateChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        activityBinding.liveView.stopPreview();
        LogTool.debug(TAG, "onStop()");
    }

    /**
     * 保存讲师授权码，成功后更新讲师信息
     */
    public final void saveLectureAuthCode() {
        // Called from fetchPushInfo after the push has started. It sends the room's lpass and id,
        // or empty strings when liveDetail is null, and calls updateLecturer only on a successful
        // reply.
        viewModel.requestLiveToken(liveDetail != null ? liveDetail.lpass : "", liveDetail != null ? liveDetail.id : "", untilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<String>>() {
            @Override
            public void hideLoading() {
                super.hideLoading();
                LogTool.debug(TAG, "saveLectureAuthCode dismissLoading");
            }

            @Override
            public void showLoading() {
                super.showLoading();
                LogTool.debug(TAG, "saveLectureAuthCode showLoading");
            }

            @Override
            public void onNext(LiveResp<String> result) {
                super.onNext(result);
                // Success here means result code 20000 together with non-null data. Any other
                // reply skips the lecturer update without a message.
                if (result.resultCode == 20000 && result != null && result.data != null) {
                    updateLecturer();
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogTool.debug(TAG, "saveLectureAuthCode onComplete");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogTool.i(TAG, "saveLectureAuthCode " + throwable.toString());
            }
        });
    }

    public final void updateLecturer() {
        // Second step after saveLectureAuthCode. The returned bean is only logged.
        viewModel.requestLectureUpdate(liveDetail != null ? liveDetail.id : "", untilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LectureUpdateBean>() {
            @Override
            public void hideLoading() {
                super.hideLoading();
                LogTool.debug(TAG, "updateLecturer dismissLoading");
            }

            @Override
            public void showLoading() {
                super.showLoading();
                LogTool.debug(TAG, "updateLecturer showLoading");
            }

            @Override
            public void onNext(LectureUpdateBean bean) {
                super.onNext(bean);
                if (bean != null) {
                    LogTool.debug(TAG, bean.toString());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogTool.debug(TAG, "updateLecturer onComplete");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogTool.i(TAG, "updateLecturerInfo " + throwable.toString());
            }
        });
    }

    public final void startLiveStream() {
        // Requires liveDetail to be set. It runs from onConnectSuccess, once the room exists.
        viewModel.requestMuteStatus(liveDetail.id, scope, untilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public String getLiveId() {
        // Prefers the loaded room's id, and falls back to the base class value before a room
        // exists.
        return liveDetail != null ? liveDetail.id : super.getLiveId();
    }

    public final void sendChatNotice(String liveId, String sessionToken, String text, String userName) {
        // Blank input, such as "   ", trims to empty and shows a toast instead of being sent. Only
        // liveId and the text are passed to the view model.
        if (!TextUtils.isEmpty(text.trim())) {
            viewModel.sendRoastAndRecord(liveId, text);
        } else {
            ToastUtils.makeShortToast(this, getString(LiveStringIds.live_no_input)).show();
        }
    }

    public final void initOpenLiveButton() {
        // Tags the camera-flip control with tracking id "072103" before attaching its click
        // handler.
        HookOnClickListener.getInstance().setLiveType("openLive").bindViewName(isPortrait ? containerBinding.flipText : containerHBinding.flipText, "072103");
        (isPortrait ? containerBinding.flipText : containerHBinding.flipText).setOnClickListener(v -> {
            // Ignores rapid repeat taps, so that one burst of clicks flips the camera only once.
            if (ClickUtils.isFastClick()) {
                return;
            }
            activityBinding.liveView.switchCamera();
        });

        // 绑定简介按钮
        initIntroduceButton();

        // 绑定开始按钮点击事件
        initStartButton();
    }

    /**
     * Shows or hides the watch-scope controls. Only the portrait layout has them, so the call does
     * nothing in landscape.
     */
    public final void setControlsVisibility(int visibility) {
        if (isPortrait) {
            containerBinding.scopeLayer.setVisibility(visibility);
            containerBinding.addWatchScopeText.setVisibility(visibility);
            containerBinding.watchScopeText.setVisibility(visibility);
            containerBinding.scopeRightIcon.setVisibility(visibility);
        }
    }

    @Override
    public int getAvailableHeight() {
        // Screen height minus the top of the introduce button. For example, a 2000 px screen with
        // the button at 300 px gives 1700.
        return KeyboardUtils.getScreenHeight() - getTopBarOffset();
    }

    public final void showSignInFragment() {
        // The sign-in page URL carries the room id and the current school id as query parameters.
        // liveDetail must already be set.
        String url = AppConfig.getBaseUrl() + "/live/liveSignIn.htm?sign=true&liveId=" + liveDetail.id + "&tenant_id=" + SchoolManager.getInstance().getSchoolId();
        containerBinding.createCheckFrame.setVisibility(View.VISIBLE);
        containerBinding.createCheckFrame.setBackground(getResources().getDrawable(LiveDrawableIds.live_shape_info_v_bg));
        // Rounds the sign-in frame's corners by 12 dp on top of the drawable background.
        ViewUtils.setBackgroundRadius(containerBinding.createCheckFrame, dpToPx(12F));
        LiveWebViewFragment fragment = new LiveWebViewFragment(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ViewIds.live_create_check_fra, fragment);
        transaction.commit();
        // Blocks the send bar from reappearing in adjustSendBarForKeyboard until JS event "300"
        // clears the flag.
        isSignInShowing = true;
    }

    public void startLiveEdit() {
        // Hands the room and request code 1002 to the share helper.
        LiveShareHelper.getInstance().loadCoverAndShare(this, liveDetail, 1002);
    }

    @Override
    public void showTextNotice(SpannableStringBuilder tip) {
        super.showTextNotice(tip);
        // The tip view exists only in the portrait binding, so it is shown there whatever the
        // orientation.
        containerBinding.chatBottomTip.getRoot().setVisibility(View.VISIBLE);
        containerBinding.chatBottomTip.tipText.setText(tip);
        LiveHelper.getInstance().shakeView(containerBinding.chatBottomTip.getRoot());
        // Positions the notice against the chat list of the current orientation.
        showNoticeAt(isPortrait ? containerBinding.recyclerView : containerHBinding.recyclerView);
    }

    @Override
    public void hideNotice() {
        super.hideNotice();
        containerBinding.chatBottomTip.getRoot().setVisibility(View.GONE);
    }

    /**
     * 将分享按钮移到底部栏
     */
    public final void attachShareButton() {
        // Portrait only. It detaches the share button from its own container and re-parents it
        // into the send bar, so that it sits with the live controls.
        if (isPortrait) {
            containerBinding.shareContainer.removeView(mShareButton);
            containerBinding.bottomBar.getBinding().shareHolder.addView(mShareButton);
        }
    }

    public final void addChatMessage(Object message) {
        // Messages that arrive before initChatList has created the adapter, or after the screen
        // starts closing, are ignored.
        if (chatAdapter == null || isFinishingOrDestroyed()) {
            return;
        }
        chatAdapter.addMessage(message);
        // After appending, the list scrolls to the new last item. For example, a fifth message
        // scrolls to index 4.
        int lastPos = chatAdapter.getItemCount() - 1;
        RecyclerViewScrollHelper.scrollToPosition((isPortrait ? containerBinding.recyclerView : containerHBinding.recyclerView), lastPos);
    }

    public void updateSignalColor(int color) {
        // The status text is made visible the first time a speed update arrives.
        if (containerBinding.netStatusText.getVisibility() != View.VISIBLE) {
            containerBinding.netStatusText.setVisibility(View.VISIBLE);
        }
        // Tinting needs API 23 or newer. On older devices the text updates but the dot keeps its
        // colour.
        if (Build.VERSION.SDK_INT >= 23) {
            Drawable tintedDrawable = DrawableUtils.tintDrawable(getDrawable(LiveDrawableIds.live_icon_dot_6_dp), containerBinding.netStatusText.getCompoundDrawableTintList());
            DrawableUtils.setCompoundDrawableTint(containerBinding.netStatusText, tintedDrawable, color, 6);
        }
    }

    // 直播 开始时间
    public final void updateStartTime() {
        // When editing, the label shows the room's scheduled start. Otherwise it shows the current
        // time, in both cases formatted as month-day hour:minute.
        if (isEditing) {
            (isPortrait ? containerBinding.pushDescText : containerHBinding.pushDescText).setText(getString(LiveStringIds.live_prepare_live_start_time) + " " + DateUtils.formatTime(liveDetail.startTime, "MM-dd HH:mm"));
        } else {
            (isPortrait ? containerBinding.pushDescText : containerHBinding.pushDescText).setText(getString(LiveStringIds.live_prepare_live_start_time) + " " + DateUtils.formatMillis(System.currentTimeMillis(), "MM-dd HH:mm"));
        }
        (isPortrait ? containerBinding.pushDescText : containerHBinding.pushDescText).setVisibility(isLiving ? View.GONE : isEditing ? View.VISIBLE : View.GONE);
        (isPortrait ? containerBinding.playButton : containerHBinding.playButton).setVisibility(isLiving ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the "http" prefix to decide. A local cover is uploaded first and then saved, while an
     * already uploaded URL is saved directly. coverUrl must not be null here; the start button
     * rejects an empty cover before calling this method.
     */
    public final void uploadCoverAndSave() {
        if (!coverUrl.startsWith("http")) {
            showLoading();
            BridgeHolder.getNavigator().uploadFile(this, coverUrl, coverFileName, new UploadListener() {

                @Override
                public void onProgress(long currentCount, long totalCount) {

                }

                @Override
                public void onSuccess(UploadResult data) {
                    // The upload callback can arrive after the screen is gone, so the callback
                    // returns without touching views in that case.
                    if (NavigationBarUtils.isActivityInvalid(LivePrepareActivity.this)) {
                        return;
                    }
                    // Replaces the local URI with the uploaded static URL. A retry after this will
                    // then skip the upload.
                    coverUrl = data.getStaticUrl();
                    (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).setState(isEditing ? 1 : TextUtils.isEmpty(coverUrl) ? 2 : 1, coverUrl, title);
                    dismissLoading();
                    // Saving, and then starting the push, only continues after a successful
                    // upload. A failed upload stops at the toast.
                    saveLiveInfo();
                }

                @Override
                public void onFailure(int errCode, String errMessage) {
                    if (NavigationBarUtils.isActivityInvalid(LivePrepareActivity.this)) {
                        return;
                    }
                    dismissLoading();
                    ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_prepare_upload_img_error)).show();
                }
            });
        } else {
            saveLiveInfo();
        }
    }

    /**
     * While live, leaving requires confirmation. Confirming calls stopLive, which shows the
     * summary overlay instead of finishing, and the overlay's close button then finishes. When not
     * live, the screen finishes at once.
     */
    public final void confirmExit() {
        if (isLiving) {
            LivePopDialogs.getInstance().showBlueCloseDialog(this, false,
                    getSupportFragmentManager(),
                    getString(LiveStringIds.live_prepare_dialog_stop_living_title),
                    getString(LiveStringIds.live_prepare_dialog_stop_living_left),
                    getString(LiveStringIds.live_prepare_dialog_stop_living_right),
                    (confirmDialog, confirm) -> {
                        confirmDialog.dismiss();
                        if (confirm) {
                            stopLive();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Turns elapsed seconds into HH:MM:SS with each part zero-padded to two digits. For example,
     * 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05". Hours of 100 or more print with three
     * digits.
     */
    public final void showElapsedTime(long elapsed) {
        long h = elapsed / 3600;
        long m = elapsed % 3600 / 60;
        long s = elapsed % 60;

        String hours = h >= 10 ? String.valueOf(h) : "0" + h;
        String minutes = m >= 10 ? String.valueOf(m) : "0" + m;
        String seconds = s >= 10 ? String.valueOf(s) : "0" + s;

        (isPortrait ? containerBinding.pushTimeText : containerHBinding.pushTimeText).setText(hours + ":" + minutes + ":" + seconds);
    }

    /**
     * Ends the camera side, then covers the container with a summary card that shows the final
     * elapsed time and the room's view and message counts.
     */
    public final void showPushOverView() {
        (isPortrait ? containerBinding.chatBgLayer : containerHBinding.chatBgLayer).setBackground(null);
        // The push is stopped before the preview.
        activityBinding.liveView.stopPush();
        activityBinding.liveView.stopPreview();
        (isPortrait ? containerBinding.recyclerView : containerHBinding.recyclerView).setVisibility(View.GONE);

        LivePushOverBinding livePushOverBinding = LivePushOverBinding.inflate(LayoutInflater.from(this));
        // Rounds the summary card's corners by 24.5 dp.
        ViewUtils.setCornerRadius(livePushOverBinding.cardView, dpToPx(24.5F));
        ConstraintLayout.LayoutParams startParams = (ConstraintLayout.LayoutParams) livePushOverBinding.avatarView.getLayoutParams();
        // Sets the avatar's top margin to 132 dp in portrait and 28 dp in landscape.
        startParams.topMargin = dpToPx(isPortrait ? 132F : 28F);
        livePushOverBinding.avatarView.setLayoutParams(startParams);

        showUserInfo(livePushOverBinding.avatarView, livePushOverBinding.nameView, userAvatarUrl);

        // Copies the last elapsed-time text as the summary title. This only works because stopLive
        // calls this method before anything clears that text.
        livePushOverBinding.titleView.setText((isPortrait ? containerBinding.pushTimeText : containerHBinding.pushTimeText).getText().toString());
        livePushOverBinding.closeButton.setOnClickListener(v -> {
            isPageActive = false;
            finish();
        });
        (isPortrait ? containerBinding.getRoot() : containerHBinding.getRoot()).addView(livePushOverBinding.getRoot(), new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));

        // Fills the counters from the room status. A failed, empty or non-20000 reply, or an
        // error, shows 0 instead.
        viewModel.requestLiveStatus(liveDetail != null ? liveDetail.id : "", scope, untilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<GetLiveStatusResult>>() {
            @Override
            public void hideLoading() {
                LivePrepareActivity.this.dismissLoading();
                LogTool.debug(TAG, "getLiveStatus dismissLoading");
            }

            @Override
            public void showLoading() {
                LivePrepareActivity.this.showLoading();
                LogTool.debug(TAG, "getLiveStatus showLoading");
            }

            @Override
            public void onNext(LiveResp<GetLiveStatusResult> result) {
                if (result == null || result.data == null || result.resultCode != 20000) {
                    livePushOverBinding.viewCountText.setText("" + 0);
                    livePushOverBinding.speakCountText.setText("" + 0);
                    return;
                }
                livePushOverBinding.viewCountText.setText("" + result.data.viewCount);
                livePushOverBinding.speakCountText.setText("" + result.data.speakCount);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                livePushOverBinding.viewCountText.setText("" + 0);
                livePushOverBinding.speakCountText.setText("" + 0);
            }
        });

        // Sends the user check-status request with the session token.
        viewModel.requestUserCheckStatus(sessionToken);
    }

    public final void showUserInfo(ImageView avatarView, TextView nameView, String avatarUrl) {
        // Shows the nickname when it is set, and the user name otherwise. Names longer than 10
        // characters are cut to 10 and get "..." appended, so a 12-character name shows its first
        // 10 characters and the ellipsis.
        String userName = TextUtils.isEmpty(UserSession.getInstance().getNickName()) ? UserSession.getInstance().getUserName() : UserSession.getInstance().getNickName();
        nameView.setText(userName.length() > 10 ? userName.substring(0, 10) + "..." : userName);
        // Loads the avatar with the default icon as placeholder and no fade-in.
        ImageRequest request = ImageLoader.getInstance().load(avatarUrl);
        request.placeholder(LiveDrawableIds.live_icon_default);
        request.noAnimation();
        request.setContext(this);
        request.into(avatarView);
    }

    /**
     * Builds the create-room request from the current form fields. The user group id is preferred
     * over the school id as the domain, and the author is the nickname or, failing that, the user
     * name.
     */
    public final void createLiveRoom(RequestDialogObserver<LiveResp<LiveDetailResult>> callback) {
        String schoolDomain = TextUtils.isEmpty(SchoolManager.getInstance().getUserGroupId()) ? SchoolManager.getInstance().getSchoolId() : SchoolManager.getInstance().getUserGroupId();
        String author = TextUtils.isEmpty(UserSession.getInstance().getNickName()) ? UserSession.getInstance().getUserName() : UserSession.getInstance().getNickName();

        // 30秒之后开播
        long start = System.currentTimeMillis() + 30 * 1000L;
        // The start time is formatted with seconds, cut back to minutes, and then converted to the
        // standard format the request expects. For example, a start of 10:00:45 becomes 10:00.
        String startTime = DateUtils.formatMillis(start, "yyyy-MM-dd HH:mm:ss");
        startTime = DateUtils.reformat(startTime, "yyyy-MM-dd HH:mm");
        startTime = DateUtils.toStandardFormat(startTime);

        // Null title, cover or introduction is sent as an empty string, together with the chosen
        // scope.
        viewModel.requestLiveDetail(schoolDomain, TextUtils.isEmpty(coverUrl) ? "" : coverUrl, false, TextUtils.isEmpty(introduction) ? "" : introduction, startTime, "", TextUtils.isEmpty(title) ? "" : title, author, scope, untilEvent(ActivityEvent.DESTROY), callback);
    }

    /**
     * Opens a two-item menu that sets scope. A scope of 3 locks the choice, and the menu does not
     * open.
     */
    public final void showWatchScopeMenu(View anchor) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (scope == 3) {
            return;
        }
        EventTracker.getInstance().track("072111", anchor);
        if (mScopeMenuDialog == null) {
            // The menu order matters: index 0 sets scope to 1 and index 1 sets it to 0 in
            // onItemClick.
            List<String> scopeWatch = new ArrayList<>();
            scopeWatch.add(getString(LiveStringIds.live_create_watch_scope_all));
            scopeWatch.add(getString(LiveStringIds.live_create_watch_scope_school));
            mScopeMenuDialog = new KltBottomMenuDialog(scopeWatch);
            mScopeMenuDialog.setMenuListener(new KltBottomMenuDialog.MenuListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Position 1 sets scope 0, and every other position sets scope 1. The label is
                    // refreshed afterwards either way.
                    if (position == 1) {
                        scope = 0;
                        EventTracker.getInstance().track("07211102", anchor);
                    } else {
                        scope = 1;
                        EventTracker.getInstance().track("07211101", anchor);
                    }
                    updateScopeText();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        mScopeMenuDialog.show(getSupportFragmentManager(), "scope");
    }

    /**
     * Either updates the existing room or creates a new one. Both paths store the returned room
     * and go on to fetchPushInfo, and each shows its own error toast on failure.
     */
    public final void saveLiveInfo() {
        if (isEditing) {
            updateLiveDetail(new RequestDialogObserver<LiveResp<LiveDetailResult>>() {
                @Override
                public void hideLoading() {
                    super.hideLoading();
                    LogTool.debug(TAG, "updateLive dismissLoading");
                    LivePrepareActivity.this.dismissLoading();
                }

                @Override
                public void showLoading() {
                    super.showLoading();
                    LogTool.debug(TAG, "updateLive showLoading");
                    LivePrepareActivity.this.showLoading();
                }

                @Override
                public void onNext(LiveResp<LiveDetailResult> result) {
                    // A successful update replaces liveDetail with the server copy before the push
                    // address is requested for it.
                    if (result != null && result.data != null && result.resultCode == 20000) {
                        liveDetail = result.data;
                        fetchPushInfo(liveDetail.id);
                        return;
                    }
                    ToastUtils.makeToast(hostActivity, TextUtils.isEmpty(result.details) ? getString(LiveStringIds.live_prepare_update_live_error) : result.details).show();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_update_live_error)).show();
                }

            });
        } else {
            createLiveRoom(new RequestDialogObserver<LiveResp<LiveDetailResult>>() {
                @Override
                public void hideLoading() {
                    super.hideLoading();
                    LogTool.debug(TAG, "createLive dismissLoading");
                    LivePrepareActivity.this.dismissLoading();
                }

                @Override
                public void showLoading() {
                    super.showLoading();
                    LogTool.debug(TAG, "createLive showLoading");
                    LivePrepareActivity.this.showLoading();
                }

                @Override
                public void onNext(LiveResp<LiveDetailResult> result) {
                    if (result == null || result.data == null || result.resultCode != 20000) {
                        ToastUtils.makeToast(hostActivity, TextUtils.isEmpty(result.details) ? getString(LiveStringIds.live_prepare_create_live_error) : result.details).show();
                    } else {
                        liveDetail = result.data;
                        // Marks the room as existing. If the push then fails, the next tap on
                        // start reloads and updates this room instead of creating a second one.
                        isEditing = true;
                        fetchPushInfo(liveDetail.id);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_create_live_error)).show();
                }

            });
        }
    }

    /**
     * Called from onConnectSuccess. It creates the adapter that addChatMessage needs and wires the
     * item clicks.
     */
    public final void initChatList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        (isPortrait ? containerBinding.recyclerView : containerHBinding.recyclerView).setLayoutManager(layoutManager);
        chatAdapter = new LiveChatAdapter(this, true);
        (isPortrait ? containerBinding.recyclerView : containerHBinding.recyclerView).setAdapter(chatAdapter);

        chatAdapter.setItemClickListener((object, position) -> {
            // Only chat messages open a profile. The sender's name and avatar fall back to empty
            // strings when the sender info is missing.
            if (object instanceof LiveChatMsg) {
                LiveChatMsg msg = (LiveChatMsg) object;
                String uid = msg.fromUserId;
                String name = msg.fromUserInfo != null ? msg.fromUserInfo.getShowName() : "";
                String avatarUrl = msg.fromUserInfo != null ? msg.fromUserInfo.avatarUrl : "";
                openUserProfile(uid, name, false, avatarUrl);
            }
        });

        // Paints the area behind the chat list with a vertical fade from fully transparent to
        // about 60% black.
        GradientDrawable drawable = new GradientDrawable();
        //设置 渐变方向
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        //设置 渐变颜色
        //颜色数组的长度要大于等于2，否则会崩溃
        drawable.setColors(new int[]{Color.parseColor("#00000000"), Color.parseColor("#99000000")});
        //设置矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        (isPortrait ? containerBinding.chatBgLayer : containerHBinding.chatBgLayer).setBackground(drawable);
    }

    /**
     * 获取推流地址
     *
     * @param rid
     */
    public final void fetchPushInfo(String rid) {
        // Needs a reply with result code 20000 and a non-empty stream URL and key. Any other reply
        // shows the push-info error toast and leaves the setup controls in place.
        viewModel.requestPushInfo(rid, untilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<GetPushInfoResult>>() {
            @Override
            public void hideLoading() {
                LivePrepareActivity.this.dismissLoading();
                LogTool.debug(TAG, "getPushInfo dismissLoading");
            }


            @Override
            public void showLoading() {
                LivePrepareActivity.this.showLoading();
                LogTool.debug(TAG, "getPushInfo showLoading");
            }

            @Override
            public void onNext(LiveResp<GetPushInfoResult> result) {
                boolean isValid = false;
                if (result.resultCode == 20000 && result != null && result.data != null) {
                    isValid = true;
                }
                if (!isValid || TextUtils.isEmpty(result.data.stream_url) || TextUtils.isEmpty(result.data.stream_key)) {
                    ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_get_live_push_info_error)).show();
                    return;
                }

                // 开始推流
                LivePrepareActivity.this.showLoading();
                // The push address is the stream URL and the key joined with a slash; "u" and "k"
                // give "u/k". The loading shown just before this is dismissed by the push
                // listener's connect or failure callbacks.
                activityBinding.liveView.startPush(result.data.stream_url + "/" + result.data.stream_key);

                // 与倒计时相关的显示
                (isPortrait ? containerBinding.timerText : containerHBinding.timerText).setVisibility(View.VISIBLE);
                final int attempt = ++pushAttempt;
                // Counts down from the poll ticks, showing 4 minus the tick: tick 0 shows 4 and
                // tick 3 shows 1. At tick 4 the timer is hidden and the already-live toast
                // appears.
                viewModel.startPolling(untilEvent(ActivityEvent.DESTROY), timer -> {
                    if (attempt != pushAttempt) {
                        return;
                    }
                    if (timer == 4) {
                        (isPortrait ? containerBinding.timerText : containerHBinding.timerText).setVisibility(View.GONE);
                        ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_already_on_going_hint)).show();
                    }
                    (isPortrait ? containerBinding.timerText : containerHBinding.timerText).setText(String.valueOf(4 - timer));
                });
                (isPortrait ? containerBinding.playButton : containerHBinding.playButton).setVisibility(View.GONE);
                (isPortrait ? containerBinding.pushDescText : containerHBinding.pushDescText).setVisibility(View.GONE);
                (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).setVisibility(View.GONE);
                // Hides the setup-only controls once pushing begins. The privacy box exists only
                // in portrait.
                setControlsVisibility(View.GONE);
                if (isPortrait)
                    containerBinding.privacyView.setVisibility(View.GONE);

                // Starts the lecturer auth code save and the lecturer update as a follow-up to the
                // push.
                saveLectureAuthCode();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

                ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_get_live_push_info_error)).show();
            }
        });
    }

    /**
     * 获取直播详情
     *
     * @param consumer
     */
    public final void fetchLiveDetail(EmptyConsumer<LiveDetailResult> consumer) {
        // Reloads the current room by id and hands it to the consumer only on a valid reply.
        // Exceptions thrown by the consumer are logged and not rethrown.
        viewModel.requestLiveDetailById("", liveDetail.id, untilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<LiveDetailResult>>() {

            @Override
            public void showLoading() {
                LivePrepareActivity.this.showLoading();
                LogTool.debug(TAG, "getLiveDetail showLoading");
            }

            @Override
            public void hideLoading() {
                LivePrepareActivity.this.dismissLoading();
                LogTool.debug(TAG, "getLiveDetail dismissLoading");
            }

            @Override
            public void onNext(LiveResp<LiveDetailResult> result) {
                boolean isValid = false;
                // A reply is valid only when it is non-null, has result code 20000 and carries
                // data. Anything else shows the detail-error toast.
                if (result != null && result.resultCode == 20000 && result.data != null) {
                    isValid = true;
                }
                if (!isValid) {
                    ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_prepare_get_live_detail_error)).show();
                    return;
                }
                try {
                    consumer.accept(result.data);
                } catch (Exception e) {
                    LogTool.i(TAG, e.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_prepare_get_live_detail_error)).show();
            }
        });
    }

    /**
     * Resends the room with the edited fields. When the host left the cover or title empty, the
     * loaded room's values are used instead.
     */
    public final void updateLiveDetail(RequestDialogObserver<LiveResp<LiveDetailResult>> callback) {
        if (liveDetail == null) {
            ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_update_live_error)).show();
            return;
        }
        String cover = TextUtils.isEmpty(coverUrl) ? liveDetail.cover : coverUrl;
        String title = TextUtils.isEmpty(this.title) ? liveDetail.title : this.title;
        String overView = "";
        // The overview is parsed with LiveOverview and only its text part is sent. It is an empty
        // string when the overview or its text is empty.
        if (!TextUtils.isEmpty(liveDetail.overview)) {
            LiveOverview liveOverview = new LiveOverview(liveDetail.overview);
            overView = !TextUtils.isEmpty(liveOverview.text) ? liveOverview.text : "";
        }


        // Apart from cover, title and scope, every field comes unchanged from the loaded room.
        viewModel.requestLiveDetailExt(liveDetail.id, liveDetail.departmentId, cover, liveDetail.isVod, overView, liveDetail.startTime, liveDetail.endTime, title, liveDetail.lecturer, scope, untilEvent(ActivityEvent.DESTROY), callback);
    }

    public final void addHostLink() {
        // Two-step request. First it fetches link data for the room's actid, then it registers the
        // host with the returned user id and URL.
        viewModel.requestMrtcUrl(liveDetail.actid, untilEvent(ActivityEvent.DESTROY), new BaseObserver<MRTCUrlData>() {
            @Override
            public void onNext(@NonNull MRTCUrlData urlData) {
                super.onNext(urlData);
                // Without request parameters there is nothing to register, so the second request
                // is skipped.
                if (urlData.muduRequestParams == null) {
                    return;
                }
                viewModel.requestLinkIn(LivePrepareActivity.this.getLiveId(), urlData.muduRequestParams.userid, urlData.muduRequestParams.mrtc_url, LivePrepareActivity.this.untilEvent(ActivityEvent.DESTROY), new BaseObserver<BaseResult>() {
                    @Override
                    public void onNext(@NonNull BaseResult baseResult) {
                        super.onNext(baseResult);
                        LogTool.debug(TAG, "addHostLinkInUser " + baseResult.success);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogTool.debug(TAG, "addHostLinkInUser onError " + e.getMessage());
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Called on connect success. The bar is visible only while live, and its three menu buttons
     * open option dialogs.
     */
    public final void initSendBar() {
        (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setVisibility(isLiving ? View.VISIBLE : View.GONE);
        adjustSendBarForKeyboard();
        (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setCallBack(new LiveSendBar.SendBarListener() {
            @Override
            public void onTextSubmitted(String text) {
                // Text is not sent when there is no network. The host gets a toast instead.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_net_error)).show();
                    return;
                }
                String userName = TextUtils.isEmpty(UserSession.getInstance().getNickName()) ? UserSession.getInstance().getUserName() : UserSession.getInstance().getNickName();
                sendChatNotice(liveDetail.id, sessionToken, text, userName);
            }

            @Override
            public void onPrimaryClicked() {
                LivePopDialogs.getInstance().showBottomDialog(LivePrepareActivity.this, getSupportFragmentManager(), "more", (key) -> {
                    // The "more" menu opens the beauty dialog or flips the camera, depending on
                    // the chosen key.
                    if (TextUtils.equals(key, "more_beauty")) {
                        LivePopDialogs.getInstance().showBeautyPop(LivePrepareActivity.this, getSupportFragmentManager());
                    } else if (TextUtils.equals(key, "more_flip")) {
                        activityBinding.liveView.switchCamera();
                    }
                });
            }

            @Override
            public void onSecondaryClicked() {
                LivePopDialogs.getInstance().showBottomDialog(LivePrepareActivity.this, getSupportFragmentManager(), "check", (key) -> {
                    // The "check" menu's check-in key opens the sign-in web page.
                    if (TextUtils.equals(key, "check_in")) {
                        showSignInFragment();
                    }
                });
            }

            @Override
            public void onTertiaryClicked() {
                LivePopDialogs.getInstance().showBottomDialog(LivePrepareActivity.this, getSupportFragmentManager(), "share", (key) -> {
                    // The share menu handles a single key, which only shows a toast.
                    if (TextUtils.equals(key, "share_welink")) {
                        ToastUtils.makeToast(LivePrepareActivity.this, "开发中.....").show();
                    }
                });
            }
        });
    }

    /**
     * Writes the seen count into the live top bar. It returns early when the screen is closing,
     * the count is below 1, the top bar slot is missing, or the host is not live.
     */
    public final void updateWatchCount(int watchCount) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (watchCount < 1) {
            return;
        }
        RelativeLayout topBarView = null;
        // The top bar content sits in the title bar's second child, and only when that child is a
        // RelativeLayout.
        if ((isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildCount() >= 2 && (isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildAt(1) instanceof RelativeLayout) {
            topBarView = (RelativeLayout) (isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildAt(1);
        }
        if (topBarView == null || topBarView.getChildCount() <= 0 || !isLiving) {
            return;
        }
        // Binds the slot's first child as the live top bar. That is only valid while live, when
        // bindTopBar has inflated that layout there.
        LivePushingTopBarBinding binding = LivePushingTopBarBinding.bind(topBarView.getChildAt(0));
        binding.seenCountText.setText(getString(LiveStringIds.live_room_top_bar_seen_count, String.valueOf(watchCount)));
    }

    /**
     * Portrait only. For a new room the button opens a separate editor whose result comes back
     * through onActivityResult with request code 100. For an existing room it slides in an
     * introduction fragment for the room id.
     */
    public final void initIntroduceButton() {
        if (isPortrait) {
            containerBinding.introduceButton.setOnClickListener(view -> {
                // Uses tracking id "072106" while live and "072104" before going live.
                HookOnClickListener.getInstance().setLiveType("openLive").bindViewName(containerBinding.introduceButton, isLiving ? "072106" : "072104");
                KeyboardUtils.hideKeyboard(containerBinding.introduceButton);
                if (!isEditing) {
                    Intent intent = new Intent(LivePrepareActivity.this, LiveAddIntroduceActivity.class);
                    intent.putExtra("introduction", introduction);
                    startActivityForResult(intent, 100);
                } else {
                    containerBinding.fragmentContainer.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimationResources.side_right_in, AnimationResources.side_left_out).replace(ViewIds.live_fragment_container, LivePushIntroductionFragment.newInstance(liveDetail.id)).commit();
                }
            });
        }
    }

    public final void onLiveStateChanged() {
    }

    /**
     * Forwards the online count to the watcher list popup, but only once the popup has been
     * created.
     */
    public final void updateWatcherListCount(int count) {
        if (watcherListPop != null) {
            watcherListPop.onOnlineCountChanged(count);
        }
    }

    @Override
    public void refreshOnlineCount(int count) {
        // The base class gets the count first, then the watcher list.
        super.refreshOnlineCount(count);
        updateWatcherListCount(count);
    }

    /**
     * Shows the watcher list popup and stores it in basePop so that the dismiss callbacks can
     * close it. The popup is also registered as a lifecycle observer each time it is shown.
     */
    public final void initWatcherListPop() {
        if (watcherListPop == null) {
            watcherListPop = LiveWatcherListPop.getInstance();
        }
        LiveWatcherListPop pop = watcherListPop;
        getContext();
        basePop = pop.showPop(this, true, getPopOffset(), getSupportFragmentManager(), 1, dismissListener, null, (liveId) -> {
            if (basePop != null) {
                basePop.dismiss();
            }
        });
        if (watcherListPop != null) {
            getLifecycle().addObserver(watcherListPop);
        }
    }

    /**
     * Portrait only. The label text comes from the current scope value.
     */
    public final void updateScopeText() {
        if (isPortrait) {
            containerBinding.addWatchScopeText.setText(LiveHelper.getInstance().getWatchScopeText(this, scope));
        }
    }

    /**
     * Detaches both container roots before attaching the one for the current orientation, so the
     * same root is never added twice. The steps that follow then re-wire the views of the new
     * container.
     */
    public final void relayoutForOrientation() {
        activityBinding.getRoot().removeView(containerBinding.getRoot());
        activityBinding.getRoot().removeView(containerHBinding.getRoot());
        activityBinding.getRoot().addView(isPortrait ? containerBinding.getRoot() : containerHBinding.getRoot(), new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        initFaceEditView();
        refreshTopBar(false);
        resetUi();
        updateStartTime();
        initOpenLiveButton();
        updateContainerVisibility();
        initKeyboardListener();
    }

    public final void initFaceEditView() {
        (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).setState(isEditing ? 1 : TextUtils.isEmpty(coverUrl) ? 2 : 1, coverUrl, title);
        // The introduction fragment container is shown only when editing in portrait.
        containerBinding.fragmentContainer.setVisibility(isEditing && isPortrait ? View.VISIBLE : View.GONE);
        (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).setOnEditListener(new LiveFaceEditView.EditListener() {
            @Override
            public void onDescriptionChanged(String title) {
                // Keeps the typed title in a field; the start button checks it and the save
                // methods send it.
                LivePrepareActivity.this.title = title;
            }

            @Override
            public void onCoverSelected(String uri, String filePath) {
                // Stores the picked image's URI and file path. uploadCoverAndSave later uploads it
                // and replaces the URI with the uploaded URL.
                coverUrl = uri;
                coverFileName = filePath;
            }
        });
        updateScopeText();
    }

    /**
     * Portrait only. It rounds the scope panel's corners by 8 dp, sets its label, and opens the
     * scope menu on tap.
     */
    public final void initViews() {
        if (isPortrait) {
            ViewUtils.setCornerRadius(containerBinding.scopeLayer, dpToPx(8F));
            containerBinding.addWatchScopeText.setText(LiveHelper.getInstance().getWatchScopeText(this, scope));
            containerBinding.scopeLayer.setOnClickListener(this::showWatchScopeMenu);
        }
    }

    public final void checkPermissions() {
        // Runtime permission requests only exist from Android 6.0, so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    public final void requestPermissions() {
        // The six checks read PERMISSIONS by index, so the array order must match these lines.
        int readPermission1 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[0]);
        int readPermission2 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[1]);
        int readPermission3 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[2]);
        int readPermission4 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[3]);
        int readPermission5 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[4]);
        int readPermission6 = PermissionChecker.checkSelfPermission(this, PERMISSIONS[5]);

        if (readPermission1 != PermissionChecker.PERMISSION_GRANTED || readPermission2 != PermissionChecker.PERMISSION_GRANTED
                || readPermission3 != PermissionChecker.PERMISSION_GRANTED || readPermission4 != PermissionChecker.PERMISSION_GRANTED
                || readPermission5 != PermissionChecker.PERMISSION_GRANTED || readPermission6 != PermissionChecker.PERMISSION_GRANTED) {
            // When any one of the six is missing, the whole set is requested again under request
            // code 1.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    /**
     * 停止直播
     */
    public final void stopLive() {
        // Shutdown order: notify the room, stop the stomp timer, disconnect the sockets, then
        // release the stream and show the summary overlay. isLiving is cleared only after the
        // overlay is built.
        viewModel.broadcastCommonMsg(getLiveId(), LiveHelper.getInstance().buildStopLiveJson());
        viewModel.cancelStompTimer();
        viewModel.disconnectAll();
        hideNotice();
        releaseLive();
        showPushOverView();
        isLiving = false;
        // Stops the send bar's input from taking focus after the broadcast ends. This always uses
        // the portrait bar.
        containerBinding.bottomBar.getBinding().inputField.setFocusable(false);
    }

    public final void resetUi() {
    }

    /**
     * 更新Top bar，直播中的View
     */
    public final void refreshTopBar(boolean isLiving) {
        // Returns early when the activity is no longer valid, since that would mean inflating into
        // a dead screen.
        if (NavigationBarUtils.isActivityInvalid(this)) {
            return;
        }
        RelativeLayout topBarView = null;
        if ((isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildCount() >= 2 && (isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildAt(1) instanceof RelativeLayout) {
            topBarView = (RelativeLayout) (isPortrait ? containerBinding.titleBar : containerHBinding.titleBar).getChildAt(1);
        }
        // Both the top bar choice and the elapsed-time visibility follow the isLiving field.
        bindTopBar(topBarView);
        (isPortrait ? containerBinding.pushTimeText : containerHBinding.pushTimeText).setVisibility(this.isLiving ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新Top bar
     */
    public final void bindTopBar(RelativeLayout topBar) {
        // When the title bar has no RelativeLayout slot, nothing is drawn.
        if (topBar == null) {
            return;
        }
        // Clears the slot so that a rebind replaces the old bar instead of stacking on top of it.
        topBar.removeAllViews();
        if (!isLiving) {
            // Before going live, the bar only offers a back button that finishes the screen.
            LiveUnpushTopBarBinding topBarBinding = LiveUnpushTopBarBinding.inflate(LayoutInflater.from(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            topBar.addView(topBarBinding.getRoot(), params);

            topBarBinding.ivBack.setOnClickListener(v -> {
                isPageActive = false;
                finish();
            });
        } else {
            // While live, the bar shows a rounded card with the host's avatar, a name cut to 10
            // characters plus "...", a seen count starting at "0", and an exit button.
            LivePushingTopBarBinding livePushingTopBarBinding = LivePushingTopBarBinding.inflate(LayoutInflater.from(this));
            ViewUtils.setCornerRadius(livePushingTopBarBinding.card, dpToPx(20F));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            topBar.addView(livePushingTopBarBinding.getRoot(), params);
            ViewUtils.setCornerRadius(livePushingTopBarBinding.header, dpToPx(16.5F));
            String teacherName = TextUtils.isEmpty(UserSession.getInstance().getNickName()) ? UserSession.getInstance().getUserName() : UserSession.getInstance().getNickName();
            if (teacherName.length() > 10) {
                teacherName = teacherName.substring(0, 10) + "...";
            }
            livePushingTopBarBinding.nameText.setText(teacherName);
            ImageRequest request = ImageLoader.getInstance().load(userAvatarUrl);
            request.placeholder(LiveDrawableIds.live_icon_default);
            request.noAnimation();
            request.setContext(this);
            request.into(livePushingTopBarBinding.avatarView);
            livePushingTopBarBinding.seenCountText.setText(getString(LiveStringIds.live_room_top_bar_seen_count, "0"));
            // Tapping the seen count opens the watcher list popup, with a fast-click guard against
            // opening it twice.
            livePushingTopBarBinding.seenCountText.setOnClickListener(view -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                initWatcherListPop();
                showPopup(new PopupDismissListener(this));
            });
            HookOnClickListener.getInstance().setLiveType("openLive").bindViewName(livePushingTopBarBinding.exitButton, "072109");
            // The exit button goes through confirmExit, so ending the broadcast always asks for
            // confirmation.
            livePushingTopBarBinding.exitButton.setOnClickListener(v -> confirmExit());
            livePushingTopBarBinding.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Avatar and name both open the current user's own profile.
                    openUserProfile(UserSession.getInstance().getUserId(), "", false, "");
                }
            });
            livePushingTopBarBinding.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserProfile(UserSession.getInstance().getUserId(), "", false, "");
                }
            });
        }
    }

    /**
     * Runs on every relayout, so a new keyboard listener is registered each time.
     */
    public final void initKeyboardListener() {
        if (isPortrait) {
            mShareButton = containerBinding.shareButton;
        }
        SoftKeyboardHelper.register(this, new SoftKeyboardHelper.Listener() {
            @Override
            public void onShow(int height) {
                // While the keyboard is open, the share button is shown and an open sign-in frame
                // is anchored to the introduce button.
                containerBinding.shareButton.setVisibility(View.VISIBLE);
                if (containerBinding.createCheckFrame.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerBinding.createCheckFrame.getLayoutParams();
                    if (params != null) {
                        params.topToTop = ViewIds.btn_introduce;
                        containerBinding.createCheckFrame.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onHide(int height) {
                // When the keyboard closes, the share button is hidden and the sign-in frame goes
                // back to its default top anchor.
                containerBinding.shareButton.setVisibility(View.GONE);
                if (containerBinding.createCheckFrame.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerBinding.createCheckFrame.getLayoutParams();
                    if (params != null) {
                        params.topToTop = ViewIds.live_check_top;
                        containerBinding.createCheckFrame.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * 直播开始按钮，直播开始后，显示的界面
     */
    public final void initStartButton() {
        (isPortrait ? containerBinding.playButton : containerHBinding.playButton).setOnClickListener(v -> {
            HookOnClickListener.getInstance().setLiveType("openLive").bindViewName((isPortrait ? containerBinding.playButton : containerHBinding.playButton), "072105");
            // The checks run in order and each stops the chain with a toast or a permission
            // request: fast click, network, camera and audio permission, cover, title, and for new
            // rooms the privacy box.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!NetworkUtils.hasNetwork()) {
                ToastUtils.makeShortToast(this, getString(LiveStringIds.live_net_error)).show();
                return;
            }
            PackageManager pkm = getPackageManager();
            // Only camera and microphone are checked here, but a missing one re-requests the full
            // permission set.
            boolean cameraPermission = pkm.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean recordPermission = pkm.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!cameraPermission || !recordPermission) {
                checkPermissions();
                return;
            }

            if (TextUtils.isEmpty(coverUrl)) {
                ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_prepare_pick_pic_hint)).show();
                return;
            }
            if (TextUtils.isEmpty(title)) {
                ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_prepare_edit_title_hint)).show();
                return;
            }
            // Only a new room needs the regulation box ticked. An existing room skips this check.
            if (!isEditing && !containerBinding.privacyView.isChecked()) {
                ToastUtils.makeToast(LivePrepareActivity.this, getString(LiveStringIds.live_create_hint_check_regulation)).show();
                return;
            }
            // An existing room is reloaded before starting, while a new one is uploaded and
            // created first.
            if (isEditing) {
                fetchLiveDetail(new LiveDetailConsumer(this));
            } else {
                uploadCoverAndSave();
            }
        });
    }

    /**
     * 初始化直播状态监听
     */
    public final void initPushListener() {
        // These callbacks drive the move into and out of live mode. They also dismiss the loading
        // that fetchPushInfo shows.
        activityBinding.liveView.setOnPushListener(new LiveView.PushCallback() {

            @Override
            public void onConnectSuccess() {
                // The connection can succeed after the screen has closed, and in that case no UI
                // is touched.
                if (NavigationBarUtils.isActivityInvalid(LivePrepareActivity.this)) {
                    return;
                }
                // isLiving must be true before refreshTopBar, updateStartTime and initSendBar,
                // because they read it to choose the live layout.
                isLiving = true;
                if (containerBinding.netStatusText.getVisibility() != View.VISIBLE) {
                    containerBinding.netStatusText.setVisibility(View.VISIBLE);
                }
                dismissLoading();

                // 添加主播连线用户
                addHostLink();

                // 启动已直播计时器
                viewModel.startStompTimer(untilEvent(ActivityEvent.DESTROY), LivePrepareActivity.this::showElapsedTime);

                // 处理界面
                refreshTopBar(true);
                // The steps below switch the top bar, start time and send bar to their live
                // versions, then request mute status, connect the chat socket and create the chat
                // list.
                resetUi();
                updateStartTime();
                initSendBar();
                startLiveStream();

                loadLiveInfo();

                // 初始化弹幕列表
                initChatList();

                attachShareButton();

                isPageActive = true;
            }

            @Override
            public void onConnectTimeout() {
                dismissLoading();
                restoreStartControls();
                ToastUtils.makeToast(hostActivity, getText(LiveStringIds.live_prepare_connect_timeout)).show();
            }

            @Override
            public void onConnectFailed() {
                dismissLoading();
                restoreStartControls();
                ToastUtils.makeToast(hostActivity, getText(LiveStringIds.live_prepare_connect_failed)).show();
            }

            @Override
            public void onPushFailed() {
                // A push failure returns the screen to the not-live state and shows the setup
                // controls again.
                isLiving = false;
                ToastUtils.makeToast(hostActivity, getString(LiveStringIds.live_prepare_push_failed)).show();
                dismissLoading();
                restoreStartControls();
            }

            // Speed updates are handled on the net status view's thread with post, which updates
            // the text and then the dot colour.
            @Override
            public void onPushSpeed(int speedLevel, String msgSpeed) {
                (isPortrait ? containerBinding.netStatusText : containerHBinding.netStatusText).post(() -> {
                    (isPortrait ? containerBinding.netStatusText : containerHBinding.netStatusText).setText(msgSpeed);
                    int color = speedColor(speedLevel);
                    updateSignalColor(color);
                });
            }

            // Maps speed level 1 to green, 0 to orange, -1 to red, and any other level to
            // transparent.
            public final int speedColor(int level) {
                switch (level) {
                    case 1:
                        return getResources().getColor(LiveColorRes.live_green);
                    case 0:
                        return getResources().getColor(LiveColorRes.live_orange);
                    case -1:
                        return getResources().getColor(LiveColorRes.live_red);
                    default:
                        return getResources().getColor(LiveColorRes.host_transparent);
                }
            }
        });
    }

    private void restoreStartControls() {
        pushAttempt++;
        (isPortrait ? containerBinding.timerText : containerHBinding.timerText).setVisibility(View.GONE);
        (isPortrait ? containerBinding.introduceFaceEdit : containerHBinding.introduceFaceEdit).setVisibility(View.VISIBLE);
        setControlsVisibility(View.VISIBLE);
        updateStartTime();
        updateContainerVisibility();
    }

    public final void loadLiveInfo() {
        // The chat and online-count socket is only opened once the room has an id.
        if (liveDetail != null && !TextUtils.isEmpty(liveDetail.id)) {
            getIntent().getStringExtra("schoolDomain");
            //同时连接弹幕和在线
            viewModel.connectChatSocket(liveDetail != null ? liveDetail.id : "", false, true, scope, "");
        }
    }

    /**
     * 处理JS请求处理
     *
     * @param methodName   methodName
     * @param calbakcBean  calbakcBean
     * @return boolean
     */
    @Override
    public boolean handleJsBridge(String methodName, KltJsCallbackBean calbakcBean) {
        // Only "onLiveJSBridge" is handled, and the method always returns false.
        switch (methodName) {
            // 直播相关事件响应
            case "onLiveJSBridge": {
                String module = calbakcBean.paramJson.optString("module");
                String event = calbakcBean.paramJson.optString("event");
                calbakcBean.paramJson.optString("desc");
                String params = calbakcBean.paramJson.optString("params");
                // tipMsg stays null when params is not valid JSON.
                String tipMsg = null;
                try {
                    JSONObject object = new JSONObject(params);
                    tipMsg = object.optString("msg");
                } catch (Exception ignored) {

                }
                String finalTipMsg = tipMsg;
                // Views are changed on the UI thread, and only module "10000" is acted on.
                runOnUiThread(() -> {
                    switch (module) {
                        case "10000": {
                            switch (event) {
                                case "100": {
                                    // Event "100" shows the tip message as a toast.
                                    ToastUtils.makeShortToast(this, finalTipMsg).show();
                                }
                                break;
                                case "101": {
                                    // Event "101" asks for confirmation and answers the page: "0"
                                    // when confirmed and "1" when cancelled.
                                    LivePopDialogs.getInstance().showBlueCloseDialog(this, false, getSupportFragmentManager(), finalTipMsg, getString(LiveStringIds.live_note_cancel_edit_dialog_left), getString(LiveStringIds.live_note_cancel_edit_dialog_right), (confirmDialog, confirm) -> {
                                        confirmDialog.dismiss();
                                        JsCallbacks.sendResult(calbakcBean, confirm ? "0" : "1", "success", "{}");
                                    });
                                }
                                break;
                                case "201": {
                                    // Event "201" shows the sign-in frame again.
                                    containerBinding.createCheckFrame.setVisibility(View.VISIBLE);
                                }
                                break;
                                case "300": {
                                    // Event "300" hides and empties the sign-in frame, and lets
                                    // the send bar reappear.
                                    containerBinding.createCheckFrame.setVisibility(View.GONE);
                                    containerBinding.createCheckFrame.removeAllViews();
                                    isSignInShowing = false;
                                }
                                break;
                            }
                        }
                        break;
                    }
                });
            }
            break;
        }
        return false;
    }

    // Activity------------------------------------------------

    /**
     * 重新布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait sets isPortrait to true. Landscape and undefined set it to false and rebuild
        // the layout. Other values leave everything unchanged.
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isPortrait = true;
                relayoutForOrientation();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
                isPortrait = false;
                relayoutForOrientation();
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        // Chat messages and operator events are observed with observeForever, so they are not tied
        // to this activity's lifecycle. Both feed addChatMessage.
        viewModel = getViewModel(LiveViewModel.class);
        chatMessageObserver = this::addChatMessage;
        viewModel.chatMessage.observeForever(chatMessageObserver);
        operatorObserver = this::addChatMessage;
        viewModel.operatorEvent.observeForever(operatorObserver);
        viewModel.spannableMessage.observe(this, this::showSpannableMessage);
        // Null counts are skipped. Online counts also update the watcher list, and seen counts
        // also update the live top bar.
        viewModel.onlineCount.observe(this, count -> {
            if (count != null) {
                updateOnlineCount(count);
                updateWatcherListCount(count);
            }
        });
        viewModel.seenCount.observe(this, count -> {
            if (count != null) {
                updateSeenCount(count);
                updateWatchCount(count);
            }
        });
    }

    /**
     * A touch counts as outside when the focused view is an EditText and the touch point is not
     * strictly inside its bounds, so a point exactly on an edge counts as outside. With no focused
     * EditText it returns false.
     */
    public final boolean isTouchOutside(View currentFocus, MotionEvent event) {
        if (currentFocus != null && currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutside(currentFocus, ev)) {
                KeyboardUtils.hideKeyboard(containerBinding.introduceButton);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //键盘---------------------------------------------------

    public final void adjustSendBarForKeyboard() {
        // Restyles and repositions the send bar when the keyboard opens or closes.
        KeyboardUtils.observeKeyboardHeight(this, visibleHeight -> {
            // When the keyboard opens, the bar is hidden and brought back 100 ms later with a
            // light input style. It stays hidden if the sign-in page is open.
            if (visibleHeight > 0) {
                // keyboard is open
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setVisibility(View.GONE);
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).postDelayed(() -> {
                    if (isSignInShowing) {
                        return;
                    }
                    (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setVisibility(View.VISIBLE);
                    LiveSendBar bottomBar = isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar;
                    bottomBar.setBarColor(Color.WHITE);
                    bottomBar.setContainerColor(Color.parseColor("#FFF5F5F5"));
                    bottomBar.setInputHintColor(Color.parseColor("#FF999999"));
                    bottomBar.setInputTextColor(Color.parseColor("#FF333333"));
                    bottomBar.setSendIconResource(LiveDrawableIds.live_icon_bottom_more_new);
                    bottomBar.setInputCursorVisible(true);
                    bottomBar.setSendVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                }, 100);

            } else {
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setBarColor(Color.TRANSPARENT);
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setContainerColor(Color.parseColor("#66000000"));
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setInputHintColor(Color.parseColor("#FF999999"));
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setInputTextColor(Color.parseColor("#FFFFFFFF"));
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setSendIconResource(LiveDrawableIds.live_icon_bottom_more_new);
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setInputCursorVisible(false);
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setSendVisibility(View.VISIBLE);
                (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setVisibility(View.VISIBLE);
                // When closed, the bar gets a dark translucent style and its margin resets to 0.
                visibleHeight = 0;
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).getLayoutParams();
            // The bottom margin follows the keyboard height, so a 900 px keyboard lifts the bar
            // 900 px.
            layoutParams.bottomMargin = visibleHeight;
            (isPortrait ? containerBinding.bottomBar : containerHBinding.bottomBar).setLayoutParams(layoutParams);
        });
    }

    public int getTopBarOffset() {
        // Always measured on the portrait layout's introduce button.
        return containerBinding.introduceButton.getTop();
    }

    /**
     * Privacy box and watch-count text are shown only for a new room, and the share button only
     * for an existing one.
     */
    public final void updateContainerVisibility() {
        containerBinding.privacyView.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        containerBinding.watchNumText.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        containerBinding.shareButton.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    /**
     * 读取intent中的课堂信息
     */
    public final void readIntentExtras() {
        // Portrait only when the "orientation" extra is exactly "v". A missing extra gives
        // landscape.
        isPortrait = TextUtils.equals(getIntent().getStringExtra("orientation"), "v");

        // A room passed in means editing. The title, the cover taken from its overview, and the
        // scope all come from that room.
        liveDetail = (LiveDetailResult) getIntent().getSerializableExtra("liveDetail");
        isEditing = liveDetail != null;
        if (isEditing) {
            title = liveDetail.title;
            coverUrl = !TextUtils.isEmpty(liveDetail.overview) ? new LiveOverview(liveDetail.overview).cover : coverUrl;
            scope = liveDetail.scope;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the camera and stream before the base class tears down.
        activityBinding.liveView.release();
        isPageActive = false;
        super.onDestroy();
        LogTool.debug(TAG, "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        isPageActive = false;
        // The back button follows the same path as the exit button, with confirmation while live.
        confirmExit();
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The order is relied on by requestPermissions, which reads indexes 0 to 5.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };
}
