/*
 * Screen for watching a live session or its playback. initView builds the views, attaches the
 * view-model observers and player callbacks, and places the appointment fragment. It then calls
 * loadDetail, whose result decides in onIntroduceDetail what to play: the intent URL, the first
 * replay record or the live pull address. Playing time is measured through progressStartTime and
 * PlayTimer and reported as a play record when playback pauses, the item changes or the screen is
 * destroyed. onConfigurationChanged switches between the portrait page and the full-screen
 * controls.
 */
package com.huawei.android.klt.live.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.data.bean.school.SchoolDomainData;
import com.huawei.android.klt.live.adapter.LiveChatAdapter;
import com.huawei.android.klt.live.adapter.LiveLinkInMemberAdapter;
import com.huawei.android.klt.live.adapter.LivePlaybackListAdapter;
import com.huawei.android.klt.live.data.bean.CheckInBean;
import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.data.klt.livedetail.Records;
import com.huawei.android.klt.live.data.klt.watchliveadress.LiveAddressBean;
import com.huawei.android.klt.live.player.LivePlayerView;
import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.ui.LiveBaseFragment;
import com.huawei.android.klt.live.ui.fragment.LiveAppointmentFragment;
import com.huawei.android.klt.live.ui.fragment.LiveCommentDialog;
import com.huawei.android.klt.live.ui.livewidget.LiveBottomChatBarWidget;
import com.huawei.android.klt.live.ui.livewidget.LiveCheckInWebView;
import com.huawei.android.klt.live.ui.livewidget.LiveFullscreenControllerRootWidget;
import com.huawei.android.klt.live.ui.livewidget.buttons.LiveWatcherListButton;
import com.huawei.android.klt.live.viewmodel.LiveAddressViewModel;
import com.huawei.android.klt.live.viewmodel.LiveAppointViewModel;
import com.huawei.android.klt.live.player.util.LivePlayStatusModel;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.live.player.util.PlayerBackData;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveXinDePopUtils;
import com.huawei.android.klt.live.ui.livewidget.popup.PopUtilsDecorator;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.trello.rxlifecycle3.LifecycleTransformer;
import common.lib.app.base.live.common.shortcut.ShortcutCallbacks;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import app.share.util.ShareUtils;
import app.shared.android.base.live.push.listener.PushStateListener;
import app.ui.toast.ToastUtils;
import c.g.a.b.b1.t.f.MainScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import live.common.LiveShareHelper;
import live.common.ScreenOrientationListener;
import tv.ixtavik.mrtc.MRTCRenderView;

/**
 * The live watching screen: plays a live stream or a playback, shows the introduce detail, the
 * bulletin, the whiteboard and the link-in members, and keeps the state that the live widgets read
 * through their context. Link-in callbacks reach the activity through the static accessors; the
 * chat room is joined through LiveChatBase.
 */
public class LiveMainActivity extends LiveChatBase {

    /**
     * One-shot flag read by the note button and cleared by the chat adapter.
     */
    public boolean showExperience = false;

    /**
     * Set while the viewer is on a link-in call; the note popup pauses the player then.
     */
    public boolean hangUp = false;

    public LiveIntroduceViewModel introduceViewModel;
    public LivePlayerView playerView;
    public View rootView;
    public View backButton;
    public View jumpKnowledgeView;
    public View courseContainer;
    public View boardContainer;
    public View floatContainer;
    public View loadingView;
    public TextView titleView;
    public TextView bulletinView;
    public TextView chatTipsView;
    public RecyclerView memberList;
    public RecyclerView chatList;
    public LiveChatAdapter chatAdapter;
    public LiveBottomChatBarWidget chatBar;
    public LiveCheckInWebView checkInView;

    /**
     * The last detail that arrived with data; it stays null until then, and shareLive passes it on
     * as it stands.
     */
    public LiveIntroduceDetailBean introduceDetail;
    public String liveTitle = "";
    /**
     * Filled from the detail's actid only while it is empty, and replaced by a non-empty replay id
     * in onPlayerDataChanged; progress is reported only while it is non-empty.
     */
    public String recordId = "";
    /**
     * Taken from the intent's url extra, or else from the url query parameter of the intent data;
     * for an ongoing live it is later replaced by the FLV address.
     */
    public String playUrl = "";
    /**
     * The video id sent with each play record; set by onPlayerDataChanged and
     * onPlayingVideoChanged.
     */
    public long playingVideoId = 0L;

    public String linkInId;
    public boolean linkInActive = false;
    public boolean linkInVisible = false;

    public boolean whiteboardMode = false;
    public boolean whiteboardVisible = false;
    public boolean stickyDoc = false;
    /**
     * Set together with whiteboardMode and cleared by hideFloatFragment.
     */
    public boolean floating = false;
    public boolean operateEnabled = true;
    public boolean orientationEnabled = true;
    /**
     * True between onStop and onStart; isInBackground and isStopped both return it.
     */
    public boolean stopped = false;
    public boolean chatVisible = true;

    public ScreenOrientationListener orientationListener;
    /**
     * One instance per activity; getPlayTimer hands this same instance to the widgets.
     */
    public final PlayTimer playTimer = new PlayTimer();
    /**
     * Non-null while the link-in poll runs; stopLinkInTimer disposes it and clears it.
     */
    public Disposable linkInTimer;
    /**
     * Wall-clock start of the current measured play span in milliseconds; 0 means no span is open.
     */
    public long progressStartTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initIntentParams runs before super.onCreate, so the intent values are read before the
        // base class's creation code runs.
        initIntentParams();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_activity_main);
        rootView = findViewById(R.id.live_main_root);
        playerView = findViewById(R.id.live_main_player_view);
        backButton = findViewById(R.id.live_main_back);
        jumpKnowledgeView = findViewById(R.id.live_main_jump_knowledge);
        courseContainer = findViewById(R.id.live_main_course_container);
        boardContainer = findViewById(R.id.live_main_board_container);
        floatContainer = findViewById(R.id.live_main_float_container);
        loadingView = findViewById(R.id.live_main_loading);
        titleView = findViewById(R.id.live_main_title);
        bulletinView = findViewById(R.id.live_main_bulletin);
        chatTipsView = findViewById(R.id.live_main_chat_tips);
        memberList = findViewById(R.id.live_main_link_members);
        memberList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backButton.setOnClickListener(v -> onBackPressed());

        // viewModel is an inherited field. It is assigned here before the observers below and
        // initChat use it.
        viewModel = getViewModel(LiveViewModel.class);
        introduceViewModel = getViewModel(LiveIntroduceViewModel.class);
        // The player gets the live type now, before any URL is played.
        playerView.typeModel.setLiveType(liveTypeModel.getLiveType());

        introduceViewModel.introduceDetail.observe(this, this::onIntroduceDetail);
        getViewModel(LiveAddressViewModel.class).liveAddressData.observe(this, this::onLiveAddress);
        viewModel.bulletinText.observe(this, this::setBulletin);
        viewModel.onlineCount.observe(this, count -> {
            if (count != null) {
                updateOnlineCount(count);
            }
        });
        // The seen count goes to the page and also to the landscape watcher button, which is
        // looked up again on each update and must exist in the layout.
        viewModel.seenCount.observe(this, count -> {
            if (count != null) {
                updateSeenCount(count);
                LiveWatcherListButton watchers = findViewById(R.id.liveLandListBtn);
                watchers.updateSeenCount(count);
                watchers.setWatcherCount(count);
            }
        });
        // The observer is kept in an inherited field as the same instance that is registered on
        // the next line.
        commonEventObserver = this::handleCommonEvent;
        viewModel.commonEvent.observe(this, commonEventObserver);
        // initChat registers on viewModel, so it must come after viewModel is assigned.
        initChat();

        orientationListener = new ScreenOrientationListener(this);
        // Orientation events are switched on only when the device can deliver them.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        playerView.setInPlayingListener(new LivePlayerView.PlayerCallback() {
            @Override
            public void onPlayStateChanged(String state) {
                // The player reports its state as the strings "start" and "end"; any other state
                // leaves the timer as it is.
                if ("start".equals(state)) {
                    startProgressTimer();
                } else if ("end".equals(state)) {
                    stopProgressTimer();
                }
            }

            @Override
            public void onProgressUpdate(LiveProgressData progressData) {
                // Progress goes to the appointment fragment only while it is attached.
                if (appointmentFragment != null && appointmentFragment.isAdded()) {
                    appointmentFragment.updateProgress(progressData);
                }
            }

            @Override
            public void onLiveTimeUpdate(String liveTimeString) {
                // For example, a title "Intro" with the time string "12:30" shows "Intro  12:30",
                // two spaces apart; an empty time string shows the title alone.
                titleView.setText(TextUtils.isEmpty(liveTimeString) ? liveTitle : liveTitle + "  " + liveTimeString);
            }
        });
        // The fragment's primary action runs onContentAction and its secondary action opens the
        // login flow.
        appointmentFragment = new LiveAppointmentFragment();
        appointmentFragment.setCallback(new LiveBaseFragment.FragmentCallback() {
            @Override
            public void onPrimaryAction() {
                onContentAction();
            }

            @Override
            public void onSecondaryAction() {
                goLoginAndReturn(LiveMainActivity.this);
            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // was saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.live_main_content, appointmentFragment, LiveAppointmentFragment.TAG)
            .commitAllowingStateLoss();

        // The extra wins; the deep-link query parameter is read only when the extra is empty.
        playUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(playUrl) && getIntent().getData() != null) {
            playUrl = getIntent().getData().getQueryParameter("url");
        }
        // With no cover from the intent, the player waits for the detail's cover in
        // onIntroduceDetail.
        if (!TextUtils.isEmpty(coverUrl)) {
            playerView.setCoverData(coverUrl);
        }
        // loadDetail runs last, once the player, the fragment and playUrl are ready for the
        // detail's result.
        loadDetail();
    }

    /**
     * Playback loads the replay detail, a live session the live introduce; both land in
     * introduceDetail.
     */
    public final void loadDetail() {
        // The loading view stays up until onIntroduceDetail clears it.
        updateLoadingState(true);
        // The view model's requests take the activity id first and the live id second.
        String act = TextUtils.isEmpty(actId) ? null : actId;
        if (isPlayback()) {
            introduceViewModel.loadIntroduceDetail(act, liveId, scope);
        } else {
            introduceViewModel.loadLiveIntroduce(act, liveId, scope);
        }
        // Recent chat records are requested alongside the detail and arrive through chatRecords in
        // addChatRecords.
        viewModel.selectRecentChatRecord(liveId, sourceType);
        // The chat room: once the live's real-time addresses are known the chat socket opens on
        // the configured socket host, and the school's domain is asked for the whiteboard.
        loadLiveInfo(address -> {
            startLiveStatus(AppConfig.getSocketHost());
            viewModel.requestSchoolDomain(SchoolManager.getInstance().getSchoolId());
        });
    }

    /**
     * The chat under the picture: the recent records, then each message of the room, the room's
     * notices and check-ins; the bar under it opens the message editor.
     */
    public final void initChat() {
        chatList = findViewById(R.id.live_main_chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new LiveChatAdapter(this, false);
        // The adapter is told the signed-in user's id before any message arrives.
        chatAdapter.setCurrentUser(UserSession.getInstance().getUserId(), false);
        chatList.setAdapter(chatAdapter);
        // Kept in the inherited field as the same instance registered on the next line.
        chatMessageObserver = this::addChatMessage;
        viewModel.chatMessage.observe(this, chatMessageObserver);
        viewModel.chatRecords.observe(this, this::addChatRecords);
        // Operator events share addChatMessage with ordinary messages, so both appear in the one
        // list.
        viewModel.operatorEvent.observe(this, this::addChatMessage);
        viewModel.spannableMessage.observe(this, this::showChatTips);
        viewModel.checkInState.observe(this, this::onCheckIn);
        viewModel.schoolDomain.observe(this, this::onSchoolDomain);
        checkInView = findViewById(R.id.live_main_check_in);
        chatBar = findViewById(R.id.live_main_chat_bar);
        chatBar.getBinding().messageInput.setOnClickListener(v -> showCommentDialog());
    }

    public void addChatMessage(Object message) {
        // Null LiveData values are dropped; each other message is appended and showNoticeAt is
        // called with the list.
        if (message == null) {
            return;
        }
        chatAdapter.addMessage(message);
        showNoticeAt(chatList);
    }

    public void addChatRecords(List<LiveChatMsg> records) {
        // History records go through addHistoryMessages, separately from single messages.
        chatAdapter.addHistoryMessages(records);
        showNoticeAt(chatList);
    }

    /**
     * Opens the message editor; what it sends goes to the room and into the chat record.
     */
    public void showCommentDialog() {
        // Each message from the dialog is sent together with the live id.
        new LiveCommentDialog(msg -> viewModel.sendRoastAndRecord(liveId, msg))
            .show(getSupportFragmentManager(), LiveCommentDialog.TAG);
    }

    /**
     * A check-in the lecturer starts is told in the chat and its page opens for the viewer; a
     * closed one closes the page.
     */
    public void onCheckIn(CheckInBean checkIn) {
        if (checkIn == null) {
            return;
        }
        // Only status 1 counts as a started check-in; any other value hides the page.
        if (checkIn.status != 1) {
            checkInView.setVisibility(View.GONE);
            return;
        }
        viewModel.showPreStartTip();
        checkInView.setVisibility(View.VISIBLE);
        // The page URL is built on the configured base URL and carries the live id and the school
        // id, with sign=false fixed.
        checkInView.loadUrl(AppConfig.getBaseUrl() + "/live/liveSignIn.htm?sign=false&liveId=" + liveId
            + "&tenant_id=" + SchoolManager.getInstance().getSchoolId());
    }

    /**
     * The whiteboard takes the school's domain and the board domain of the live's addresses; a
     * board already shown is built again when they change.
     */
    public void onSchoolDomain(SchoolDomainData domain) {
        if (domain == null || domain.data == null) {
            return;
        }
        // While the board is hidden nothing is rebuilt here; the next setWhiteboardVisible(true)
        // builds it.
        if (updateDomains(domain.data.domain, viewModel.boardDomain) && whiteboardVisible) {
            showBoard((android.view.ViewGroup) boardContainer, true);
        }
    }

    public void onIntroduceDetail(LiveIntroduceDetailBean bean) {
        // Loading is cleared even when the bean or its data is null, so a failed request does not
        // leave the indicator up.
        updateLoadingState(false);
        if (bean == null || bean.getData() == null) {
            return;
        }
        introduceDetail = bean;
        // A null title becomes an empty string, so the title view and the time suffix never show
        // "null".
        liveTitle = bean.getData().title == null ? "" : bean.getData().title;
        titleView.setText(liveTitle);
        // A cover from the intent wins; the detail's cover is used only when none was given.
        if (TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(bean.getData().cover)) {
            coverUrl = bean.getData().cover;
            playerView.setCoverData(coverUrl);
        }
        // A record id already set, for instance by onPlayerDataChanged, is kept.
        if (TextUtils.isEmpty(recordId)) {
            recordId = bean.getData().actid == null ? "" : bean.getData().actid;
        }
        // An empty status leaves the previous status in place, and the checks below then use that
        // one.
        if (!TextUtils.isEmpty(bean.getData().status)) {
            playStatusModel.setStatus(bean.getData().status);
            playerView.setPlayStatus(bean.getData().status);
        }
        if (isLiveNotStarted()) {
            ToastUtils.makeText(this, getString(R.string.live_main_not_started)).show();
        }
        // A known URL plays directly for a playback or an ongoing live. Without one, a playback
        // plays its first record, and an ongoing live asks for its pull address, which returns in
        // onLiveAddress. Any other live status plays nothing here.
        if (!TextUtils.isEmpty(playUrl) && (isPlayback() || isLiveOngoing())) {
            playerView.playWithLabel(playUrl, liveTypeModel.getLiveType());
        } else if (isPlayback()) {
            playFirstRecord(bean.getData().records);
        } else if (isLiveOngoing()) {
            getViewModel(LiveAddressViewModel.class).requestLiveAddress(liveId, scope);
        }
    }

    /**
     * A replay plays its first recording once the detail with its records has come, as choosing
     * it in the playback menu does; the player plays on through the list.
     */
    public void playFirstRecord(List<Records> records) {
        // Nothing happens when the player already has a video path, so a replay already playing is
        // not replaced when the detail arrives again.
        if (records == null || records.isEmpty() || !TextUtils.isEmpty(playerView.getmVideoPath())) {
            return;
        }
        Records first = records.get(0);
        // A first record with no play set is not played, and later records are not tried.
        if (first.playset == null || first.playset.isEmpty()) {
            return;
        }
        // The adapter is used only to build the playing list from the records, starting at index
        // 0.
        LivePlaybackListAdapter list = new LivePlaybackListAdapter();
        list.setData(records, 0, null);
        PlayerBackData data = new PlayerBackData();
        data.playingUrl = first.playset.get(0).url;
        data.playingList = list.getPlayingList();
        // onPlayerDataChanged turns the replay id into recordId, and the video id goes into the
        // play records.
        data.replayId = String.valueOf(first.id);
        data.videoId = first.videoId;
        onPlayerDataChanged(data);
    }

    /**
     * An ongoing live plays its pull address in FLV, which the player reads as it comes.
     */
    public void onLiveAddress(LiveAddressBean address) {
        // The address is ignored when the live is no longer ongoing, for example when the status
        // changed while the request was pending.
        if (address != null && address.getData() != null && isLiveOngoing()) {
            playUrl = address.getData().flvUrl;
            playerView.playWithLabel(playUrl, liveTypeModel.getLiveType());
        }
    }

    /**
     * Created in initView; the progress callback checks isAdded before using it.
     */
    public LiveAppointmentFragment appointmentFragment;

    /**
     * The button under the picture: a playback starts again from the beginning, a live session
     * that has not started is booked, a running one reloads its detail.
     */
    public void onContentAction() {
        if (isPlayback()) {
            playerView.restartVideo();
        } else if (isLiveNotStarted()) {
            // The booking takes the live id and the inherited schoolDomain.
            getViewModel(LiveAppointViewModel.class).scheduleAppoint(liveId, schoolDomain);
        } else {
            requestReload();
        }
    }

    /**
     * One subject carries all ticks, so observers added through observeTicks stay subscribed
     * across stop and start; only the interval source is replaced.
     */
    public static class PlayTimer {
        public final PublishSubject<Long> ticks = PublishSubject.create();
        public Disposable disposable;

        /**
         * Emits one tick a second on the main thread while started; each observer is bound to the
         * given lifecycle.
         */
        public void observeTicks(LifecycleTransformer<Long> transformer, Consumer<Long> onTick) {
            // Each observer's errors are logged under the tag instead of going to the default
            // error handler.
            ticks.compose(transformer).subscribe(onTick, e -> LogTool.warn(getTag(), "play timer " + e.getMessage()));
        }

        public void start() {
            // An interval that is already running is kept, so repeated starts do not double the
            // tick rate.
            if (disposable != null && !disposable.isDisposed()) {
                return;
            }
            // The first tick comes one second after start, then one every second.
            disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .compose(MainScheduler.mainThread())
                .subscribe(ticks::onNext);
        }

        public void stop() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Cleared after disposing, so isRunning and start both see a stopped timer.
            disposable = null;
        }

        public boolean isRunning() {
            return disposable != null && !disposable.isDisposed();
        }
    }

    // ---- state read by the widgets ----

    public LiveTypeModel speedList() {
        return liveTypeModel;
    }

    public LivePlayStatusModel showXinDe() {
        return playStatusModel;
    }

    public LivePlayerView getPlayerViewInstance() {
        return playerView;
    }

    public PlayTimer getPlayTimer() {
        return playTimer;
    }

    public LiveIntroduceDetailBean getIntroduceDetail() {
        return introduceDetail;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getCover() {
        return coverUrl;
    }

    /**
     * The live resource type (scope) that notes are filed under.
     */
    public int getLiveType() {
        return scope;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * The live id, which the appointment requests take.
     */
    public String liveDisposable() {
        return liveId;
    }

    public boolean isPlayback() {
        return LiveTypeModel.LiveType.PLAYBACK.equals(liveTypeModel.getLiveType());
    }

    public boolean isLiveOngoing() {
        // Ongoing requires a live session, not a playback, whose status is exactly "ongoing".
        return !isPlayback() && "ongoing".equals(playStatusModel.getStatus());
    }

    public boolean isLiveNotStarted() {
        String status = playStatusModel.getStatus();
        // Four statuses count as not started, including both expired forms; for example, "expired"
        // returns true here, so onIntroduceDetail shows the not-started toast for it.
        return !isPlayback() && ("notStart".equals(status) || "beginning".equals(status)
            || "expired".equals(status) || "expiredDisplayable".equals(status));
    }

    public boolean isLiveStarted() {
        // A live also counts as started while the player reports playing, even before the status
        // becomes "ongoing".
        return isLiveOngoing() || (playerView != null && playerView.isPlayGoing());
    }

    public boolean isFullscreenMode() {
        // Full screen is judged from the current orientation alone.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isInBackground() {
        return stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(this);
    }

    public int getBackButtonTop() {
        int[] location = new int[2];
        // location[1] is the button's y position on the whole screen, so the status bar height is
        // included.
        backButton.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The float window moves inside the root: this is the width it may use.
     */
    public int getToolbarTop() {
        // Before the root is laid out this returns 0.
        return rootView.getWidth();
    }

    /**
     * The height the float window may use, from the top of the root down.
     */
    public int getBackButtonY() {
        // Before the root is laid out this returns 0.
        return rootView.getHeight();
    }

    public View getJumpKnowledgeView() {
        return jumpKnowledgeView;
    }

    public View getCourseView() {
        return courseContainer;
    }

    public boolean isCourseViewShown() {
        // A null container counts as not shown.
        return courseContainer != null && courseContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Draws what the course layer shows (an answer card or the whiteboard) into a bitmap, or
     * returns null when nothing is shown.
     */
    public Bitmap popShown() {
        // A non-null bitmap from getBoardBitmap is returned before the course layer is even
        // checked.
        Bitmap board = getBoardBitmap();
        if (board != null) {
            return board;
        }
        // A container that is shown but not laid out yet (zero width or height) also yields null,
        // since createBitmap rejects zero sizes.
        if (!isCourseViewShown() || courseContainer.getWidth() <= 0 || courseContainer.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes a pixel, so a 1080 by 600 layer needs about 2.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(courseContainer.getWidth(), courseContainer.getHeight(), Bitmap.Config.ARGB_8888);
        courseContainer.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Takes a still of what the viewer sees: the course layer when shown, else the video frame.
     * The player waits for its screenshot, so this runs off the main thread and the callback may
     * come on any thread.
     */
    public void getLinkInShortcut(ShortcutCallbacks.BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        // A course bitmap is delivered on the calling thread; a null one falls through to the
        // player's screenshot.
        Bitmap course = isCourseViewShown() ? popShown() : null;
        // With no player and no course bitmap the callback receives null.
        if (course != null || playerView == null) {
            callback.onBitmapLoaded(course);
            return;
        }
        // Each call starts a new thread named live-shortcut.
        new Thread(() -> callback.onBitmapLoaded(playerView.getShortcut()), "live-shortcut").start();
    }

    public boolean isShortcutSupported() {
        return playerView != null && playerView.isPlayGoing();
    }

    // ---- whiteboard and float window ----

    public boolean isWhiteboardMode() {
        return whiteboardMode;
    }

    public void setWhiteboardMode(boolean whiteboardMode) {
        this.whiteboardMode = whiteboardMode;
        // Entering whiteboard mode also marks the float window as floating and shows its
        // container; leaving hides the container.
        floating = whiteboardMode;
        floatContainer.setVisibility(whiteboardMode ? View.VISIBLE : View.GONE);
    }

    public boolean isWhiteboardVisible() {
        return whiteboardVisible;
    }

    public void setWhiteboardVisible(boolean visible) {
        whiteboardVisible = visible;
        if (visible) {
            // The board is built before its container becomes visible.
            showBoard((android.view.ViewGroup) boardContainer, false);
            boardContainer.setVisibility(View.VISIBLE);
        } else {
            boardContainer.setVisibility(View.GONE);
        }
    }

    public boolean isStickyDocFlag() {
        return stickyDoc;
    }

    public boolean isFloating() {
        return floating;
    }

    /**
     * True while no board can be shown (a domain is still unknown): the expand button then shows
     * its show-doc icon and a tap only says there is no document.
     */
    public boolean shouldShowExpandButton() {
        // A board needs both the inherited schoolDomain and boardDomain to be non-empty.
        return TextUtils.isEmpty(schoolDomain) || TextUtils.isEmpty(boardDomain);
    }

    public void hideFloatFragment() {
        floating = false;
        // Only the float container is hidden; the jump view keeps its visibility.
        floatContainer.setVisibility(View.GONE);
    }

    public void hideFloatControls() {
        // This also hides the jump view, but it leaves floating unchanged.
        jumpKnowledgeView.setVisibility(View.GONE);
        floatContainer.setVisibility(View.GONE);
    }

    // ---- screen controls ----

    public void setOrientationEnabled(boolean enabled) {
        orientationEnabled = enabled;
        // The flag is stored even when the listener does not exist yet.
        if (orientationListener == null) {
            return;
        }
        // The listener is disabled both when handling is turned off and when the device cannot
        // detect orientation.
        if (enabled && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Called when a popup closes: orientation handling and the player controls come back.
     */
    public void resumeOrientation(boolean enableOperate) {
        // Orientation handling always comes back; the controls do only when enableOperate is true.
        setOrientationEnabled(true);
        if (enableOperate) {
            setOperateEnabled(true);
        }
    }

    public void setOperateEnabled(boolean enabled) {
        operateEnabled = enabled;
        if (playerView != null) {
            // The controls are blocked by disabling the whole player view.
            playerView.setEnabled(enabled);
        }
    }

    public void setChatVisible(boolean visible) {
        chatVisible = visible;
        // This hides the live_main_content container, which holds the appointment fragment.
        findViewById(R.id.live_main_content).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBulletin(String bulletin) {
        // A null or empty bulletin clears the text and hides the view.
        if (TextUtils.isEmpty(bulletin)) {
            bulletinView.setText("");
            bulletinView.setVisibility(View.GONE);
        } else {
            bulletinView.setText(bulletin);
            bulletinView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChatBottomTips(SpannableStringBuilder tips) {
        chatTipsView.setText(tips);
        chatTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChatBottomTips() {
        chatTipsView.setVisibility(View.GONE);
    }

    @Override
    public int getOperatePortalHeight() {
        // The root height minus the player container height: for example, a 2000 px root with a
        // 600 px player gives 1400; before layout both heights are 0.
        return rootView.getHeight() - findViewById(R.id.live_main_player_container).getHeight();
    }

    public void refreshOperateLayout() {
        if (playerView != null) {
            playerView.updateControlsForType();
        }
    }

    public void updateLoadingState(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showPopUtils() {
        // The note popup is dismissed and the player controls are enabled again.
        LiveXinDePopUtils.getInstance().dismiss();
        setOperateEnabled(true);
    }

    // ---- player ----

    public void setPlayingState(boolean playing) {
        if (playerView == null) {
            return;
        }
        // Starting the video also opens a measured span; pausing closes it, which reports the
        // progress.
        if (playing) {
            playerView.startVideo();
            startProgressTimer();
        } else {
            playerView.pauseVideo();
            stopProgressTimer();
        }
    }

    public void applyPlayerOperation(int progress) {
        if (playerView != null) {
            // The progress value goes to the player unchanged.
            playerView.seekToPlayingPosition(progress);
        }
    }

    public void onPlayerDataChanged(PlayerBackData data) {
        if (data == null || playerView == null) {
            return;
        }
        // An empty replay id keeps the previous recordId.
        if (!TextUtils.isEmpty(data.replayId)) {
            recordId = data.replayId;
        }
        // videoId is copied even when it is 0.
        playingVideoId = data.videoId;
        // A null or empty list keeps the player's current list.
        if (data.playingList != null && !data.playingList.isEmpty()) {
            playerView.setPlayingList(data.playingList);
        }
        playerView.playAt(data.playingIndex, data.playingUrl, liveTypeModel.getLiveType());
    }

    public void onPlayingVideoChanged(long videoId) {
        // Progress for the outgoing video is reported under the old id before the new id is
        // stored. reportProgress also resets progressStartTime to 0, so a new span begins only
        // when startProgressTimer runs again.
        reportProgress();
        playingVideoId = videoId;
    }

    public void onPlayItemCompleted(long duration) {
        // A completed item is reported with its full duration in place of the current position.
        if (introduceViewModel != null && !TextUtils.isEmpty(recordId)) {
            introduceViewModel.reportPlayRecord(recordId, playingVideoId, duration, stayTime());
        }
    }

    public void onLiveEnded() {
        // With status "ended", isLiveOngoing and isLiveNotStarted both return false from now on.
        playStatusModel.setStatus("ended");
        stopProgressTimer();
        stopLinkInTimer();
        resetLinkIn();
        ToastUtils.makeText(this, getString(R.string.live_main_ended)).show();
    }

    /**
     * Asks for the detail again without showing the loading state; the player's observer decides
     * whether to reload or stop.
     */
    public void requestReload() {
        // Same arguments as loadDetail, with an empty actId sent as null, but the loading view is
        // not shown.
        introduceViewModel.requestDetailSilently(TextUtils.isEmpty(actId) ? null : actId, liveId, scope);
    }

    public void startProgressTimer() {
        // Only the first start of a span records the time; a start while a span is open keeps the
        // earlier time.
        if (progressStartTime == 0L) {
            progressStartTime = System.currentTimeMillis();
        }
        // PlayTimer.start does nothing when the timer is already running.
        playTimer.start();
    }

    public void stopProgressTimer() {
        // Progress is reported before the timer stops, and reportProgress also closes the span.
        reportProgress();
        playTimer.stop();
    }

    public final long stayTime() {
        // The result is in whole seconds, rounded down: a start at 10,000 ms and a current time of
        // 74,500 ms give 64. With no open span it is 0.
        return progressStartTime == 0L ? 0L : (System.currentTimeMillis() - progressStartTime) / 1000L;
    }

    public final void reportProgress() {
        // Only a playback with a record id and a player is reported. The start time is reset in
        // every case, so a live session's span is discarded.
        if (isPlayback() && introduceViewModel != null && !TextUtils.isEmpty(recordId) && playerView != null) {
            introduceViewModel.reportPlayRecord(recordId, playingVideoId, playerView.getVideoPosition(), stayTime());
        }
        progressStartTime = 0L;
    }

    // ---- share and login ----

    public void shareLive(int shareType) {
        // The share data is built from the current introduce detail, which may still be null.
        ShareData data = LiveShareHelper.getInstance().buildShareMenuData(
            LiveShareHelper.getInstance().buildShareDataFromIntro(introduceDetail, null, false, null), shareType);
        // A null result shows no dialog.
        if (data != null) {
            ShareUtils.showShareDialog(this, data);
        }
    }

    /**
     * Shows the login popup; after login the same live page is opened again with
     * live_from=login.
     */
    public void goLoginAndReturn(AppCompatActivity activity) {
        // The bind data carries the ids, the scope, the tenant and 1 for a playback or 0
        // otherwise.
        new PopUtilsDecorator()
            .setBindData(new PopUtilsDecorator.BindData(liveId, actId, scope, isPlayback() ? 1 : 0, tenantId))
            .showLoginDialog(activity, activity.getSupportFragmentManager(), 1);
    }

    // ---- link-in ----

    /**
     * Polls the link-in member list every five seconds while a live session plays.
     */
    public void startLinkInTimer() {
        // Any earlier poll is stopped first, so only one poll runs at a time.
        stopLinkInTimer();
        // The first fetch runs at once (initial delay 0), then every five seconds, passing the
        // live id and 20; the poll also ends when the activity is destroyed.
        linkInTimer = Observable.interval(0L, 5L, TimeUnit.SECONDS)
            .compose(MainScheduler.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(tick -> viewModel.fetchLinkInUsers(liveId, 20));
    }

    public void stopLinkInTimer() {
        if (linkInTimer != null && !linkInTimer.isDisposed()) {
            linkInTimer.dispose();
        }
        linkInTimer = null;
    }

    @Override
    public void changeToLinkInMode() {
        setInLinkMode(true);
        // The member list is set up with the render view and the current orientation.
        setupMemberList(memberList, renderView, isFullscreenMode());
    }

    public final void changeToPlayerMode() {
        setInLinkMode(false);
        // Leaving link-in also clears hangUp, so the note popup no longer pauses the player.
        hangUp = false;
        releaseRenderView();
        // The list stays visible while other link-in users remain.
        memberList.setVisibility(linkInUsers.isEmpty() ? View.GONE : View.VISIBLE);
        // Only an ongoing live resumes its stream; a playback is left as it is.
        if (playerView != null && isLiveOngoing()) {
            playerView.resumePlayer();
        }
    }

    /**
     * setLinkInIdOf, setLinkInIdOf2 and setLinkInIdFrom all store into the same linkInId field.
     */
    public static void setLinkInIdOf(LiveMainActivity activity, String id) {
        activity.linkInId = id;
    }

    public static void setLinkInIdOf2(LiveMainActivity activity, String id) {
        activity.linkInId = id;
    }

    public static void setLinkInIdFrom(LiveMainActivity activity, String id) {
        activity.linkInId = id;
    }

    /**
     * These getters all return the same linkInId field.
     */
    public static String getLinkInIdOf(LiveMainActivity activity) {
        return activity.linkInId;
    }

    public static String getLinkInIdFor(LiveMainActivity activity) {
        return activity.linkInId;
    }

    public static String getLinkInIdForMember(LiveMainActivity activity) {
        return activity.linkInId;
    }

    public static String getLinkInIdForQuiz(LiveMainActivity activity) {
        return activity.linkInId;
    }

    public static String getLinkInIdForSend(LiveMainActivity activity) {
        return activity.linkInId;
    }

    public static String getLinkInIdForUrl(LiveMainActivity activity) {
        return activity.linkInId;
    }

    /**
     * Each of these getters returns the same liveId.
     */
    public static String getLiveIdForDoc(LiveMainActivity activity) {
        return activity.liveId;
    }

    public static String getLiveIdForMessage(LiveMainActivity activity) {
        return activity.liveId;
    }

    public static String getLiveIdForQuiz(LiveMainActivity activity) {
        return activity.liveId;
    }

    public static String getLiveIdForSession(LiveMainActivity activity) {
        return activity.liveId;
    }

    public static String getLiveIdForShare(LiveMainActivity activity) {
        return activity.liveId;
    }

    public static boolean isLinkInActive(LiveMainActivity activity) {
        return activity.linkInActive;
    }

    /**
     * This and setLinkInActiveState also set hangUp to the same value, while setLinkInActiveFlag
     * changes only linkInActive.
     */
    public static void setLinkInActive(LiveMainActivity activity, boolean active) {
        activity.linkInActive = active;
        activity.hangUp = active;
    }

    public static void setLinkInActiveFlag(LiveMainActivity activity, boolean active) {
        activity.linkInActive = active;
    }

    public static void setLinkInActiveState(LiveMainActivity activity, boolean active) {
        activity.linkInActive = active;
        activity.hangUp = active;
    }

    public static boolean isLinkInEnabled(LiveMainActivity activity) {
        // linkEnabled is an inherited field.
        return activity.linkEnabled;
    }

    public static void setLinkInVisible(LiveMainActivity activity, boolean visible) {
        activity.linkInVisible = visible;
    }

    /**
     * This and getLinkInMemberAdapter return the same inherited adapter.
     */
    public static LiveLinkInMemberAdapter getLinkInAdapter(LiveMainActivity activity) {
        return activity.memberAdapter;
    }

    public static LiveLinkInMemberAdapter getLinkInMemberAdapter(LiveMainActivity activity) {
        return activity.memberAdapter;
    }

    public static MRTCRenderView getRenderView(LiveMainActivity activity) {
        return activity.renderView;
    }

    /**
     * Link-in mode comes back once a stream id is known: the own render view and the member list.
     */
    public static void restoreLinkInMode(LiveMainActivity activity) {
        activity.showRenderView();
        activity.changeToLinkInMode();
    }

    public static void restoreLinkInState(LiveMainActivity activity) {
        // hangUp is set to true without changing linkInActive.
        activity.hangUp = true;
        activity.memberList.setVisibility(View.VISIBLE);
    }

    /**
     * While on a call the viewer hears the room through the call, so the CDN stream pauses.
     */
    public static void pauseLinkInStatic(LiveMainActivity activity) {
        if (activity.playerView != null) {
            activity.playerView.pausePlayer();
        }
    }

    /**
     * Starts pushing the own stream under the given link-in id; the listener hears the result.
     */
    public static void loadLinkInBoard(LiveMainActivity activity, String linkInId, PushStateListener listener) {
        activity.pushStateListener = listener;
        // The listener is stored in either case; an empty id fails through it at once, before any
        // push setup.
        if (TextUtils.isEmpty(linkInId)) {
            listener.onPushFailed();
            return;
        }
        // The manager is ensured and the render view shown before the request is made.
        activity.ensureLinkInManager();
        activity.showRenderView();
        activity.linkInManager.requestLinkIn(linkInId, listener);
    }

    public PushStateListener pushStateListener;

    public static void showLinkInResultStatic(LiveMainActivity activity, boolean success, int type, String message) {
        // A failure shows a false tip and the failure toast. A success shows a true tip, and for
        // type 1 with a non-empty message it shows that message too.
        if (!success) {
            activity.viewModel.showLinkInTip(false);
            ToastUtils.makeText(activity, activity.getString(R.string.live_main_link_in_failed)).show();
            return;
        }
        activity.viewModel.showLinkInTip(true);
        if (type == 1 && !TextUtils.isEmpty(message)) {
            ToastUtils.makeText(activity, message).show();
        }
    }

    /**
     * After a failed push the link-in state is cleared so the viewer may apply again.
     */
    public static void startLinkInStatic(LiveMainActivity activity) {
        // The flag is cleared before the render view is detached and the link-in is stopped.
        activity.linkInActive = false;
        activity.detachRenderView();
        activity.stopLinkIn();
    }

    public static void changeToPlayerModeStatic(LiveMainActivity activity) {
        activity.changeToPlayerMode();
    }

    /**
     * Drops the visitor's own entry from the link-in list when it is still there.
     */
    public static void checkDocUrl(LiveMainActivity activity, String visitorId) {
        activity.removeLinkInUser(visitorId);
    }

    /**
     * Refreshes the member list after a link-in change.
     */
    public static void requestLinkInStatic(LiveMainActivity activity) {
        // Only a signed-in user refreshes, using the same arguments as the poll.
        if (UserSession.getInstance().isLoggedIn()) {
            activity.viewModel.fetchLinkInUsers(activity.liveId, 20);
        }
    }

    // ---- lifecycle ----

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        View playerContainer = findViewById(R.id.live_main_player_container);
        android.view.ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        // Landscape fills the available height; portrait uses 211 dp, which is about 633 px at a
        // density of 3.
        params.height = landscape ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(211f);
        playerContainer.setLayoutParams(params);
        // the portrait page (title, introduction, chat) and the player's portrait controls give
        // way to the full-screen bars
        findViewById(R.id.live_main_portrait_part).setVisibility(landscape ? View.GONE : View.VISIBLE);
        findViewById(R.id.live_main_portrait_controls).setVisibility(landscape ? View.GONE : View.VISIBLE);
        ((LiveFullscreenControllerRootWidget) findViewById(R.id.liveFullscreenController)).setWidgetHidden(!landscape);
        if (isInLinkMode()) {
            // Only while in link mode is the member list updated for the new orientation.
            updateMemberCompact(landscape);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only returns to portrait, and a second Back leaves the page.
        if (isFullscreenMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The last play span is reported before the player is released, since reportProgress reads
        // the player's position.
        stopProgressTimer();
        stopLinkInTimer();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (playerView != null) {
            playerView.releasePlayer();
        }
        super.onDestroy();
    }
}
