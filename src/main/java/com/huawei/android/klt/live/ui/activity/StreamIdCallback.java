/*
 * Handles the stream-id reply for a link-in attempt. A non-empty stream_id becomes the link-in id
 * "publishUrl_stream_id". The link-in UI is then restored on the UI thread, and the link-in board
 * is loaded with a LinkInCallback that will get the push state. Any other reply reports failure.
 * An error also broadcasts a hang-up and clears the id.
 */
package com.huawei.android.klt.live.ui.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.host.module.main.common.account.UserSession;
import live.common.LiveHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.LiveCommonEvent;
import com.huawei.android.klt.live.data.bean.mudu.StreamIdData;

public class StreamIdCallback extends BaseObserver<StreamIdData> {

    /**
     * Also read by LinkInCallback, which calls back into this activity and fills this event.
     */
    public final LiveMainActivity activity;

    public final LiveCommonEvent event;

    public StreamIdCallback(LiveMainActivity activity, LiveCommonEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onNext(@NonNull StreamIdData baseResult) {
        super.onNext(baseResult);

        // Success needs a non-null result, non-null data and a non-empty stream_id. For example,
        // publishUrl "pub" with stream_id "s1" gives the id "pub_s1".
        boolean isLinkIn = null != baseResult && null != baseResult.data &&
                !TextUtils.isEmpty(baseResult.data.stream_id);

        if (isLinkIn) {
            LogTool.debug(LiveMainActivity.getTag(), "getStreamId onNext " + (
                    null != baseResult && null != baseResult.data ? baseResult.data.stream_id : "null"));
            LiveMainActivity.setLinkInIdOf(activity, event.publishUrl + "_" + baseResult.data.stream_id);
            // Only these view-state changes are posted to the UI thread; the id is set and the
            // board loaded on the calling thread.
            activity.runOnUiThread(() -> {
                LiveMainActivity.restoreLinkInMode(activity);
                LiveMainActivity.restoreLinkInState(activity);
                if (LiveMainActivity.isLinkInEnabled(activity)) {
                    LiveMainActivity.pauseLinkInStatic(activity);
                }
            });
            // isLinkIn is always true here, so the callback reports success with true.
            LiveMainActivity.loadLinkInBoard(activity, LiveMainActivity.getLinkInIdOf(activity),
                    new LinkInCallback(StreamIdCallback.this, isLinkIn));
        } else {
            // A null result, null data or empty stream_id reports failure without any broadcast;
            // the log shows errcode and msg when a result exists.
            LiveMainActivity.showLinkInResultStatic(activity, false, 0, "");
            LogTool.i(LiveMainActivity.getTag(), "getStreamId failed " + (
                    null != baseResult ? baseResult.errcode + " " + baseResult.msg : "NULL"));
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        super.onError(throwable);
        LogTool.i(LiveMainActivity.getTag(), "getStreamId onError " + throwable.getMessage());
        LiveMainActivity.showLinkInResultStatic(activity, false, 0, "");
        // Unlike a failed reply, an error also broadcasts a hang-up with the current link-in id
        // and then clears it.
        activity.viewModel.broadcastCommonMsg(LiveMainActivity.getLiveIdForMessage(activity),
                LiveHelper.getInstance().buildHangUpJson(LiveHelper.getInstance().getVisitorId(),
                        LiveHelper.getInstance().getWltUserId(),
                        LiveMainActivity.getLinkInIdFor(activity),
                        LiveHelper.getInstance().getLiveToken(),
                        UserSession.getInstance().getUserName()));
        LiveMainActivity.setLinkInIdOf2(activity, null);
    }
}
