/*
 * Abstract activity base that gets the chat connection address for a live room and opens the chat
 * socket. loadLiveInfo takes one of two request paths depending on the source type, and uses state
 * so that only one request is started at a time. startLiveStatus opens the socket at most once per
 * instance. onDestroy asks for a user status check, disconnects everything and unregisters from
 * the event bus. liveId, actId, sourceType, liveTypeModel and viewModel are not declared here
 * and come from the superclass.
 */
package com.huawei.android.klt.live.ui.activity;

import androidx.annotation.NonNull;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import app.host.module.main.common.account.UserSession;
import live.common.LiveHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.GetLiveAddressResult;
import com.huawei.android.klt.live.data.bean.GetLiveInfoOpenResult;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * Overall process of live broadcast
 */
public abstract class LiveChatBase extends LiveBaseActivity {
    private static final String TAG = LiveChatBase.class.getSimpleName();

    /**
     * state 代表现在请求直播的状态
     * state 含有 -1，0，1 3种状态
     */
    protected int state;

    /**
     * requested 表示是否已发起聊天室连接
     */
    protected boolean requested;

    /**
     * 是否可以去执行 LoadLiveInfo
     *
     * @return 当前状态是否允许加载
     */
    public boolean canLoad() {
        // State 1 means a request is in flight; 0 (the int default) and -1 (after a failure) allow
        // a load. For example, a fresh instance starts at 0 and goes to 1 on load, blocking a
        // second call; an error sets -1, which allows a retry. Nothing here resets the state after
        // success.
        return state == 0 || state == -1;
    }

    /**
     * 观察数据
     */
    @Override
    public void initView() {
        LogTool.debug(TAG, "observeData");
    }

    /**
     * 获取直播聊天室连接地址
     *
     * @param connectBackExecute 获取到连接地址后的回调
     */
    public void loadLiveInfo(Consumer<String> connectBackExecute) {
        // When the type does not match, the address path is used; when it matches, the open-info
        // path is used.
        if (!LiveHelper.getInstance().isTypeMatch(sourceType)) {
            if (canLoad()) {
                setState(1);
                // The lambda stores the actId from the response; onNext then fetches the websocket
                // address for that actId and passes it to connectBackExecute. Both requests are
                // bound to the activity's DESTROY event.
                viewModel.requestLiveAddress(liveId, bindUntilEvent(ActivityEvent.DESTROY),
                    (resp) -> actId = resp.data.getActId(),
                    new BaseObserver<LiveResp<GetLiveAddressResult>>() {

                        @Override
                        public void onNext(@NonNull LiveResp<GetLiveAddressResult> value) {
                                        viewModel.fetchWebSocketAddressThenRun(value.data.getActId(), bindUntilEvent(ActivityEvent.DESTROY), connectBackExecute);
                                    }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            // Resetting to -1 lets canLoad accept the next attempt.
                            setState(-1);
                        }
                    });
            }
        } else {
            if (canLoad()) {
                setState(1);
                // This path passes the current actId and hands connectBackExecute to the view
                // model directly.
                viewModel.requestLiveInfoOpen(liveId, actId, bindUntilEvent(ActivityEvent.DESTROY),
                    (resp) -> actId = resp.data.actid, connectBackExecute);
            }
        }
    }

    /**
     * set State
     *
     * @param state state
     */
    public void setState(int state) {
        this.state = state;
    }

    public void startLiveStatus(String url) {
        // Only logged-in users, or sources of the single type, open the chat socket.
        if (UserSession.getInstance().isLoggedIn() || LiveHelper.getInstance().isSingleType(sourceType)) {
            if (!requested) {
                LiveViewModel viewModel = this.viewModel;
                // The playback flag is true only when liveTypeModel exists and holds PLAYBACK; a
                // null model counts as not playback.
                viewModel.connectChatSocket(liveId, liveTypeModel != null && LiveTypeModel.LiveType.PLAYBACK.equals(liveTypeModel.getLiveType()), false, sourceType, url);
                // Setting the flag stops repeated calls from opening more sockets.
                requested = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The status check and the disconnect run before super.onDestroy, while the view model and
        // actId are still in use.
        viewModel.requestUserCheckStatus(actId);
        viewModel.disconnectAll();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
