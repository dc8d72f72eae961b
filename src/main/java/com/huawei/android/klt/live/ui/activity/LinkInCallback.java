/*
 * Reacts to push state changes for a link-in. It works on the LiveMainActivity and event held by
 * the StreamIdCallback that created it. On success, guarded so it runs only while link-in is not
 * yet active, it broadcasts an add-address message, records the link-in with the server, adds the
 * render view and reports success. On failure it marks link-in inactive, reports failure, returns
 * to player mode, broadcasts a hang-up, asks the server to update the link-in user and finally
 * clears the link-in id. A disconnect only clears a flag and logs.
 */
package com.huawei.android.klt.live.ui.activity;

import app.host.module.main.common.account.UserSession;
import app.resources.LiveStringIds;
import live.common.LiveHelper;
import app.shared.android.base.live.push.listener.PushStateListener;

import com.huawei.android.klt.core.log.LogTool;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LinkInCallback implements PushStateListener {

    /**
     * Source of the activity and the shared event; the event's linkedInAddress is overwritten
     * before each server request that carries it.
     */
    public final StreamIdCallback streamIdCallback;

    /**
     * Passed to showLinkInResultStatic only on success; failure always reports false.
     */
    public final boolean isLinkIn;

    public LinkInCallback(StreamIdCallback callback, boolean isLinkIn) {
        this.streamIdCallback = callback;
        this.isLinkIn = isLinkIn;
    }

    @Override
    public void onPushFailed() {
        LiveMainActivity.setLinkInActiveState(streamIdCallback.activity, false);

        LogTool.i(LiveMainActivity.getTag(), "onPushFailed ");
        LiveMainActivity.showLinkInResultStatic(streamIdCallback.activity, false, 0, "");
        LiveMainActivity.startLinkInStatic(streamIdCallback.activity);
        LiveMainActivity.changeToPlayerModeStatic(streamIdCallback.activity);
        LiveMainActivity.checkDocUrl(streamIdCallback.activity, String.valueOf(LiveHelper.getInstance().getVisitorId()));
        // The hang-up message carries the visitor id, user id, link-in id, live token and current
        // user name.
        streamIdCallback.activity.viewModel.broadcastCommonMsg(LiveMainActivity.getLiveIdForSession(streamIdCallback.activity),
                LiveHelper.getInstance().buildHangUpJson(LiveHelper.getInstance().getVisitorId(),
                        LiveHelper.getInstance().getWltUserId(),
                        LiveMainActivity.getLinkInIdForSend(streamIdCallback.activity),
                        LiveHelper.getInstance().getLiveToken(),
                        UserSession.getInstance().getUserName()));
        // The address is written into the shared event just before the update request that sends
        // it.
        streamIdCallback.event.linkedInAddress = LiveMainActivity.getLinkInIdForMember(streamIdCallback.activity);
        streamIdCallback.activity.viewModel.requestLinkInUserUpdate(
                LiveMainActivity.getLiveIdForShare(streamIdCallback.activity),
                streamIdCallback.event,
                streamIdCallback.activity.bindUntilEvent(ActivityEvent.DESTROY), new RemoveLinkInObserver(LinkInCallback.this));
        // The id is cleared only after the broadcast and the request above have been built.
        LiveMainActivity.setLinkInIdFrom(streamIdCallback.activity, null);
    }

    @Override
    public void onPushSuccess() {
        // Skips a success callback that arrives while link-in is already active, so nothing is
        // broadcast or recorded twice.
        if (LiveMainActivity.isLinkInActive(streamIdCallback.activity)) return;
        LiveMainActivity.setLinkInActive(streamIdCallback.activity, true);

        streamIdCallback.activity.viewModel.broadcastCommonMsg(
                LiveMainActivity.getLiveIdForQuiz(streamIdCallback.activity),
                LiveHelper.getInstance().buildAddLinkedAddressJson(
                        LiveHelper.getInstance().getVisitorId(),
                        LiveHelper.getInstance().getWltUserId(),
                        LiveMainActivity.getLinkInIdForQuiz(streamIdCallback.activity),
                        LiveHelper.getInstance().getLiveToken(),
                        UserSession.getInstance().getUserName()));
        streamIdCallback.event.linkedInAddress =
                LiveMainActivity.getLinkInIdForUrl(streamIdCallback.activity);
        streamIdCallback.activity.viewModel.requestLinkInRecord(
                LiveMainActivity.getLiveIdForDoc(streamIdCallback.activity), streamIdCallback.event,
                streamIdCallback.activity.bindUntilEvent(ActivityEvent.DESTROY),
                new AddLinkInObserver(LinkInCallback.this));

        // The render view is added only when an adapter is present.
        if (null != LiveMainActivity.getLinkInAdapter(streamIdCallback.activity)) {
            LiveMainActivity.getLinkInMemberAdapter(
                    streamIdCallback.activity).addRenderView(LiveMainActivity.getRenderView(streamIdCallback.activity));
        }
        LiveMainActivity.setLinkInVisible(streamIdCallback.activity, false);
        LiveMainActivity.showLinkInResultStatic(streamIdCallback.activity, isLinkIn, 1,
                streamIdCallback.activity.getString(LiveStringIds.live_chat_tip_operate_linkin_ok_toast));
        // A new link-in request is started only after success has been reported.
        LiveMainActivity.requestLinkInStatic(streamIdCallback.activity);
    }

    @Override
    public void onDisconnected() {
        // A disconnect only clears the flag and logs; nothing is broadcast and no server update is
        // sent.
        LiveMainActivity.setLinkInActiveFlag(streamIdCallback.activity, false);

        LogTool.i(LiveMainActivity.getTag(), "onDisconnected ");
    }
}
