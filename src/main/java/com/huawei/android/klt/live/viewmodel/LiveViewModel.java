/*
 * Backs the live-streaming screens. It sends REST requests through LiveRepository and Retrofit
 * services, keeps three socket connections open, and publishes what arrives through KltLiveData
 * fields that the UI observes. The three sockets are a plain socket for doc.sync frames, a STOMP
 * client for chat topics and a STOMP client for user online/offline events. Most request methods
 * pass an Observable, the caller's lifecycle transformer and an observer to the inherited
 * subscribeWithConverter; chained requests run calls in a fixed order, and each filter drops the
 * item and may toast or report an error when a response code differs. Timers are kept as
 * Disposables so a new start cancels the old one, and disconnectAll tears down sockets, timers and
 * the shared CompositeDisposable.
 */
package com.huawei.android.klt.live.viewmodel;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import c.g.a.b.b1.k.SocketListener;
import c.g.a.b.b1.k.SocketClient;
import c.g.a.b.b1.k.SocketClientImpl;
import c.g.a.b.b1.k.StompClient;
import c.g.a.b.b1.k.StompClientImpl;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import app.http.client.RetrofitManager;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import c.g.a.b.b1.t.f.MainScheduler;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.core.util.DateUtils;
import app.center.utils.StringUtils;
import app.resources.R;
import live.remote.info.LiveInfoApi;
import c.g.a.b.j1.o.LiveRepository;
import live.common.LiveHelper;
import app.ui.toast.ToastUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.chat.EProvider;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.live.data.ChatRecordResult;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.BaseResult;
import com.huawei.android.klt.live.data.bean.ChatDocBean;
import com.huawei.android.klt.live.data.bean.CheckInBean;
import com.huawei.android.klt.live.data.bean.GetLastActionHistoryResult;
import com.huawei.android.klt.live.data.bean.GetLiveAddressResult;
import com.huawei.android.klt.live.data.bean.GetLiveInfoOpenResult;
import com.huawei.android.klt.live.data.bean.GetLiveStatusResult;
import com.huawei.android.klt.live.data.bean.GetPushInfoResult;
import com.huawei.android.klt.live.data.bean.GetUserLiveListResult;
import com.huawei.android.klt.live.data.bean.GetVideoInfoResult;
import com.huawei.android.klt.live.data.bean.GetWebSocketAddressResult;
import com.huawei.android.klt.live.data.bean.LectureUpdateBean;
import com.huawei.android.klt.live.data.bean.LinkInUser;
import com.huawei.android.klt.live.data.bean.LinkInUsersResult;
import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.data.bean.LiveCommonEvent;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveKnowledgeResourceResult;
import com.huawei.android.klt.live.data.bean.LiveLimitResult;
import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.data.bean.LiveOperatorEvent;
import com.huawei.android.klt.live.data.bean.LiveScopeResult;
import com.huawei.android.klt.live.data.bean.LiveStatusResult;
import com.huawei.android.klt.live.data.bean.LiveUserEvent;
import com.huawei.android.klt.live.data.bean.NotifyLiveExperienceData;
import com.huawei.android.klt.live.data.bean.OnlineUsersResult;
import com.huawei.android.klt.live.data.bean.QuerySeenCountResult;
import com.huawei.android.klt.live.data.bean.QuizDetailBean;
import com.huawei.android.klt.live.data.bean.QuizInfoBean;
import com.huawei.android.klt.data.bean.school.SchoolDomainData;
import com.huawei.android.klt.live.data.bean.mudu.GetBoardResult;
import com.huawei.android.klt.live.data.bean.mudu.MRTCUrlData;
import com.huawei.android.klt.live.data.bean.mudu.MuduBaseData;
import com.huawei.android.klt.live.data.bean.mudu.MuduRequestParams;
import com.huawei.android.klt.live.data.bean.mudu.StreamIdData;
import com.huawei.android.klt.live.data.bean.mudu.ToolConfigData;
import com.huawei.android.klt.live.data.bean.mudu.ToolFreeLoginData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class LiveViewModel extends BaseViewModel {

    /**
     * Ten-second ticker created by startPingTimer. It is held so that cancelPingTimer, the doc
     * socket's onClose and disconnectAll can stop it.
     */
    public Disposable pingTimer;

    /**
     * Thirty-second polling subscription from startSeenCountPolling; each start replaces it, and
     * cancelSeenCountTimer disposes it.
     */
    public Disposable seenCountTimer;

    /**
     * STOMP client for the chat topics. connectChatSocket creates it lazily and reuses it on later
     * calls, and disconnectAll sets it to null. The send methods and several subscribe methods
     * return early while it is null.
     */
    public StompClient chatSocket;
    /**
     * Second STOMP client, on the hotspot endpoint; connectHotspotSocket subscribes it only to the
     * user event topic.
     */
    public StompClient hotspotSocket;

    /**
     * Plain socket carrying CONNECT, SUB and PING text frames and receiving doc.sync messages.
     * sendSocketMessage drops frames while it is null.
     */
    public SocketClient docSocket;

    /**
     * Per-second ticker owned by startStompTimer and cancelStompTimer; disconnectAll does not
     * touch it.
     */
    public Disposable stompTimer;

    public LiveRepository liveRepository;

    /**
     * Holds the online heartbeat subscription. disposeSubscriptions disposes it and sets it to
     * null; the constructor is the only place in this class that creates it.
     */
    public CompositeDisposable disposables;

    public KltLiveData<List<Integer>> userIdList;

    /**
     * Latest value parsed from the onlineCount topic; a message that is not a number leaves it
     * unchanged.
     */
    public KltLiveData<Integer> onlineCount;
    /**
     * Viewer count from querySeenCount; only values of zero or more are posted.
     */
    public KltLiveData<Integer> seenCount;
    public KltLiveData<QuizInfoBean> quizInfo;
    public KltLiveData<String> quizCloseEvent;
    public KltLiveData<String> reviewText;
    /**
     * Becomes true with each parsed quiz-create message and false with each non-empty quiz-close
     * message, alongside quizInfo and quizCloseEvent.
     */
    public KltLiveData<Boolean> quizOpen;

    /**
     * Set on the main thread through postCommonEvent, from the commonMsg topic.
     */
    public KltLiveData<LiveCommonEvent> commonEvent;

    /**
     * Latest doc.sync payload parsed from the plain socket.
     */
    public KltLiveData<ChatDocBean> chatDoc;
    /**
     * Single chat message whose deliveryTimeStr postChatMessage has already reformatted.
     */
    public KltLiveData<LiveChatMsg> chatMessage;
    /**
     * Receives the styled tip events built by the show...Tip and show...Apply methods.
     */
    public KltLiveData<LiveOperatorEvent> operatorEvent;
    /**
     * Online-reminder text built from the hotspot user event topic.
     */
    public KltLiveData<SpannableStringBuilder> spannableMessage;
    public KltLiveData<CheckInBean> checkInState;
    public KltLiveData<LiveOnlineUserInfo> onlineUserInfo;
    /**
     * Result of fetchLinkInUsers. It is set to null when the body code is not 200.
     */
    public KltLiveData<LinkInUsersResult> linkInUsers;

    /**
     * Raw bulletin topic message as received; empty messages are posted too.
     */
    public KltLiveData<String> bulletinText;
    /**
     * Recent chat history from selectRecentChatRecord, with each deliveryTimeStr already
     * rewritten.
     */
    public KltLiveData<List<LiveChatMsg>> chatRecords;
    /**
     * Parsed school domain. Any failure in requestSchoolDomain posts null.
     */
    public KltLiveData<SchoolDomainData> schoolDomain;

    /**
     * Outcome of the latest authorizeAct check in fetchLastAction.
     */
    public boolean liveActionSuccess;
    /**
     * Incremented before each CONNECT in sendConnectFrame and used as the SUB id. Each reopening
     * of the doc socket therefore subscribes with a new id: the first open sends id 1, the second
     * id 2.
     */
    public int subscribeId;
    /**
     * Set true by connectChatSocket and false by disconnectAll; startSeenCountPolling only starts
     * a poller while it is true.
     */
    public boolean connected;
    /**
     * Keeps a single seen-count request in flight; both Retrofit callbacks clear it.
     */
    public boolean seenCountQuerying;

    /**
     * Address stored by fetchWebSocketAddressThenRun before it connects the doc socket.
     */
    public String wsUrl;

    /**
     * Domain stored with wsUrl; getBoardUrl builds the board API prefix from it.
     */
    public String boardDomain;

    /**
     * Last non-empty message on this user's confirmUser topic, passed to onlineUsers by
     * requestOnlineUsers. It starts as an empty string.
     */
    public String confirmedUser;

    /**
     * Data part of the knowledge resource response, posted only when the body code is 200.
     */
    public KltLiveData<LiveKnowledgeResourceResult.Data> knowledgeResource;

    /**
     * Set true by the first startOnlineHeartbeat call and never reset in this class. The 20-second
     * heartbeat therefore starts at most once per view model, even when the doc socket reopens.
     */
    public boolean onlineHeartbeatStarted;

    /**
     * Creates the repository, the disposable container and every LiveData up front, so observers
     * can attach before any request or socket runs.
     */
    public LiveViewModel() {
        liveRepository = new LiveRepository();
        disposables = new CompositeDisposable();

        userIdList = new KltLiveData<>();
        onlineCount = new KltLiveData<>();
        seenCount = new KltLiveData<>();
        quizInfo = new KltLiveData<>();
        quizCloseEvent = new KltLiveData<>();
        reviewText = new KltLiveData<>();
        quizOpen = new KltLiveData<>();

        commonEvent = new KltLiveData<>();

        new KltLiveData<>();
        chatDoc = new KltLiveData<>();
        chatMessage = new KltLiveData<>();
        operatorEvent = new KltLiveData<>();
        spannableMessage = new KltLiveData<>();
        checkInState = new KltLiveData<>();
        onlineUserInfo = new KltLiveData<>();
        linkInUsers = new KltLiveData<>();
        new KltLiveData<>();

        bulletinText = new KltLiveData<>();
        chatRecords = new KltLiveData<>();
        schoolDomain = new KltLiveData<>();

        liveActionSuccess = false;
        subscribeId = 0;
        connected = false;
        seenCountQuerying = false;
        wsUrl = null;
        boardDomain = null;
        confirmedUser = "";
        knowledgeResource = new KltLiveData<>();
        onlineHeartbeatStarted = false;
    }

    /**
     * Last step of buildMrtcUrlChain. It copies mrtc_url from the response into the shared params
     * and attaches those params to the response. The final emission then carries the tool ids,
     * login token and url gathered along the chain.
     */
    public static MRTCUrlData applyMRTCUrl(MuduRequestParams muduRequestParams, MRTCUrlData data) throws Exception {
        muduRequestParams.mrtc_url = data.data.mrtc_url;
        data.muduRequestParams = muduRequestParams;
        return data;
    }

    /**
     * Stores tool_hashid and tool_id in params and returns the response unchanged;
     * buildMrtcUrlChain later reads params.tool_hashid for the MRTC url request.
     */
    public static ToolConfigData applyToolConfig(MuduRequestParams params, ToolConfigData data) throws Exception {
        ToolConfigData.Data configData = data.data;
        params.tool_hashid = configData.tool_hashid;
        params.tool_id = configData.tool_id;
        return data;
    }

    /**
     * Saves userid and wtoken into params and returns the response, so the next flatMap can read
     * its wtoken directly.
     */
    public static ToolFreeLoginData applyToolFreeLogin(MuduRequestParams params, ToolFreeLoginData data)
        throws Exception {
        params.userid = data.userid;
        params.wtoken = data.wtoken;
        return data;
    }

    /**
     * Passes id and type straight to liveLimit; this method checks no response code, so the
     * observer sees every result.
     */
    public void requestLiveLimit(String liveId, int type, LifecycleTransformer transformer,
        BaseObserver<LiveLimitResult> observer) {
        subscribeWithConverter(liveRepository.liveLimit(liveId, type), transformer, observer);
    }

    /**
     * Emits 1, 2, 3 and 4 one second apart, the first at once, and then completes. The
     * subscription is not kept, so only the lifecycle transformer can end it early.
     */
    public void startPolling(LifecycleTransformer transformer, Consumer<Long> next) {
        Observable.intervalRange(1L, 4L, 0L, 1L, TimeUnit.SECONDS)
            .compose(MainScheduler.mainThread())
            .compose(transformer)
            .subscribe(next);
    }

    /**
     * Counts from 0 to countTime inclusive, one value per second, starting at once. For countTime
     * 5 the consumer sees 0 through 5, six ticks spread over five seconds. The Disposable is
     * returned, so the caller owns cancellation.
     */
    public Disposable startTimer(long countTime, LifecycleTransformer lifecycleTransformer, Consumer<Long> next) {
        return Observable.intervalRange(0L, countTime + 1L, 0L, 1L, TimeUnit.SECONDS)
            .compose(MainScheduler.mainThread())
            .compose(lifecycleTransformer)
            .subscribe(next);
    }

    /**
     * Cancels any previous ticker first so that only one stompTimer runs. The new one emits 0, 1,
     * 2 and onward every second until it is disposed or the lifecycle ends.
     */
    public void startStompTimer(LifecycleTransformer transformer, Consumer<Long> next) {
        cancelStompTimer();
        stompTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .compose(MainScheduler.mainThread())
            .compose(transformer)
            .subscribe(next);
    }

    public void cancelStompTimer() {
        if (stompTimer != null && !stompTimer.isDisposed()) {
            stompTimer.dispose();
        }
    }

    /**
     * Has no lifecycle transformer, so the ticker runs until cancelPingTimer, the doc socket's
     * onClose or disconnectAll stops it; the first tick fires at once.
     */
    public void startPingTimer(Consumer<Long> next) {
        cancelPingTimer();
        pingTimer = Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .compose(MainScheduler.mainThread())
            .subscribe(next);
    }

    public void cancelPingTimer() {
        if (pingTimer != null && !pingTimer.isDisposed()) {
            pingTimer.dispose();
        }
    }

    /**
     * 定时查询看课人数
     */
    public void startSeenCountPolling(String liveStreamId, boolean isReplay, int videoType) {
        // Cancels first, so repeated calls never stack pollers. A new poller needs connected to be
        // true and a non-empty id; otherwise polling stays off. The query fires at once and then
        // every 30 seconds. querySeenCount skips any tick that arrives while the previous request
        // is still pending.
        cancelSeenCountTimer();
        if (connected && !TextUtils.isEmpty(liveStreamId)) {
            seenCountTimer = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .compose(MainScheduler.mainThread())
                .subscribe(l -> querySeenCount(liveStreamId, isReplay, videoType));
        }
    }

    public void cancelSeenCountTimer() {
        if (seenCountTimer != null && !seenCountTimer.isDisposed()) {
            seenCountTimer.dispose();
        }
    }

    /**
     * Tears down in this order: the doc socket, then the shared disposables (which ends the online
     * heartbeat), the ping and seen-count timers, then both STOMP clients. Setting each socket to
     * null makes later sends no-ops and lets the connect methods build fresh clients.
     */
    public void disconnectAll() {
        if (docSocket != null) {
            docSocket.disconnect();
            docSocket = null;
        }
        disposeSubscriptions();
        cancelPingTimer();
        cancelSeenCountTimer();
        // Cleared before the STOMP sockets close, so a later startSeenCountPolling call refuses to
        // start until connectChatSocket runs again.
        connected = false;
        if (chatSocket != null) {
            chatSocket.disconnect();
            chatSocket = null;
        }
        if (hotspotSocket != null) {
            hotspotSocket.disconnect();
            hotspotSocket = null;
        }
    }

    /**
     * The null check makes a second call a no-op, because the first call disposes the container
     * and sets it to null.
     */
    public final void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 请求直播地址
     */
    public void requestLiveAddress(String liveId, LifecycleTransformer transformer,
        Consumer<LiveResp<GetLiveAddressResult>> convertNext, BaseObserver observer) {
        // Only responses with non-null data and resultCode 20000 pass. Any other response is
        // dropped after a toast of its details, so the observer gets no onNext for it. convertNext
        // runs on each passing response before the observer does.
        Observable<LiveResp<GetLiveAddressResult>> mapObservable = liveRepository.liveAddress(liveId)
            .filter(it -> {
                boolean success = it != null && it.data != null && it.resultCode == 20000;

                // The toast appears only when details is non-empty; a null response passes a null
                // message, so nothing is shown.
                showFailureToast(success, it != null ? it.details : null);
                return success;
            })
            .doOnNext(convertNext);
        subscribeWithConverter(mapObservable, transformer, observer);
    }

    /**
     * 获取连接信息
     */
    public final Observable<GetWebSocketAddressResult> fetchWebSocketAddressChain(String liveId, String errorMsg) {
        // Runs five setup calls in strict order: anonymous registration, user auth, media info,
        // session creation and page view. Each map stores one value in LiveHelper before the next
        // call starts. A failing step toasts errorMsg and drops the item, so the chain completes
        // without emitting and getWebSocketAddress is never requested.
        return liveRepository.registerAnonymous()
            .filter(it -> {
                boolean success = it != null && it.errcode == 1000;
                showFailureToast(success, errorMsg);
                return success;
            })
            .map(LiveHelper.getInstance()::saveMediaToken)
            .flatMap(it -> liveRepository.userAuth())
            .filter(it -> {
                boolean success = it != null && it.errcode == 1000;
                showFailureToast(success, errorMsg);
                return success;
            })
            .map(LiveHelper.getInstance()::saveVisitorId)
            .flatMap(it -> liveRepository.mediaInfo())
            .filter(it -> {
                // The media info response is checked through its Err field, not errcode, against
                // the same value 1000.
                boolean success = it != null && it.Err == 1000;
                showFailureToast(success, errorMsg);
                return success;
            })
            .map(LiveHelper.getInstance()::saveAnalyticId)
            .flatMap(it -> liveRepository.createSession())
            .filter(it -> {
                boolean success = it != null && it.errcode == 1000;
                showFailureToast(success, errorMsg);
                return success;
            })
            .map(LiveHelper.getInstance()::saveAnalyticSession)
            .flatMap(it -> liveRepository.onPageView(liveId))
            .filter(it -> {
                boolean success = it != null && it.errcode == 1000;
                showFailureToast(success, errorMsg);
                return success;
            })
            .map(LiveHelper.getInstance()::savePageViewId)
            .flatMap(it -> liveRepository.getWebSocketAddress());
    }

    /**
     * 请求实时连接信息
     */
    public void fetchWebSocketAddressThenRun(String liveId, LifecycleTransformer transformer,
        Consumer<String> next) {
        // Passes an empty errorMsg, so failures inside the chain toast nothing, and a chain that
        // stops early simply completes. On success the address and board domain are stored before
        // next runs, so next can read wsUrl and getBoardUrl. The doc socket then connects.
        subscribeWithConverter(fetchWebSocketAddressChain(liveId, ""), transformer,
            new BaseObserver<GetWebSocketAddressResult>() {
                @Override
                public void onNext(@NonNull GetWebSocketAddressResult getWebSocketAddressResult) {
                    if (getWebSocketAddressResult != null && !TextUtils.isEmpty(getWebSocketAddressResult.ws_url)) {
                        wsUrl = getWebSocketAddressResult.ws_url;
                        boardDomain = getWebSocketAddressResult.board_rw_domain;
                        try {
                            next.accept(liveId);
                        } catch (Exception exception) {
                            // 回调异常不影响后续连接
                        }
                        // Connects even when next threw, because the exception is caught just
                        // above.
                        connectDocSync(getWebSocketAddressResult.ws_url, liveId);
                    } else {
                        showFailureToast(false, "");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    showFailureToast(false, "");
                }
            });
    }

    /**
     * Uses the same acceptance rule as requestLiveAddress. The actid from the response, not the
     * liveId passed in, then drives fetchWebSocketAddressThenRun, so the doc.sync subscription and
     * next both receive the activity id.
     */
    public void requestLiveInfoOpen(String liveId, String userId, LifecycleTransformer transformer,
        Consumer<LiveResp<GetLiveInfoOpenResult>> convertNext, Consumer<String> next) {
        subscribeWithConverter(liveRepository.liveInfoOpen(liveId, userId)
            .filter(it -> {
                boolean success = it != null && it.data != null && it.resultCode == 20000;
                showFailureToast(success, it != null ? it.details : null);
                if (success) {
                    LogTool.debug("xxxxxxxxxxx", "actId=" + it.data.actid);
                }
                return success;
            })
            .doOnNext(convertNext), transformer, new BaseObserver<LiveResp<GetLiveInfoOpenResult>>() {
                @Override
                public void onNext(@NonNull LiveResp<GetLiveInfoOpenResult> resp) {
                    fetchWebSocketAddressThenRun(resp.data.actid, transformer, next);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                }
            });
    }

    /**
     * Builds a fresh MuduRequestParams for each request to collect tool config, login token and
     * url across the chain. A failing step also calls onError on this same observer directly.
     */
    public void requestMrtcUrl(String liveId, LifecycleTransformer transformer, BaseObserver<MRTCUrlData> observer) {
        subscribeWithConverter(buildMrtcUrlChain(liveId, observer, new MuduRequestParams()), transformer, observer);
    }

    public void requestStreamId(String liveId, LifecycleTransformer transformer, BaseObserver<StreamIdData> observer) {
        // Three calls in order: tool config, tool token, stream id. Each filter requires errcode
        // 1000 and non-null data; on failure it sends the observer an Exception naming the step
        // with its code and message, and drops the item. The final call takes wtoken and
        // wlt_user_id from the value returned by saveWltUserId, and the hash id read back from
        // LiveHelper.
        Observable<StreamIdData> pipeline = liveRepository.toolConfig(liveId)
            .filter(it -> {
                LogTool.debug("getStreamId", it.msg);
                boolean ok = it != null && it.errcode == 1000 && it.data != null;
                if (!ok && observer != null) {
                    observer.onError(new Exception("getToolConfig failed " + (it != null ? it.errcode + " " + it.msg : "NULL")));
                }
                return ok;
            })
            .map(LiveHelper.getInstance()::saveToolHashId)
            .flatMap(it -> liveRepository.toolToken(liveId))
            .filter(it -> {
                LogTool.debug("getStreamId", it.msg);
                boolean ok = it != null && it.errcode == 1000 && it.data != null;
                if (!ok && observer != null) {
                    observer.onError(new Exception("getToolToken failed " + (it != null ? it.errcode + " " + it.msg : "NULL")));
                }
                return ok;
            })
            .map(LiveHelper.getInstance()::saveWltUserId)
            .flatMap(it -> liveRepository.streamId(it.data.wtoken, LiveHelper.getInstance().getToolHashId(), it.data.wlt_user_id));
        subscribeWithConverter(pipeline, transformer, observer);
    }

    /**
     * Threads one params object through three calls: tool config, free login and MRTC url. Failing
     * steps send observer.onError a step-named Exception and drop the item, so the returned
     * Observable completes without a value. The caller subscribes it; nothing runs until then.
     */
    public final Observable<MRTCUrlData> buildMrtcUrlChain(String liveId, BaseObserver<MRTCUrlData> observer, MuduRequestParams params) {
        Observable<MRTCUrlData> pipeline = liveRepository.toolConfig(liveId)
            .filter(it -> {
                LogTool.debug("getMRTCUrl", it.msg);
                boolean ok = it.errcode == 1000 && it.data != null;
                if (!ok && observer != null) {
                    observer.onError(new Exception("getToolConfig failed"));
                }
                return ok;
            })
            .map(it -> applyToolConfig(params, it))
            .flatMap(it -> liveRepository.toolFreeLogin(it.data.tool_hashid))
            .filter(it -> {
                LogTool.debug("getMRTCUrl", it.msg);
                boolean ok = it.errcode == 1000;
                if (!ok && observer != null) {
                    observer.onError(new Exception("getToolFreeLogin failed"));
                }
                return ok;
            })
            .map(it -> applyToolFreeLogin(params, it))
            .flatMap(it -> liveRepository.mrtcUrl(it.wtoken, params.tool_hashid))
            .filter(it -> {
                LogTool.debug("getMRTCUrl", it.msg);
                boolean ok = it.errcode == 1000 && it.data != null;
                if (!ok && observer != null) {
                    observer.onError(new Exception("getMRTCUrl failed"));
                }
                return ok;
            })
            .map(it -> applyMRTCUrl(params, it));
        return pipeline;
    }

    /**
     * 初始化socket连接
     */
    public final void connectDocSync(String wsUrl, String liveId) {
        // Reuses an existing docSocket but installs a new listener before each connect, so the
        // listener built here, bound to this liveId, is the one that handles open, message and
        // close.
        if (docSocket == null) {
            docSocket = new SocketClientImpl();
        }
        SocketClient socket = docSocket;
        socket.setListener(new SocketListener() {
            @Override
            public void onMessage(String bytes) {
                // Only frames that start with MSG and contain both braces are parsed. The JSON is
                // cut from the first '{' to the last '}', so a frame like MSG doc.sync.x 1 7
                // {"a":1} yields {"a":1}.
                if (!TextUtils.isEmpty(bytes) && bytes.startsWith("MSG") && bytes.contains("{") && bytes.contains("}")) {
                    String content;
                    try {
                        content = bytes.substring(bytes.indexOf("{"), bytes.lastIndexOf("}") + 1);
                    } catch (Exception msgException) {
                        LogTool.error(getClass().getSimpleName(), msgException.getMessage());
                        // Gson returns null for empty content, so nothing is posted below.
                        content = "";
                    }

                    // Frames with any other MSG subject are ignored. The bean goes out with
                    // postValue, so this callback does not need the main thread.
                    if (bytes.startsWith("MSG doc.sync")) {
                        ChatDocBean docBean = null;
                        try {
                            docBean = new Gson().fromJson(content, ChatDocBean.class);
                        } catch (Exception docException) {
                            LogTool.error(getClass().getSimpleName(), docException.getMessage());
                        }
                        if (docBean != null) {
                            chatDoc.postValue(docBean);
                        }
                    }
                }
            }

            @Override
            public void onClose() {
                // Stops only the PING frames. The online heartbeat keeps running, because it lives
                // in disposables.
                cancelPingTimer();
            }

            @Override
            public void open() {
                // The heartbeat starts before the CONNECT frame. startOnlineHeartbeat ignores
                // repeats, while sendConnectFrame runs on every open and restarts the ping timer.
                startOnlineHeartbeat(liveId);
                sendConnectFrame(liveId);
            }
        });
        socket.connect(EProvider.JWS, wsUrl);
    }

    /**
     * 定时上报在线状态
     */
    public final void startOnlineHeartbeat(String liveId) {
        // Every 20 seconds, first at once, this fires two independent requests. One is the online
        // heartbeat, whose result is ignored. The other is the online status check, which posts
        // result.live to the event bus as live_online_action when errcode is 1000. Both go through
        // the inherited subscribe without a lifecycle transformer.
        if (onlineHeartbeatStarted) {
            return;
        }
        onlineHeartbeatStarted = true;
        Observable.interval(0L, 20L, TimeUnit.SECONDS).compose(MainScheduler.mainThread()).subscribe(new BaseObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                LiveViewModel.this.subscribe(liveRepository.onlineHeartbeat(liveId), new BaseObserver<Object>() {
                });
                LiveViewModel.this.subscribe(liveRepository.liveOnlineStatus(liveId), new BaseObserver<LiveStatusResult>() {
                    @Override
                    public void onNext(@NonNull LiveStatusResult liveStatusResult) {
                        if (liveStatusResult != null && liveStatusResult.errcode == 1000) {
                            EventBusHelper.post(new EventBusData("live_online_action", liveStatusResult.result.live));
                        }
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the ticker in disposables is the only way it stops: disconnectAll,
                // through disposeSubscriptions, ends it.
                disposables.add(d);
            }
        });
    }

    /**
     * 实时连接
     */
    public final void sendConnectFrame(String liveId) {
        //发送CONNECT命令
        subscribeId++;
        // Order matters: the CONNECT frame goes first, then SUB doc.sync.<liveId> with the newly
        // incremented subscribeId, then a PING every 10 seconds starting at once. Each frame ends
        // with \r\n.
        sendSocketMessage("CONNECT{\"lang\":\"node\",\"version\":\"0.6.8\",\"verbose\":false,\"pedantic\":false} \r\n");
        //订阅doc.sync
        sendSocketMessage("SUB doc.sync." + liveId + " " + subscribeId + " \r\n");
        //发送心跳PING命令
        startPingTimer(it -> sendSocketMessage("PING\r\n"));
    }

    /**
     * Builds the hotspot url from the host it is given, with no fallback of its own;
     * connectChatSocket passes in the host it has already resolved. It uses the same connect
     * headers as the chat socket. After connect succeeds it subscribes to
     * /topic/userEvent/<liveId>.
     */
    public final void connectHotspotSocket(String liveId, boolean isReplay, boolean isLecture, String liveStreamChatServer) {
        String url = "wss://" + liveStreamChatServer + "/liveStream/hotspot/websocket";
        if (hotspotSocket == null) {
            hotspotSocket = new StompClientImpl();
        }
        Map<String, String> params = buildSocketParams(liveId, isReplay, isLecture);
        StompClient socket = hotspotSocket;
        socket.setTimeouts(10000, 10000);
        socket.connect(EProvider.JWS, url, params, () -> hotspotSocket.subscribe(userEventTopic(liveId), it -> {
            LogTool.debug("newStomp_log", "上下线信息:" + it);
            LiveUserEvent event;
            try {
                event = new Gson().fromJson(it, new TypeToken<LiveUserEvent>() {
                }.getType());
            } catch (Exception userEventException) {
                LogTool.error(LiveViewModel.class.getSimpleName(), userEventException.getMessage());
                event = null;
            }
            if (event != null) {
                Boolean onlineRemind = event.onlineRemind;
                // onlineRemind is unboxed only after the null check, so a missing field counts as
                // false. Only ONLINE events with the flag set produce a message, and a null text
                // from LiveHelper is skipped.
                if (onlineRemind != null && onlineRemind && TextUtils.equals(event.liveStatus, "ONLINE")) {
                    SpannableStringBuilder msg = LiveHelper.getInstance().buildUserEventText(event);
                    if (msg != null) {
                        postSpannableMessage(msg);
                    }
                }
            }
        }));
    }

    /**
     * Falls back to AppConfig.getHost() for an empty server, and the hotspot socket reuses that
     * resolved host. The topic subscriptions and the confirmUser exchange run only inside the
     * connect callback, after the STOMP session is up. connected is set and seen-count polling
     * starts as soon as connect is requested, without waiting for it to succeed.
     */
    public void connectChatSocket(String liveId, boolean isReplay, boolean isLecture, int videoType, String liveStreamChatServer) {
        if (StringUtils.isEmpty(liveStreamChatServer)) {
            liveStreamChatServer = AppConfig.getHost();
        }
        String url = "wss://" + liveStreamChatServer + "/liveChat/livestreamchat/websocket";
        if (chatSocket == null) {
            chatSocket = new StompClientImpl();
        }
        Map<String, String> params = buildSocketParams(liveId, isReplay, isLecture);
        StompClient socket = chatSocket;
        socket.setTimeouts(10000, 10000);
        socket.connect(EProvider.JWS, url, params, () -> {
            subscribeChatMessages(liveId);
            subscribeCheckIn(liveId);
            subscribeReview(liveId);
            subscribeCurrentUser(liveId);
            subscribeCommonEvent(liveId);
            subscribeQuizCreate(liveId);
            subscribeQuizClose(liveId);
            subscribeOnlineCount(liveId);
            subscribeBulletin(liveId);
            // Subscribing before sending lets the reply on /topic/confirmUser/<userId> be received
            // into confirmedUser.
            String userId = LiveHelper.getInstance().getUserId();
            subscribeConfirmUser(userId);
            confirmUser(userId);
        });
        connectHotspotSocket(liveId, isReplay, isLecture, liveStreamChatServer);
        connected = true;
        // Reuses liveId as the stream id; polling starts here because connected was just set true.
        startSeenCountPolling(liveId, isReplay, videoType);
    }

    /**
     * Sends a frame with no body to /app/confirmUser/<userId>; it is skipped when there is no
     * socket or the id is empty.
     */
    public final void confirmUser(String userId) {
        if (chatSocket != null && !TextUtils.isEmpty(userId)) {
            chatSocket.send("/app/confirmUser/" + userId);
        }
    }

    /**
     * The body is JSON holding messageContent, fromUserId from the session and liveStreamId, sent
     * to /app/liveroast/<liveId>. A null chatSocket drops the message without any error.
     */
    public final void sendRoastMessage(String liveId, String message) {
        if (chatSocket != null) {
            String fromUserId = UserSession.getInstance().getUserId();
            Map<String, Object> params = new HashMap<>();
            params.put("messageContent", message);
            params.put("fromUserId", fromUserId);
            params.put("liveStreamId", liveId);
            chatSocket.sendWithBody("/app/liveroast/" + liveId, new Gson().toJson(params));
        }
    }

    /**
     * The null check here also stops the follow-up REST call: with no socket, neither the message
     * nor checkLiveChatBroadcast goes out. The broadcast check result is ignored.
     */
    public void sendRoastAndRecord(String liveId, String message) {
        if (chatSocket == null) {
            return;
        }
        sendRoastMessage(liveId, message);
        subscribe(liveRepository.checkLiveChatBroadcast(liveId), new BaseObserver<>());
    }

    /**
     * Same pattern as sendRoastAndRecord, then promptReplay with status 2 and the given muteType;
     * an empty observer ignores its response.
     */
    public void sendRoastRecord(String liveId, String message, String muteType) {
        if (chatSocket == null) {
            return;
        }
        sendRoastMessage(liveId, message);
        subscribe(liveRepository.promptReplay(liveId, 2, muteType), new BaseObserver<>());
    }

    /**
     * Sends content exactly as the caller serialized it to /app/broadcastCommonMsg/<liveId>; an
     * empty id or empty content is dropped.
     */
    public void broadcastCommonMsg(String liveId, String content) {
        if (chatSocket == null) {
            return;
        }
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(content)) {
            String url = "/app/broadcastCommonMsg/" + liveId;
            chatSocket.sendWithBody(url, content);
        }
    }

    public void requestUserLiveList(String startTime, String endTime, int pageNo, int pageSize,
        LifecycleTransformer transformer, BaseObserver<LiveResp<GetUserLiveListResult>> observer) {
        subscribeWithConverter(liveRepository.userLiveList(startTime, endTime, pageNo, pageSize), transformer, observer);
    }

    /**
     * Forwards the id to the repository's deleteLive and hands its LiveResp<Integer> to the
     * observer.
     */
    public void requestUserCount(String liveId, LifecycleTransformer transformer,
        BaseObserver<LiveResp<Integer>> observer) {
        subscribeWithConverter(liveRepository.deleteLive(liveId), transformer, observer);
    }

    /**
     * Forwards all filters and pageNo, in the same order, to the repository's createLive.
     */
    public void requestLiveDetail(String startTime, String endTime, boolean isOpen, String userId, String school,
        String liveId, String liveType, String status, int pageNo, LifecycleTransformer transformer,
        BaseObserver<LiveResp<LiveDetailResult>> observer) {
        subscribeWithConverter(liveRepository.createLive(startTime, endTime, isOpen, userId, school, liveId, liveType,
            status, pageNo), transformer, observer);
    }

    /**
     * Forwards the filters, including shareByStudent, to the repository's updateLive in a
     * different argument order than its parameters.
     */
    public void requestLiveDetailExt(String startTime, String endTime, String isOpen, boolean shareByStudent,
        String liveId, String liveType, String status, String userId, String school, int pageNo,
        LifecycleTransformer transformer, BaseObserver<LiveResp<LiveDetailResult>> observer) {
        subscribeWithConverter(
            liveRepository.updateLive(startTime, endTime, isOpen, shareByStudent, liveId, liveType, status, userId,
                school, pageNo), transformer, observer);
    }

    public void requestLiveDetailById(String liveId, String status, LifecycleTransformer transformer,
        BaseObserver<LiveResp<LiveDetailResult>> observer) {
        subscribeWithConverter(liveRepository.liveDetailById(liveId, status), transformer, observer);
    }

    /**
     * Forwards status and access to promptReplay. An empty BaseObserver ignores the result, but
     * the lifecycle transformer still bounds the call.
     */
    public void requestUpdateLive(String liveId, int status, String access, LifecycleTransformer transformer) {
        subscribeWithConverter(liveRepository.promptReplay(liveId, status, access), transformer, new BaseObserver<>());
    }

    /**
     * Builds the LinkInUser from the arguments plus the audience name held by LiveHelper, always
     * with userType host, then sends it through addAudience.
     */
    public void requestLinkIn(String liveId, String audienceId, String linkedInAddress,
        LifecycleTransformer transformer, BaseObserver<BaseResult> observer) {
        LinkInUser linkInUser = new LinkInUser();
        linkInUser.audienceId = audienceId;
        linkInUser.audienceName = LiveHelper.getInstance().getAudienceName();
        linkInUser.linkedInAddress = linkedInAddress;
        linkInUser.userType = "host";
        subscribeWithConverter(liveRepository.addAudience(liveId, linkInUser), transformer, observer);
    }

    public void requestLinkInRecord(String liveId, LinkInUser linkInUser, LifecycleTransformer transformer,
        BaseObserver<BaseResult> observer) {
        subscribeWithConverter(liveRepository.addAudience(liveId, linkInUser), transformer, observer);
    }

    /**
     * Sends the given LinkInUser through removeAudience.
     */
    public void requestLinkInUserUpdate(String liveId, LinkInUser linkInUser, LifecycleTransformer transformer,
        BaseObserver<BaseResult> observer) {
        subscribeWithConverter(liveRepository.removeAudience(liveId, linkInUser), transformer, observer);
    }

    /**
     * Passes pageNo, the fixed value 50, confirmedUser and then pageSize. Until the confirmUser
     * topic answers, confirmedUser is the empty string.
     */
    public void requestOnlineUsers(String liveId, int pageNo, int pageSize, LifecycleTransformer transformer,
        BaseObserver<OnlineUsersResult> observer) {
        Observable<OnlineUsersResult> observable =
            liveRepository.onlineUsers(liveId, pageNo, 50, confirmedUser, pageSize);
        subscribeWithConverter(observable, transformer, observer);
    }

    /**
     * Skipped while a previous call is pending. LiveHelper.isTypeMatch(videoType) chooses between
     * the open and the normal count endpoint. seenCount changes only on an HTTP success with body
     * code 200 and a count of zero or more. Failures and other codes keep the last value and just
     * clear the guard.
     */
    public final void querySeenCount(String liveId, boolean isReplay, int videoType) {
        if (seenCountQuerying) {
            return;
        }
        seenCountQuerying = true;
        Call<QuerySeenCountResult> call;
        if (LiveHelper.getInstance().isTypeMatch(videoType)) {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenViewUserCount(liveId, isReplay);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getViewUserCount(liveId, isReplay);
        }
        call.enqueue(new Callback<QuerySeenCountResult>() {
            @Override
            public void onFailure(Call<QuerySeenCountResult> call, Throwable throwable) {
                // Cleared in both callbacks, so the next 30-second tick can query again even after
                // an error.
                seenCountQuerying = false;
                LogTool.i(getClass().getSimpleName(), "querySeenCount onFailure: " + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<QuerySeenCountResult> call, Response<QuerySeenCountResult> response) {
                seenCountQuerying = false;
                if (!response.isSuccessful()) {
                    LogTool.i(getClass().getSimpleName(), "querySeenCount onResponse: " + response.message());
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    int count = response.body().data;
                    // Negative counts are ignored; a body of -1, for example, keeps the previously
                    // posted count.
                    if (count >= 0) {
                        seenCount.postValue(response.body().data);
                    }
                }
            }
        });
    }

    public void requestLiveStatus(String liveId, int videoTypeId, LifecycleTransformer transformer,
        BaseObserver<LiveResp<GetLiveStatusResult>> observer) {
        subscribeWithConverter(liveRepository.liveStatus(liveId, videoTypeId), transformer, observer);
    }

    /**
     * Sends the id and fileName to verifyLecturerCode and hands the LiveResp<String> to the
     * observer.
     */
    public void requestLiveToken(String liveId, String fileName, LifecycleTransformer transformer,
        BaseObserver<LiveResp<String>> observer) {
        subscribeWithConverter(liveRepository.verifyLecturerCode(liveId, fileName), transformer, observer);
    }

    public void requestLiveScope(String liveId, LifecycleTransformer transformer,
        BaseObserver<LiveScopeResult> observer) {
        subscribeWithConverter(liveRepository.liveScope(liveId), transformer, observer);
    }

    /**
     * Calls reportPageExit without a lifecycle transformer and ignores the response.
     */
    public void requestUserCheckStatus(String liveId) {
        subscribe(liveRepository.reportPageExit(liveId), new BaseObserver<>());
    }

    public void requestMuduBase(String fileID, String lwo, LifecycleTransformer transformer,
        BaseObserver<MuduBaseData> observer) {
        subscribeWithConverter(liveRepository.muduBase(fileID, lwo), transformer, observer);
    }

    /**
     * Needs the media token that the connection chain stores. When LiveHelper has none, the full
     * fetchWebSocketAddressThenRun runs first, including the doc socket connect, and
     * fetchLastAction runs from its callback with the original liveId. Otherwise fetchLastAction
     * runs at once.
     */
    public void requestLastActionHistory(String liveId, LifecycleTransformer transformer,
        BaseObserver<GetLastActionHistoryResult> observer) {
        if (TextUtils.isEmpty(LiveHelper.getInstance().getMediaToken())) {
            fetchWebSocketAddressThenRun(liveId, transformer, lid -> fetchLastAction(liveId, transformer, observer));
            return;
        }
        fetchLastAction(liveId, transformer, observer);
    }

    public final void fetchLastAction(String liveId, LifecycleTransformer transformer,
        BaseObserver<GetLastActionHistoryResult> observer) {
        // History is fetched only after authorizeAct returns errcode 1000. Any other result sets
        // liveActionSuccess to false, toasts the localized auth-failure text and drops the item,
        // so the observer receives nothing.
        Observable<GetLastActionHistoryResult> observable = liveRepository.authorizeAct(liveId)
            .filter(it -> {
                liveActionSuccess = it != null && it.errcode == 1000;
                // The text is read on every response, but showFailureToast displays it only on
                // failure.
                String errorMsg = AppContext.getContext().getString(R.string.live_au_failure);
                showFailureToast(liveActionSuccess, errorMsg);
                return liveActionSuccess;
            })
            .flatMap(it -> liveRepository.lastActionHistory(liveId));
        subscribeWithConverter(observable, transformer, observer);
    }

    public void requestPushInfo(String liveId, LifecycleTransformer transformer,
        BaseObserver<LiveResp<GetPushInfoResult>> observer) {
        subscribeWithConverter(liveRepository.pushInfo(liveId), transformer, observer);
    }

    public void requestVideoInfo(String liveId, String type, LifecycleTransformer transformer,
        BaseObserver<GetVideoInfoResult> observer) {
        subscribeWithConverter(liveRepository.videoInfo(liveId, type), transformer, observer);
    }

    public void requestBoard(String boardId, String name, LifecycleTransformer transformer,
        BaseObserver<GetBoardResult> observer) {
        subscribeWithConverter(liveRepository.board(boardId, name), transformer, observer);
    }

    /**
     * Joins boardDomain and the board API path with exactly one slash: host and host/ both give
     * host/board/api/get-board?id=, and the caller appends the board id. It returns an empty
     * string until fetchWebSocketAddressThenRun has stored a domain.
     */
    public String getBoardUrl() {
        if (TextUtils.isEmpty(boardDomain)) {
            return "";
        }
        if (boardDomain.endsWith("/")) {
            return boardDomain + "board/api/get-board?id=";
        }
        return boardDomain + "/board/api/get-board?id=";
    }

    public void requestLiveExperience(String liveId, LifecycleTransformer transformer,
        BaseObserver<NotifyLiveExperienceData> observer) {
        subscribeWithConverter(liveRepository.liveExperience(liveId), transformer, observer);
    }

    public void requestMuteStatus(String liveId, int muteType, LifecycleTransformer transformer) {
        // Passes muteType to markLiveSeen; an empty observer ignores the result.
        subscribeWithConverter(liveRepository.markLiveSeen(liveId, muteType), transformer, new BaseObserver<>());
    }

    public void requestLectureUpdate(String lectureId, LifecycleTransformer transformer,
        BaseObserver<LectureUpdateBean> observer) {
        subscribeWithConverter(liveRepository.lectureUpdate(lectureId), transformer, observer);
    }

    public void sendSocketMessage(String messageBytes) {
        // Writes a raw text frame to docSocket; with no socket the frame is silently dropped.
        if (docSocket != null) {
            docSocket.send(messageBytes);
        }
    }

    public final void subscribeBulletin(String liveId) {
        // Requires a chat socket and a non-empty id. Each message, even an empty one, is posted
        // unchanged to bulletinText.
        if (chatSocket == null || TextUtils.isEmpty(liveId)) {
            return;
        }
        String url = "/topic/bulletin/" + liveId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicBulletinEvent:" + message);
            bulletinText.postValue(message);
        });
    }

    public final void subscribeCommonEvent(String liveId) {
        if (chatSocket == null || TextUtils.isEmpty(liveId)) {
            return;
        }
        LiveHelper liveHelper = LiveHelper.getInstance();
        // Also skipped when LiveHelper is not enabled, in which case no common events arrive at
        // all.
        if (!liveHelper.isEnabled()) {
            return;
        }
        String url = "/topic/commonMsg/" + liveId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicCommonEvent:" + message);

            // Empty and unparsable messages are dropped; a parsed event goes through
            // postCommonEvent to the main thread.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            LiveCommonEvent event = null;
            try {
                event = new Gson().fromJson(message, new TypeToken<LiveCommonEvent>() {
                }.getType());
            } catch (Exception commonEventException) {
                LogTool.error(LiveViewModel.class.getSimpleName(), commonEventException.getMessage());
            }
            if (event != null) {
                postCommonEvent(event);
            }
        });
    }

    public final void subscribeConfirmUser(String userId) {
        if (chatSocket == null || TextUtils.isEmpty(userId)) {
            return;
        }
        String url = "/topic/confirmUser/" + userId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicConfirmUserEvent:" + message);
            // Only non-empty messages replace confirmedUser, so an empty reply keeps the earlier
            // value for requestOnlineUsers.
            if (!TextUtils.isEmpty(message)) {
                confirmedUser = message;
            }
        });
    }

    /**
     * 订阅聊天室在线人数
     */
    public final void subscribeOnlineCount(String liveId) {
        // The body must be a plain integer string: "37" posts 37, while " 37" fails
        // Integer.valueOf and is dropped.
        if (chatSocket == null || TextUtils.isEmpty(liveId)) {
            return;
        }
        String url = "/topic/onlineCount/" + liveId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicOnlineCountEvent:" + message);
            if (!TextUtils.isEmpty(message)) {
                try {
                    Integer count = Integer.valueOf(message);
                    onlineCount.postValue(count);
                } catch (NumberFormatException ignored) {
                    // 非数字消息忽略
                }
            }
        });
    }

    /**
     * 订阅直播Quiz关闭
     */
    public final void subscribeQuizClose(String liveId) {
        if (chatSocket == null || TextUtils.isEmpty(liveId)) {
            return;
        }
        // Skips subscribing entirely when LiveHelper.checkLiveRestricted() is true.
        // subscribeCheckIn, by contrast, subscribes and checks the restriction for each message.
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            LogTool.debug("newStomp_log", "topicQuizCloseEvent isUnLoginOrEmptySchool");
            return;
        }

        String url = "/topic/quiz/close/" + liveId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicQuizCloseEvent:" + message);
            if (!TextUtils.isEmpty(message)) {
                // quizOpen turns false before the close payload is posted.
                quizOpen.postValue(false);
                quizCloseEvent.postValue(message);
            }
        });
    }

    /**
     * 订阅直播Quiz创建
     */
    public final void subscribeQuizCreate(String liveId) {
        // Requires a chat socket and a non-empty id, and, like the close topic, subscribes only
        // when checkLiveRestricted() is false.
        if (chatSocket == null || TextUtils.isEmpty(liveId)) {
            return;
        }
        if (LiveHelper.getInstance().checkLiveRestricted()) {
            LogTool.debug("newStomp_log", "topicQuizCreateEvent isUnLoginOrEmptySchool");
            //没登录不显示考试推送
            return;
        }
        String url = "/topic/quiz/create/" + liveId;
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "topicQuizCreateEvent:" + message);
            if (!TextUtils.isEmpty(message)) {
                QuizDetailBean bean = null;
                try {
                    bean = new Gson().fromJson(message, new TypeToken<QuizDetailBean>() {
                    }.getType());
                } catch (Exception quizException) {
                    LogTool.error(LiveViewModel.class.getSimpleName(), quizException.getMessage());
                }
                // Only messages that parse and carry a non-null quizInfo set quizOpen to true and
                // publish the info.
                if (bean != null && bean.quizInfo != null) {
                    quizOpen.postValue(true);
                    quizInfo.postValue(bean.quizInfo);
                }
            }
        });
    }

    /**
     * 订阅直播风控
     */
    public final void subscribeReview(String liveId) {
        // Checks neither the socket nor the id; it runs from connectChatSocket's connect callback,
        // after chatSocket has been created. Only empty messages are skipped.
        String url = reviewTopic(liveId);
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "订阅风控:" + message);

            if (TextUtils.isEmpty(message)) {
                return;
            }
            reviewText.postValue(message);
        });
    }

    /**
     * 订阅聊天室签到
     */
    public final void subscribeCheckIn(String liveId) {
        String url = checkinTopic(liveId);
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "订阅签到创建:" + message);
            // The restriction is checked for each message, so a change in LiveHelper's state takes
            // effect without resubscribing. Parse failures are logged at info level only.
            if (LiveHelper.getInstance().checkLiveRestricted()) {
                LogTool.debug("newStomp_log", "check event isUnLoginOrEmptySchool");
                return;
            }
            try {
                if (!TextUtils.isEmpty(message)) {
                    CheckInBean values = new Gson().fromJson(message, new TypeToken<CheckInBean>() {
                    }.getType());
                    checkInState.postValue(values);
                }
            } catch (Exception e) {
                LogTool.i(LiveViewModel.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * 订阅当前用户信息
     */
    public final void subscribeCurrentUser(String liveId) {
        // The topic is per device, /user/<deviceId>/currentUserInfo/<liveId>, using LiveHelper's
        // device id rather than the user id.
        String deviceId = LiveHelper.getInstance().getDeviceId();
        String url = currentUserInfoTopic(liveId, deviceId);
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "订阅当前用户信息:" + message);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            LiveOnlineUserInfo info = null;
            try {
                info = new Gson().fromJson(message, new TypeToken<LiveOnlineUserInfo>() {
                }.getType());
            } catch (Exception e) {
                LogTool.error(LiveViewModel.class.getSimpleName(), e.getMessage());
            }
            if (info != null) {
                onlineUserInfo.postValue(info);
            }
        });
    }

    /**
     * 订阅聊天信息
     */
    public final void subscribeChatMessages(String liveId) {
        String url = chatTopic(liveId);
        chatSocket.subscribe(url, message -> {
            LogTool.debug("newStomp_log", "UI聊天信息:" + message);
            LiveChatMsg cm;
            try {
                // Gson returns null for an empty message, and the null check below drops it.
                // Parsed messages go through postChatMessage, which formats their time.
                cm = new Gson().fromJson(message, new TypeToken<LiveChatMsg>() {
                }.getType());
            } catch (Exception e) {
                LogTool.error(LiveViewModel.class.getSimpleName(), e.getMessage());
                cm = null;
            }
            if (cm != null) {
                postChatMessage(cm);
            }
        });
    }

    /**
     * 心得提示
     */
    public void showLikeTip(String userName) {
        // Builds three parts: the user name with a blue highlight color, a fixed Chinese text with
        // color -1, and an orange action text. The second constructor argument is true for both
        // colored parts.
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_EXPERIENCE;
        int color = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_blue);
        event.addContentPart(new LiveOperatorEvent.ContentPart(userName, true, color, false));
        event.addContentPart(new LiveOperatorEvent.ContentPart("发表了心得，", false, -1, false));
        int orange = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_orange);
        event.addContentPart(new LiveOperatorEvent.ContentPart("去看看~", true, orange, false));
        operatorEvent.postValue(event);
    }

    /**
     * 摄像头/麦克风提示
     */
    public void showCameraMicTip(boolean isCamera, boolean success, LiveMainActivity activity) {
        // Picks one of four chat texts by isCamera and success. A toast text exists for both
        // camera cases and for microphone off, but not for microphone on. The chat tip is always
        // posted; the toast shows only while the activity is not stopped. isStopped is called only
        // when a toast text exists, so for microphone on the activity is never used.
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String text = null;
        String toast = null;
        if (isCamera) {
            if (success) {
                text = AppContext.getContext().getString(R.string.live_chat_tip_operate_camera_on);
                toast = AppContext.getContext().getString(R.string.live_chat_tip_operate_camera_on_toast);
            } else {
                text = AppContext.getContext().getString(R.string.live_chat_tip_operate_camera_off);
                toast = AppContext.getContext().getString(R.string.live_chat_tip_operate_camera_off_toast);
            }
        } else {
            if (success) {
                text = AppContext.getContext().getString(R.string.live_chat_tip_operate_microphone_on);
            } else {
                text = AppContext.getContext().getString(R.string.live_chat_tip_operate_microphone_off);
                toast = AppContext.getContext().getString(R.string.live_chat_tip_operate_microphone_off_toast);
            }
        }
        event.addContentPart(new LiveOperatorEvent.ContentPart(text, false, -1, false));
        operatorEvent.postValue(event);
        if (!TextUtils.isEmpty(toast) && !activity.isStopped()) {
            ToastUtils.makeToast(AppContext.getContext(), toast).show();
        }
    }

    /**
     * 连麦提示
     */
    public void showLinkInTip(boolean success) {
        // Posts one part with the on or off text, followed by the orange link-in text.
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String text = null;
        if (success) {
            text = AppContext.getContext().getString(R.string.live_chat_tip_operate_pre_on);
        } else {
            text = AppContext.getContext().getString(R.string.live_chat_tip_operate_pre_off);
        }
        event.addContentPart(new LiveOperatorEvent.ContentPart(text, false, -1, false));
        int orange = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_orange);
        event.addContentPart(
            new LiveOperatorEvent.ContentPart(AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin),
                true, orange, false));
        operatorEvent.postValue(event);
    }

    /**
     * 开课提示
     */
    public void showPreStartTip() {
        // Posts the pre-start text followed by the orange check-in text.
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_CHECKIN;
        event.addContentPart(new LiveOperatorEvent.ContentPart(
            AppContext.getContext().getString(R.string.live_chat_tip_operate_pre_start), false, -1, false));
        int orange = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_orange);
        event.addContentPart(new LiveOperatorEvent.ContentPart(
            AppContext.getContext().getString(R.string.live_chat_tip_operate_checkin), true, orange, false));
        operatorEvent.postValue(event);
    }

    /**
     * 考试提示
     */
    public void showQuizTip(boolean pre) {
        // Two parts whose order depends on pre. With pre true, the pre-start text comes first,
        // then the orange quiz text. With pre false, the orange quiz text comes first, then the
        // next-end text.
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_QUIZ;
        if (pre) {
            event.addContentPart(new LiveOperatorEvent.ContentPart(
                AppContext.getContext().getString(R.string.live_chat_tip_operate_pre_start), false, -1, false));
        } else {
            int orange = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_orange);
            event.addContentPart(new LiveOperatorEvent.ContentPart(
                AppContext.getContext().getString(R.string.live_chat_tip_operate_quiz), true, orange, false));
        }
        if (pre) {
            int orange = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_orange);
            event.addContentPart(new LiveOperatorEvent.ContentPart(
                AppContext.getContext().getString(R.string.live_chat_tip_operate_quiz), true, orange, false));
        } else {
            event.addContentPart(new LiveOperatorEvent.ContentPart(
                AppContext.getContext().getString(R.string.live_chat_tip_operate_next_end), false, -1, false));
        }
        operatorEvent.postValue(event);
    }

    public void showAudienceLinkApply(LiveCommonEvent commonEvent) {
        // Does nothing for a null event, an empty audience name or when
        // LiveHelper.isLiveRestricted() is true. Otherwise it posts the truncated name in blue
        // followed by the apply text.
        if (commonEvent == null || TextUtils.isEmpty(commonEvent.audienceName)) {
            return;
        }
        LiveHelper liveHelper = LiveHelper.getInstance();
        if (liveHelper.isLiveRestricted()) {
            return;
        }
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String audienceName = LiveHelper.getInstance().truncate(commonEvent.audienceName);
        int color = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_blue);
        event.addContentPart(new LiveOperatorEvent.ContentPart(audienceName, true, color, false));
        event.addContentPart(new LiveOperatorEvent.ContentPart(
            AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_apply), false, -1, false));
        operatorEvent.postValue(event);
    }

    public void showHangupByTeacherTip(LiveCommonEvent commonEvent, boolean linkInApply) {
        // linkInApply chooses between two lead and tail text pairs placed around the blue name:
        // the _1 and _2 texts when true, the _apply_ variants when false. When
        // commonEvent.isOwner() is true, a matching toast also shows, without any activity-stopped
        // check.
        if (commonEvent == null || TextUtils.isEmpty(commonEvent.audienceName)) {
            return;
        }
        LiveHelper liveHelper = LiveHelper.getInstance();
        if (liveHelper.isLiveRestricted()) {
            return;
        }
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String leadText;
        if (linkInApply) {
            leadText = AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_1);
        } else {
            leadText = AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_apply_1);
        }
        event.addContentPart(new LiveOperatorEvent.ContentPart(leadText, false, -1, false));
        String audienceName = LiveHelper.getInstance().truncate(commonEvent.audienceName);
        int color = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_blue);
        event.addContentPart(new LiveOperatorEvent.ContentPart(audienceName, true, color, false));
        String tailText;
        if (linkInApply) {
            tailText = AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_2);
        } else {
            tailText = AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_apply_2);
        }
        event.addContentPart(new LiveOperatorEvent.ContentPart(tailText, false, -1, false));
        operatorEvent.postValue(event);
        if (commonEvent.isOwner()) {
            String toast;
            if (linkInApply) {
                toast = AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_toast);
            } else {
                toast = AppContext.getContext().getString(
                    R.string.live_chat_tip_operate_linkin_hangupbyteacher_apply_toast);
            }
            ToastUtils.makeToast(AppContext.getContext(), toast).show();
        }
    }

    public void showHangupByViewerTip(LiveCommonEvent commonEvent) {
        // Same guards and layout as showLinkInOkTip. An owner also gets the hangupbyteacher toast
        // text.
        if (commonEvent == null || TextUtils.isEmpty(commonEvent.audienceName)) {
            return;
        }
        LiveHelper liveHelper = LiveHelper.getInstance();
        if (liveHelper.isLiveRestricted()) {
            return;
        }
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String audienceName = LiveHelper.getInstance().truncate(commonEvent.audienceName);
        int color = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_blue);
        event.addContentPart(new LiveOperatorEvent.ContentPart(audienceName, true, color, false));
        event.addContentPart(new LiveOperatorEvent.ContentPart(
            AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyviewer), false, -1, false));
        operatorEvent.postValue(event);
        if (commonEvent.isOwner()) {
            ToastUtils.makeToast(AppContext.getContext(),
                AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_hangupbyteacher_toast)).show();
        }
    }

    public void showLinkInOkTip(LiveCommonEvent commonEvent) {
        // Posts the truncated name in blue followed by the link-in success text, and never toasts.
        if (commonEvent == null || TextUtils.isEmpty(commonEvent.audienceName)) {
            return;
        }
        LiveHelper liveHelper = LiveHelper.getInstance();
        if (liveHelper.isLiveRestricted()) {
            return;
        }
        LiveOperatorEvent event = new LiveOperatorEvent();
        event.type = LiveOperatorEvent.TYPE_LINKIN;
        String audienceName = LiveHelper.getInstance().truncate(commonEvent.audienceName);
        int color = AppContext.getContext().getResources().getColor(R.color.live_chat_hightlight_blue);
        event.addContentPart(new LiveOperatorEvent.ContentPart(audienceName, true, color, false));
        event.addContentPart(new LiveOperatorEvent.ContentPart(
            AppContext.getContext().getString(R.string.live_chat_tip_operate_linkin_ok_2), false, -1, false));
        operatorEvent.postValue(event);
    }

    public final synchronized void postChatMessage(LiveChatMsg value) {
        // Normalizes deliveryTimeStr before dispatch. The existing string is parsed as yyyy-MM-dd
        // HH:mm, or the current time is used when it is absent. It is then rewritten with the full
        // date if older than 86,400,000 ms (24 hours) and as HH:mm otherwise; a message from 26
        // hours ago keeps its date, one from 3 hours ago shows only hour and minute. setValue then
        // runs on the main thread through runOnMain.
        long deliveryTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(value.deliveryTimeStr)) {
            deliveryTime = DateUtils.parseToMillis(value.deliveryTimeStr, "yyyy-MM-dd HH:mm");
        }
        // 超过一天的消息显示完整日期
        if (deliveryTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
            value.deliveryTimeStr = DateUtils.format(deliveryTime, "yyyy-MM-dd HH:mm");
        } else {
            value.deliveryTimeStr = DateUtils.format(deliveryTime, "HH:mm");
        }
        BackgroundTaskRunner.getInstance().runOnMain(ignored -> chatMessage.setValue(value));
    }

    public final synchronized void postSpannableMessage(SpannableStringBuilder msg) {
        // Sets the value on the main thread through runOnMain, so callers on the socket callback
        // can use it.
        BackgroundTaskRunner.getInstance().runOnMain(ignored -> spannableMessage.setValue(msg));
    }

    public final synchronized void postCommonEvent(LiveCommonEvent event) {
        // Same main-thread dispatch for parsed common events.
        BackgroundTaskRunner.getInstance().runOnMain(ignored -> commonEvent.setValue(event));
    }

    public void requestSchoolDomain(String schoolId) {
        // The body arrives as a raw String and is parsed here with Gson. Any failure posts null: a
        // network error, a response that isSuccess rejects, or an unparsable body. Observers must
        // treat null as no domain.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getSchoolDomain(schoolId)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    schoolDomain.postValue(null);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isSuccess(response)) {
                        schoolDomain.postValue(null);
                        return;
                    }
                    try {
                        SchoolDomainData schoolDomainData = new Gson().fromJson(response.body(), SchoolDomainData.class);
                        schoolDomain.postValue(schoolDomainData);
                    } catch (Exception e) {
                        schoolDomain.postValue(null);
                    }
                }
            });
    }

    public void fetchLinkInUsers(String liveId, int pageSize) {
        // An HTTP error or network failure only logs and keeps the last value. A successful
        // response with a body code other than 200, or no body, sets null. setValue is called
        // directly, relying on Retrofit delivering Android callbacks on the main thread.
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getAudienceList(liveId)
            .enqueue(new Callback<LinkInUsersResult>() {
                @Override
                public void onFailure(Call<LinkInUsersResult> call, Throwable t) {
                    LogTool.i(getClass().getSimpleName(), "getLinkInUsers onFailure: " + t.getMessage());
                }

                @Override
                public void onResponse(Call<LinkInUsersResult> call, Response<LinkInUsersResult> response) {
                    if (!response.isSuccessful()) {
                        LogTool.i(getClass().getSimpleName(), "getLinkInUsers onResponse: " + response.message());
                        return;
                    }
                    if (response.body() != null && response.body().code == 200) {
                        linkInUsers.setValue(response.body());
                    } else {
                        linkInUsers.setValue(null);
                    }
                }
            });
    }

    public void fetchKnowledgeResource(boolean open, String liveIdOrIds) {
        Call<LiveKnowledgeResourceResult> call;
        // open chooses the open endpoint; otherwise the normal one is called with the same
        // argument. Only body code 200 posts data, which may itself be null.
        if (open) {
            call =
                RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenKnowledgeResource(liveIdOrIds);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getKnowledgeResource(liveIdOrIds);
        }
        call.enqueue(new Callback<LiveKnowledgeResourceResult>() {
            @Override
            public void onFailure(Call<LiveKnowledgeResourceResult> call, Throwable t) {
                LogTool.i(getClass().getSimpleName(),
                    "getKnowledgeResourceByLiveId onFailure: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<LiveKnowledgeResourceResult> call,
                Response<LiveKnowledgeResourceResult> response) {
                if (!response.isSuccessful()) {
                    LogTool.i(getClass().getSimpleName(),
                        "getKnowledgeResourceByLiveId onResponse: " + response.message());
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    knowledgeResource.postValue(response.body().data);
                }
            }
        });
    }

    public void selectRecentChatRecord(String liveId, int videoTypeId) {
        Call<ChatRecordResult> call;
        // Chooses the endpoint with isTypeMatch, as querySeenCount does. Each record's time is
        // rewritten in place with the same 24-hour rule as postChatMessage, and the whole list is
        // then posted once. Records with no time get the current time and show as HH:mm.
        if (LiveHelper.getInstance().isTypeMatch(videoTypeId)) {
            call =
                RetrofitManager.getInstance().createService(LiveInfoApi.class).getOpenRecentChatRecords(liveId);
        } else {
            call = RetrofitManager.getInstance().createService(LiveInfoApi.class).getRecentChatRecords(liveId);
        }
        call.enqueue(new Callback<ChatRecordResult>() {
            @Override
            public void onFailure(Call<ChatRecordResult> call, Throwable t) {
                LogTool.i(getClass().getSimpleName(), "selectRecentlyChatRecord onFailure: ");
            }

            @Override
            public void onResponse(@NotNull Call<ChatRecordResult> call,
                @NotNull Response<ChatRecordResult> response) {
                if (!response.isSuccessful()) {
                    LogTool.i(getClass().getSimpleName(), "selectRecentlyChatRecord onResponse: " + response.message());
                    return;
                }
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    for (LiveChatMsg cm : response.body().data) {
                        long deliveryTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(cm.deliveryTimeStr)) {
                            deliveryTime = DateUtils.parseToMillis(cm.deliveryTimeStr, "yyyy-MM-dd HH:mm");
                        }
                        if (deliveryTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
                            cm.deliveryTimeStr = DateUtils.format(deliveryTime, "yyyy-MM-dd HH:mm");
                        } else {
                            cm.deliveryTimeStr = DateUtils.format(deliveryTime, "HH:mm");
                        }
                    }
                    chatRecords.postValue(response.body().data);
                }
            }
        });
    }

    /**
     * Topic builders for the STOMP subscriptions. For id 42 the chat topic is just /topic/42,
     * while check-in is /topic/checkin/create/42 and review is /topic/review/42.
     */
    public final String currentUserInfoTopic(String liveId, String deviceId) {
        return "/user/" + deviceId + "/currentUserInfo/" + liveId;
    }

    public final String userEventTopic(String liveId) {
        return "/topic/userEvent/" + liveId;
    }

    public final String chatTopic(String liveId) {
        return "/topic/" + liveId;
    }

    public final String checkinTopic(String liveId) {
        return "/topic/checkin/create/" + liveId;
    }

    public final String reviewTopic(String liveId) {
        return "/topic/review/" + liveId;
    }

    /**
     * Shows a toast on the main thread only when success is false and msg is non-empty, and
     * returns success unchanged, so callers can pass the flag through.
     */
    public final boolean showFailureToast(boolean success, String msg) {
        if (!success && !TextUtils.isEmpty(msg)) {
            BackgroundTaskRunner.getInstance().runOnMain(
                ignored -> ToastUtils.makeToast(AppContext.getContext(), msg).show());
        }
        return success;
    }

    /**
     * Builds the STOMP connect headers. user_id falls back to LiveHelper's device id when the
     * session has no user, and token is added only when present. liveStreamId, isReplay and
     * isLecture go in as "true"/"false" strings, along with the fixed version "1" and deviceType
     * "2".
     */
    public final Map<String, String> buildSocketParams(String liveId, boolean isReplay, boolean isLecture) {
        Map<String, String> params = new HashMap<>();
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else {
            params.put("user_id", LiveHelper.getInstance().getDeviceId());
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("liveStreamId", liveId);
        params.put("isReplay", String.valueOf(isReplay));
        params.put("isLecture", String.valueOf(isLecture));
        params.put("version", "1");
        params.put("deviceType", "2");
        return params;
    }
}
