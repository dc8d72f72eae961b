/*
 * Base activity shared by the live-room screens. It keeps the room identity read from the launch
 * intent (id, tenant, scope, live or playback), the whiteboard view, the link-in member list with
 * its RTC render views, and the timer that hides chat tips. Hook methods such as
 * showChatBottomTips, hideChatBottomTips, changeToLinkInMode, getOperatePortalHeight and
 * updateOnlineUsersCount only log here, so subclasses supply the visible behaviour. Link-in events
 * enter through handleCommonEvent. That method adds or removes entries in linkInUsers, and
 * memberAdapter is built over the same list, so each change is followed by an adapter reset.
 * Subclasses call initIntentParams before reading the IDs. onResume and onPause start and stop
 * seen-count polling, and onDestroy releases the observers, the link-in manager, the adapter, the
 * render view, the board and the tips timer.
 */
package com.huawei.android.klt.live.player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.module.main.common.account.UserSession;
import app.http.client.BaseObserver;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.resources.LiveStringIds;
import com.huawei.android.klt.live.ui.activity.LinkInCallback;
import klt.app.common.module.live.linkin.rtc.LinkInManager;
import klt.app.common.module.live.linkin.rtc.MemberListener;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.common.LiveHelper;
import app.webview.client.WebDialogController;
import klt.host.permission.PermissionHelper;
import app.ui.toast.ToastUtils;
import app.ui.dialog.ConfigChangeListener;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.live.adapter.LiveLinkInMemberAdapter;
import com.huawei.android.klt.live.data.bean.BaseResult;
import com.huawei.android.klt.live.data.bean.LinkInUser;
import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.data.bean.LiveCommonEvent;
import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.data.bean.LiveOperatorEvent;
import com.huawei.android.klt.live.player.board.BoardView;
import com.huawei.android.klt.live.player.util.LivePlayStatusModel;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.live.ui.fragment.LiveWebViewDialogFragment;
import com.huawei.android.klt.live.ui.livewidget.popup.LiveMainInfoPop;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.RendererCommon;

import tv.ixtavik.mrtc.MRTCRenderView;

public abstract class LiveBaseActivity extends BaseMvvmActivity {

    public static final String TAG = LiveBaseActivity.class.getSimpleName();
    public boolean scopeParsed = false;
    public LiveViewModel viewModel;
    public LiveMainInfoPop mainInfoPop;

    public LiveOnlineUserInfo onlineUserInfo = null;
    public BoardView boardView;

    public LiveLinkInMemberAdapter memberAdapter;
    /**
     * A CopyOnWriteArrayList, so loops over it do not fail while entries are removed, as in
     * trimLinkInUsers. The adapter receives this list instance, and trimLinkInUsers treats index 0
     * as the current user.
     */
    public List<LinkInUser> linkInUsers = new CopyOnWriteArrayList<>();
    public boolean inLinkMode = false;
    public boolean linkEnabled = false;
    public String schoolDomain, boardDomain;
    public MRTCRenderView renderView;
    /**
     * paused is true between onPause and onResume. pendingLinkIn and pendingId are not read or
     * written by the code in this class.
     */
    public boolean pendingLinkIn = false, paused = false;
    public String pendingId = null;
    public LinkInManager linkInManager;

    /**
     * When false, every new linker event switches to link mode. A user-triggered switch in
     * updateLinkInMode is honoured only while this is false.
     */
    public boolean canAutoLinkIn = true;
    /**
     * seenCount is what getLinkLimit reports. onlineUsersCount starts at 0, which is the value
     * updateOnlineCount treats as "no count yet".
     */
    public int onlineUsersCount = 0, viewerLimit = 0, seenCount = 0;
    /**
     * Set when the master member's stream is pulled and cleared when it disconnects or fails.
     * While set, updateMemberCompact applies the layout even if the compact flag is unchanged.
     */
    public boolean linkMasterPending = false;
    /**
     * These start empty, but initIntentParams overwrites liveId, rePlay and tenantId with whatever
     * getStringExtra returns, which may be null. coverUrl is normalised back to "".
     */
    public String actId = "", liveId = "", rePlay = "", coverUrl = "";
    /**
     * scope keeps 0 and scopeIsSet stays false until parseScope parses a number. This tells "scope
     * 0 given" apart from "no scope given".
     */
    public int scope = 0;
    public boolean scopeIsSet = false;
    public String tenantId = "";
    public LiveTypeModel liveTypeModel = new LiveTypeModel();
    public LivePlayStatusModel playStatusModel = new LivePlayStatusModel();
    public Observer<LiveChatMsg> chatMessageObserver;
    /**
     * One timer is shared by the chat tips and the text notices, so at most one delayed hide is
     * pending at a time.
     */
    public Disposable chatTipsTimer;
    public WebDialogController webDialogController;

    public Observer<Boolean> quizOpenObserver;
    public Observer<LiveOperatorEvent> operatorObserver;
    public Observer<LiveCommonEvent> commonEventObserver;

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns null until setupMemberList has created the adapter.
     */
    public HashMap<String, MRTCRenderView> getRenderViews() {
        if (memberAdapter == null) {
            return null;
        }
        return memberAdapter.getRenderViews();
    }

    public void setInLinkMode(boolean inLinkMode) {
        this.inLinkMode = inLinkMode;
    }

    public LiveOnlineUserInfo getOnlineUserInfo() {
        return onlineUserInfo;
    }

    public void setOnlineUsersCount(int onlineUsersCount) {
        this.onlineUsersCount = onlineUsersCount;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Keeps only the first entry. For example, [A, B, C] removes B and C from the adapter, the
     * list becomes [A], and the adapter is reset. Lists with zero or one entry are left alone.
     */
    public void trimLinkInUsers() {
        if (linkInUsers != null && linkInUsers.size() > 1) {
            LinkInUser currentUser = linkInUsers.get(0);
            for (LinkInUser item : linkInUsers) {
                // This compares references, so an entry equal to the first but stored as a
                // different object is still removed.
                if (item != currentUser && memberAdapter != null) {
                    memberAdapter.removeMember(item);
                }
            }
            linkInUsers.clear();
            linkInUsers.add(currentUser);
            if (memberAdapter != null) {
                memberAdapter.reset();
            }
        }
    }

    public LivePlayStatusModel getPlayStatusModel() {
        return playStatusModel;
    }

    public void setSeenCount(int seenCount) {
        this.seenCount = seenCount;
    }

    public int getOnlineUsersCount() {
        return onlineUsersCount;
    }

    public void setViewerLimit(int viewerLimit) {
        this.viewerLimit = viewerLimit;
    }

    /**
     * Hook returning 0 here. In portrait, the web dialog takes its height from this value minus
     * the navigation bar height.
     */
    public int getOperatePortalHeight() {
        LogTool.debug(TAG, "getOperatePortalHeight");
        return 0;
    }

    /**
     * Creates the popup on first use, so a listener can be set before anything is shown.
     */
    public void setMainInfoListener(LiveMainInfoPop.PopListener popListener) {
        if (mainInfoPop == null) {
            createMainInfoPop();
        }
        mainInfoPop.setListener(popListener);
    }

    /**
     * Registers the popup as a lifecycle observer. removeLifecycleObserver, called from onDestroy,
     * unregisters it and clears the field.
     */
    public final void createMainInfoPop() {
        LiveMainInfoPop mainInfoPop = LiveMainInfoPop.newInstance();
        mainInfoPop.attachActivity(this);
        this.mainInfoPop = mainInfoPop;
        getLifecycle().addObserver(this.mainInfoPop);
    }

    public int getViewerLimit() {
        return viewerLimit;
    }

    /**
     * Reports seenCount, the value stored by setSeenCount and updateSeenCount.
     */
    public int getLinkLimit() {
        return seenCount;
    }

    /**
     * Reuses the board when it already sits in this container and recreate is false; otherwise it
     * builds a new one. Example: the board is in container A. showBoard(A, false) only makes it
     * visible. showBoard(B, false) removes it from A, destroys it, creates a new board started
     * with the view model's socket URL, both domains and the board URL, then adds it to B.
     */
    public void showBoard(ViewGroup container, boolean recreate) {
        if (shouldSkipBoard(container)) {
            return;
        }
        // The board needs both domains before it can be started
        if (TextUtils.isEmpty(schoolDomain) || TextUtils.isEmpty(boardDomain)) {
            return;
        }
        boolean hasAdded = false;
        if (boardView != null) {
            ViewGroup parent = (ViewGroup) boardView.getParent();
            if (parent != null) {
                // A board with no parent never counts as added, so it is always recreated.
                hasAdded = parent.equals(container) && !recreate;
                if (!hasAdded) {
                    parent.removeView(boardView);
                }
            }
        }
        if (!hasAdded) {
            // Releases the old board before its field is replaced. When boardView is still null
            // this does nothing.
            destroyBoard();
            createBoardView();
            boardView.startBoard(viewModel.wsUrl, schoolDomain, boardDomain, viewModel.getBoardUrl());
            container.addView(boardView);
        }
        boardView.setVisibility(View.VISIBLE);
    }

    /**
     * Skips when there is no container, no view model, or no socket URL in the view model.
     */
    public final boolean shouldSkipBoard(ViewGroup container) {
        return container == null || viewModel == null || TextUtils.isEmpty(viewModel.wsUrl);
    }

    /**
     * Emptying the domains makes later showBoard calls return early and getBoardBitmap return null
     * until updateDomains sets them again. The view is only hidden, not destroyed.
     */
    public void clearBoard() {
        schoolDomain = "";
        boardDomain = "";
        if (boardView == null) {
            return;
        }
        boardView.setVisibility(View.GONE);
    }

    public void destroyBoard() {
        if (boardView != null) {
            boardView.destroy();
        }
    }

    public int getScope() {
        return scope;
    }

    /**
     * A null tip is ignored. Otherwise the subclass shows it and the hide timer restarts.
     */
    public void showChatTips(SpannableStringBuilder chatBottomTips) {
        if (chatBottomTips == null) {
            return;
        }
        showChatBottomTips(chatBottomTips);
        showChatBottomTipsDelayed();
    }

    public void showChatBottomTips(SpannableStringBuilder tips) {
        LogTool.debug(TAG, "showChatBottomTips");
    }

    /**
     * Cancelling first means repeated calls restart the window. Tips shown at 0 s and again at 6 s
     * are hidden at 16 s, not at 10 s.
     */
    public final void showChatBottomTipsDelayed() {
        cancelChatTipsTimer();
        // Hide the chat tips again after ten seconds
        chatTipsTimer = BackgroundTaskRunner.getInstance().runDelayed((data) -> hideChatBottomTips(), 10000L);
    }

    public void hideChatBottomTips() {
        LogTool.debug(TAG, "hideChatBottomTips");
    }

    public final void cancelChatTipsTimer() {
        if (chatTipsTimer != null && !chatTipsTimer.isDisposed()) {
            chatTipsTimer.dispose();
        }
    }

    /**
     * Only stops the pending hide and does not hide tips already on screen.
     */
    public void cancelChatTips() {
        cancelChatTipsTimer();
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * Calls that ClickUtils.isFastClick(500) reports as fast clicks are dropped. The controller is
     * created once and reused, but each call passes a new fragment. The listener sizes the dialog
     * window by orientation: in portrait it is a full-width sheet at the bottom, in landscape a
     * full-height panel at the end edge.
     */
    public void showWebDialog(String value) {
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        if (webDialogController == null) {
            webDialogController = new WebDialogController(true);
        }
        webDialogController.showLiveWebDialog(this, new LiveWebViewDialogFragment(), value, new ConfigChangeListener() {
            @Override
            public void onBeforeConfigChange(Configuration newConfig, Window window, WindowManager.LayoutParams params) {
                // With a missing window, params or config the attributes are left untouched. An
                // orientation other than portrait or landscape still reapplies the unchanged
                // params.
                if (window != null && params != null && newConfig != null) {
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = getOperatePortalHeight() - NavigationBarUtils.getNavigationBarHeight(LiveBaseActivity.this);
                        params.gravity = Gravity.BOTTOM;
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Width is 360 dp plus the navigation bar. At density 3.0 with a 126 px
                        // bar, that is 1080 + 126 = 1206 px.
                        params.width = DensityUtils.dp2px(LiveBaseActivity.this, 360.0f) + NavigationBarUtils.getNavigationBarHeight(LiveBaseActivity.this);
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.END;
                    }
                    window.setAttributes(params);
                }
            }

            // Applies the same sizing again once the configuration change is done.
            @Override
            public void onAfterConfigChange(Configuration newConfig, Window window, WindowManager.LayoutParams params) {
                if (window != null && params != null && newConfig != null) {
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = getOperatePortalHeight() - NavigationBarUtils.getNavigationBarHeight(LiveBaseActivity.this);
                        params.gravity = Gravity.BOTTOM;
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        params.width = DensityUtils.dp2px(LiveBaseActivity.this, 360.0f) + NavigationBarUtils.getNavigationBarHeight(LiveBaseActivity.this);
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.END;
                    }
                    window.setAttributes(params);
                }
            }
        });
    }

    public LiveTypeModel getLiveInfo() {
        return liveTypeModel;
    }

    public LiveTypeModel getLiveConfig() {
        return liveTypeModel;
    }

    public LivePlayStatusModel getStatusModel() {
        return playStatusModel;
    }

    public LiveTypeModel getLiveParams() {
        return liveTypeModel;
    }

    public LiveTypeModel getLiveTypeModel() {
        return liveTypeModel;
    }

    public void showMainInfo(String title, String desc, boolean showDetail, String from) {
        if (mainInfoPop == null) {
            createMainInfoPop();
        }
        mainInfoPop.showMainInfo(this, title, desc, showDetail, from);
    }

    public void showMainInfoWithListener(String title, String desc, boolean showDetail, String from, int index, View.OnClickListener listener) {
        if (mainInfoPop == null) {
            createMainInfoPop();
        }
        mainInfoPop.showMainInfoWithListener(this, title, desc, showDetail, from, index, listener);
    }

    /**
     * Events that are null or have an empty type are ignored, as are unknown types.
     */
    public void handleCommonEvent(LiveCommonEvent event) {
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        switch (event.type) {
            case "viewerApplyLinked":
                handleViewerApply(event);
                break;
            case "hasNewLinker":
                handleNewLinker(event);
                break;
            case "cancelLinkedInApplication":
                handleCancelApplication(event);
                break;
            case "hangUpByViewer":
                handleHangUpByViewer(event);
                break;
            case "hangUpLinkedVisitor":
                handleHangUpByTeacher(event);
                break;
            default:
                break;
        }
    }

    /**
     * The viewer's request is passed on to the view model unchanged.
     */
    private void handleViewerApply(LiveCommonEvent event) {
        viewModel.postCommonEvent(event);
    }

    /**
     * If the event concerns this user's own link, the local link-in stops first. The tip appears
     * only when an entry was really removed, so a repeated hang-up event shows no second tip.
     */
    public final void handleHangUpByViewer(LiveCommonEvent event) {
        if (event.isOwner()) {
            stopLinkIn();
        }
        if (removeLinkInUser(event.audienceId)) {
            viewModel.showHangupByViewerTip(event);
        }
    }

    /**
     * Finds the first entry with this audienceId. TextUtils.equals treats two nulls as equal, so a
     * null id matches an entry whose id is null. That entry is removed from the list and the
     * adapter, and the server is told. Returns whether an entry was found.
     */
    public boolean removeLinkInUser(String audienceId) {
        LinkInUser oldItem = null;
        for (LinkInUser user : linkInUsers) {
            if (user != null && TextUtils.equals(audienceId, user.audienceId)) {
                oldItem = user;
                break;
            }
        }
        if (oldItem != null) {
            linkInUsers.remove(oldItem);
            if (memberAdapter != null) {
                memberAdapter.removeMember(oldItem);
                memberAdapter.reset();
            }
            // Only a logged-in session reports the removal to the server; otherwise only the local
            // list changes.
            if (UserSession.getInstance().isLoggedIn()) {
                // The request is bound to DESTROY, so a reply that arrives after the activity is
                // gone is dropped. From onDestroy, where DESTROY is already emitted, it goes unbound.
                viewModel.requestLinkInUserUpdate(liveId, oldItem, isDestroyed() ? RxLifecycle.bind(Observable.never()) : bindUntilEvent(ActivityEvent.DESTROY), new BaseObserver<BaseResult>() {
                    // The reply is only logged and does not affect the local list, which has
                    // already been updated.
                    @Override
                    public void onNext(@NonNull BaseResult baseResult) {
                        super.onNext(baseResult);
                        LogTool.debug(getTag(), "removeOneLinkIn " + baseResult.success);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogTool.warn(getTag(), "removeOneLinkIn onError " + e.getMessage());
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Like a hang-up, but no tip is shown.
     */
    public final void handleCancelApplication(LiveCommonEvent event) {
        if (event.isOwner()) {
            stopLinkIn();
        }
        removeLinkInUser(event.audienceId);
    }

    /**
     * Same flow as a viewer hang-up, but the teacher tip is shown, with true as its second
     * argument.
     */
    public final void handleHangUpByTeacher(LiveCommonEvent event) {
        if (event.isOwner()) {
            stopLinkIn();
        }
        if (removeLinkInUser(event.audienceId)) {
            viewModel.showHangupByTeacherTip(event, true);
        }
    }

    /**
     * Ignored while link-in is disabled. The event object itself becomes the member entry, and a
     * second event for the same audienceId is not added again.
     */
    public final void handleNewLinker(LiveCommonEvent event) {
        if (!linkEnabled) {
            return;
        }
        boolean added = addLinkInUser(event);
        // This passes false, so it bypasses the user-triggered checks; it still does nothing when
        // link mode is already on.
        if (event.isOwner() || !canAutoLinkIn) {
            updateLinkInMode(false);
        }
        if (added) {
            viewModel.showLinkInOkTip(event);
        }
    }

    /**
     * Runs once per RecyclerView. It assumes a LinearLayoutManager, which the cast requires.
     */
    public void tryStackFromEnd(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (isScrollHandled(recyclerView)) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int pos = llm.findFirstCompletelyVisibleItemPosition();
            // A position above 0 means the first item has scrolled out of full view, so the
            // content overflows. Then the list stacks from the end and is tagged. A result of 0 or
            // -1 (nothing fully visible) changes nothing and leaves the list untagged, so a later
            // call tries again.
            if (pos > 0) {
                llm.setStackFromEnd(true);
                markTagged(recyclerView);
            }
        }
    }

    /**
     * The flag is stored as a tag keyed by the view's own id, so each RecyclerView keeps its own
     * flag.
     */
    public final boolean isScrollHandled(RecyclerView recyclerView) {
        if (recyclerView != null) {
            Object tag = recyclerView.getTag(recyclerView.getId());
            if (tag instanceof Boolean) {
                return (Boolean)tag;
            }
        }
        return false;
    }

    public final void markTagged(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setTag(recyclerView.getId(), true);
        }
    }

    /**
     * Read from the "preferences_klt" file. It is false until setUserDetailTipsShown writes true.
     */
    public boolean hasShownUserDetailTips() {
        return PreferenceUtils.getBoolean("preferences_klt", "has_show_userdetail_tips", false);
    }

    public void setUserDetailTipsShown(boolean shown) {
        PreferenceUtils.putBoolean("preferences_klt", "has_show_userdetail_tips", shown);
    }

    /**
     * Reads rePlay from the extra, then from the data URI query. Only "1" or "true" select
     * playback; empty or any other value selects live. For example, rePlay "0" gives live. The
     * live id comes from "id", and if that is empty, from "liveId" and then from the URI.
     */
    public void initIntentParams() {
        rePlay = getIntent().getStringExtra("rePlay");
        if (TextUtils.isEmpty(rePlay)) {
            Uri link = getIntent().getData();
            if (link != null) {
                rePlay = link.getQueryParameter("rePlay");
            }
        }
        if (TextUtils.isEmpty(rePlay)) {
            liveTypeModel.setLiveType("live");
        } else if (rePlay.equals("1") || rePlay.equals("true")) {
            liveTypeModel.setLiveType("playback");
        } else {
            liveTypeModel.setLiveType("live");
        }
        liveId = getIntent().getStringExtra("id");
        tenantId = getIntent().getStringExtra("tenantId");
        // A tenant that is empty or the literal text "undefined" is replaced by the "tenant_id"
        // extra.
        if (TextUtils.isEmpty(tenantId) || "undefined".equals(tenantId)) {
            tenantId = getIntent().getStringExtra("tenant_id");
        }
        String scopeString = getIntent().getStringExtra("scope");
        parseScope(scopeString);
        if (TextUtils.isEmpty(liveId)) {
            liveId = getIntent().getStringExtra("liveId");
            parseScope(getIntent().getStringExtra("scope"));
            String live_from = getIntent().getStringExtra("live_from");
            // The login toast shows only when the screen was opened from login and the session is
            // now logged in. Removing the extra stops a later call on this intent from showing it
            // again.
            if ("login".equals(live_from) && UserSession.getInstance().isLoggedIn()) {
                ToastUtils.makeText(getApplicationContext(), getString(LiveStringIds.live_room_logined_tips)).show();
                removeLiveFromExtra();
            }
            if (TextUtils.isEmpty(liveId)) {
                parseIntentUri();
            }
        }
        LogTool.debug(TAG, "onCreate1:   liveId: " + liveId + " rePlay:" + rePlay + " scope:" + scope);

        // A missing cover is stored as "" rather than null.
        coverUrl = getIntent().getStringExtra("cover");
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = "";
        }
        LogTool.debug(TAG, "onCreate2:  currentType: " + liveTypeModel.getLiveType() + " liveId: " + liveId + "  actId: " + actId + "  coverUrl: " + coverUrl);
    }

    /**
     * Removal is wrapped so that a failure is only logged.
     */
    public final void removeLiveFromExtra() {
        if (getIntent() == null) {
            return;
        }
        try {
            getIntent().removeExtra("live_from");
        } catch (Exception e) {
            LogTool.error(TAG, e);
        }
    }

    /**
     * A value that parses replaces scope and sets scopeIsSet. Empty or non-numeric text, such as
     * "abc", leaves both unchanged, so an earlier successful parse survives.
     */
    public final void parseScope(String scopeString) {
        if (!TextUtils.isEmpty(scopeString)) {
            try {
                scope = Integer.parseInt(scopeString);
                scopeIsSet = true;
            } catch (Exception e) {

            }
        }
    }
    /**
     * Reached only when the extras gave no live id. Missing liveId and actId become "", and a
     * scope in the URI overrides one from the extras if it parses.
     */
    public final void parseIntentUri() {
        Intent intent = getIntent();
        Uri liveUri = intent.getData();
        if (liveUri != null) {
            liveId = liveUri.getQueryParameter("liveId");
            actId = liveUri.getQueryParameter("actId");
            String scopeStr = liveUri.getQueryParameter("scope");
            parseScope(scopeStr);

            if (TextUtils.isEmpty(liveId)) {
                liveId = "";
            }
            if (TextUtils.isEmpty(actId)) {
                actId = "";
            }
            // The URI tenant is used only when the extras gave none. "undefined" falls back to the
            // tenant_id query parameter, as with the extras.
            if (TextUtils.isEmpty(tenantId)) {
                tenantId = liveUri.getQueryParameter("tenantId");
                if (TextUtils.isEmpty(tenantId) || "undefined".equals(tenantId)) {
                    tenantId = liveUri.getQueryParameter("tenant_id");
                }
            }
        }
    }

    /**
     * The checks form a chain: camera, then audio, then storage, then Bluetooth. A tip is shown
     * only for the first missing permission, and true is returned to mean the caller stops. For
     * example, with camera granted and audio missing, the audio tip is shown and true is returned.
     * False means every checked permission is granted.
     */
    public boolean checkCameraPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            return checkAudioPermission();
        } else {
            PermissionHelper.showCameraPermissionTip(this, null);
            return true;
        }
    }

    public boolean checkAudioPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            return checkStoragePermission();
        } else {
            PermissionHelper.showAudioPermissionTip(this, null);
            return true;
        }
    }

    public boolean checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return checkBluetoothPermission();
        } else {
            PermissionHelper.showStoragePermissionTip(this, null);
            return true;
        }
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S), so older devices
     * count as granted.
     */
    public boolean checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        if (EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            return false;
        } else {
            PermissionHelper.showBluetoothPermissionTip(this, null);
            return true;
        }
    }

    /**
     * Replaces the list with a full snapshot. Null or empty input returns false and keeps the
     * current entries. Null entries and the "host" id are skipped, and duplicates keep the first
     * occurrence. Example: [A, host, A again, B as owner] becomes [A, B] and returns true, because
     * B is the owner.
     */
    public boolean setLinkInUsers(List<LinkInUser> users) {
        boolean ownerRestored = false;
        if (users == null || users.isEmpty()) {
            return false;
        }
        linkInUsers.clear();
        Set<String> ids = new HashSet<>();
        for (LinkInUser t : users) {
            if(t == null) {
                continue;
            }
            if (TextUtils.equals(t.audienceId, "host")) {
                continue;
            }
            if (ids.add(t.audienceId)) {
                linkInUsers.add(t);
                if (t.isOwner()) {
                    ownerRestored = true;
                }
            }
        }

        if (memberAdapter != null) {
            memberAdapter.reset();
        }
        return ownerRestored;
    }

    /**
     * Rejects null and any id already present. New entries go to the end, and true means one was
     * added.
     */
    public boolean addLinkInUser(LinkInUser linkInUser) {
        if (linkInUser == null) {
            return false;
        }
        for (LinkInUser oldItem : linkInUsers) {
            if (oldItem != null && TextUtils.equals(oldItem.audienceId, linkInUser.audienceId)) {
                return false;
            }
        }
        linkInUsers.add(linkInUser);
        if (memberAdapter != null) {
            memberAdapter.reset();
        }
        return true;
    }

    /**
     * The adapter is built once and bound to linkInUsers, the link-in manager and this
     * RecyclerView. Later calls only change the owner render view and the compact flag; a
     * different RecyclerView passed later is not bound.
     */
    public void setupMemberList(RecyclerView memberList, MRTCRenderView ownerView, boolean compact) {
        if (memberList == null) {
            return;
        }
        memberList.setVisibility(View.VISIBLE);
        // The manager must exist before the adapter is built, because the adapter receives it.
        ensureLinkInManager();
        if (memberAdapter == null) {
            memberAdapter = new LiveLinkInMemberAdapter(this, linkInUsers,
                linkInManager, memberList, ownerView);
            memberList.setAdapter(memberAdapter);
            memberAdapter.setMemberListener(new MemberListener() {
                // Only failures of the master entry clear the pending flag. Failures of other
                // members are ignored here.
                @Override
                public void onDisconnected(LinkInUser user) {
                    if (user != null && user.isMaster()) {
                        LogTool.warn(getTag(), "onDisconnected onLinkInErrorForRetry");
                        clearLinkInPending();
                    }
                }

                @Override
                public void onPullFailed(LinkInUser user) {
                    if (user != null && user.isMaster()) {
                        LogTool.warn(getTag(), "onPullFailed onLinkInErrorForRetry");
                        clearLinkInPending();
                    }
                }

                @Override
                public void onPullException(LinkInUser user) {
                    if (user != null && user.isMaster()) {
                        LogTool.warn(getTag(), "onPullException onLinkInErrorForRetry");
                        clearLinkInPending();
                    }
                }

                @Override
                public void onPullSucceeded(LinkInUser user) {
                    // new Handler() uses the calling thread's Looper, so this callback has to
                    // arrive on a thread that has one. The adapter reset runs 100 ms later on that
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (memberAdapter != null) {
                                memberAdapter.reset();
                            }
                        }
                    }, 100);
                    if (user != null && user.isMaster()) {
                        markLinkInPending(user);
                    }
                }
            });
        } else {
            memberAdapter.setOwnerRenderView(ownerView);
        }
        memberAdapter.setCompact(compact);
    }

    /**
     * Waits 50 ms, then applies the layout if the flag differs from the adapter's or a master link
     * is pending. With the same flag and nothing pending, it does nothing.
     */
    public void updateMemberCompact(boolean compact) {
        BackgroundTaskRunner.getInstance().runDelayed((timer) -> {
            if (memberAdapter != null) {
                if (linkMasterPending || (compact != memberAdapter.isCompact())) {
                    memberAdapter.updateCompact(compact);
                }
            }
        }, 50L);
    }

    /**
     * Hook called by updateOnlineCount once the first count is known.
     */
    public void updateOnlineUsersCount(int onlineUsersCount1) {
        LogTool.debug(TAG, "updateOnlineUsersCount");
    }

    /**
     * Clearing the flag lets updateMemberCompact skip layouts that have not changed.
     */
    public void clearLinkInPending() {
        linkMasterPending = false;
        if (NavigationBarUtils.hasNavigationBar(this)) {

        }
    }

    public void markLinkInPending(LinkInUser user) {
        linkMasterPending = true;
    }

    /**
     * Resets the adapter after 100 ms. Nothing happens if the adapter has not been built.
     */
    public void resetMemberDelayed() {
        BackgroundTaskRunner.getInstance().runDelayed((timer) -> {
            if (memberAdapter != null) {
                memberAdapter.reset();
            }
        }, 100L);
    }

    /**
     * True only for an entry with this id that is also the master. An empty id gives false.
     */
    public boolean isMasterLinkIn(String id) {
        boolean isLinkIn = false;
        if (TextUtils.isEmpty(id)) {
            return isLinkIn;
        }
        for (LinkInUser user : linkInUsers) {
            if (user == null) {
                continue;
            }
            if (TextUtils.equals(id, user.audienceId) && user.isMaster()) {
                isLinkIn = true;
                break;
            }
        }
        return isLinkIn;
    }

    public boolean isInLinkMode() {
        return inLinkMode;
    }

    /**
     * Returns true when either domain changed. TextUtils.equals treats null and "" as different,
     * so changing null to "" counts as a change.
     */
    public boolean updateDomains(String schoolDomain, String boardDomain) {
        if (!TextUtils.equals(this.schoolDomain, schoolDomain) || !TextUtils.equals(this.boardDomain, boardDomain)) {
            this.schoolDomain = schoolDomain;
            this.boardDomain = boardDomain;
            return true;
        }
        return false;
    }

    /**
     * Stops the seen-count timer while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (viewModel != null) {
            viewModel.cancelSeenCountTimer();
        }
        LogTool.print("=========================onPause");
    }

    /**
     * Restarts polling with the live id, whether the type is playback, and the scope parsed from
     * the intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogTool.print("=========================onResume");
        paused = false;
        if (viewModel != null) {
            viewModel.startSeenCountPolling(getLiveId(), liveTypeModel != null && "playback".equals(liveTypeModel.getLiveType()), scope);
        }
    }

    public List<LinkInUser> getLinkInUsers() {
        return linkInUsers;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Does nothing while inLinkMode is set. That flag changes only through setInLinkMode and
     * releaseLive, not through changeToLinkInMode here. Example: with canAutoLinkIn false and the
     * list [me, other], a user-triggered call goes through.
     */
    public void updateLinkInMode(boolean isUserTriggered) {
        if (isInLinkMode()) {
            return;
        }
        // A user triggered switch only applies when auto link-in is off and others are linked
        if (isUserTriggered) {
            if (canAutoLinkIn) {
                return;
            }
            if (linkInUsers == null || linkInUsers.size() <= 1) {
                return;
            }
        }
        changeToLinkInMode();
    }

    /**
     * Hook that subclasses override to rearrange the screen for link mode.
     */
    public void changeToLinkInMode() {
        LogTool.debug(TAG, "changeToLinkInMode");
    }

    public void stopLinkIn() {
        if (linkInManager != null) {
            linkInManager.stop();
        }
    }

    /**
     * Widens the inherited lookup to public and delegates to it unchanged.
     */
    @Override
    public <T extends BaseViewModel> T getViewModel(Class<T> mClass) {
        return super.getViewModel(mClass);
    }

    /**
     * Requests with an empty display name are dropped. The manager is created on demand.
     */
    public void requestLinkIn(String displayName, LinkInCallback linkInCallback) {
        if (TextUtils.isEmpty(displayName)) {
            return;
        }
        ensureLinkInManager();
        linkInManager.requestLinkIn(displayName, linkInCallback);
    }

    /**
     * Creates one render view that fits the whole frame with aspect-fit scaling and attaches it to
     * the manager on every call. It is not added to any layout here.
     */
    public void showRenderView() {
        ensureLinkInManager();
        if (renderView == null) {
            renderView = new MRTCRenderView(this);
            renderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
        if (linkInManager != null && renderView != null) {
            linkInManager.attachRenderView(renderView);
        }
    }

    /**
     * Nulling the field makes the next showRenderView build a new view instead of reusing a
     * released one.
     */
    public void releaseRenderView() {
        if (renderView != null) {
            ViewGroup parent = (ViewGroup) renderView.getParent();
            if (parent != null) {
                parent.removeView(renderView);
            }
            renderView.release();
            renderView = null;
        }
    }

    /**
     * Unlike releaseRenderView, this keeps the view and only disconnects it from the manager.
     */
    public void detachRenderView() {
        if (linkInManager != null && renderView != null) {
            linkInManager.detachRenderView(renderView);
        }
    }

    public void ensureLinkInManager() {
        if (linkInManager == null) {
            linkInManager = new LinkInManager(this);
        }
    }

    /**
     * Nulling the field lets ensureLinkInManager build a new manager later.
     */
    public void releaseLinkInManager() {
        if (linkInManager != null) {
            linkInManager.release();
            linkInManager = null;
        }
    }

    /**
     * Detaches the view, stops the link and empties the members, but keeps the manager and the
     * render view for reuse.
     */
    public void resetLinkIn() {
        detachRenderView();
        stopLinkIn();
        linkInUsers.clear();
        if (memberAdapter != null) {
            memberAdapter.releaseAll();
            memberAdapter.reset();
        }
    }

    /**
     * The view-model and lifecycle observers are removed first, so no event reaches the activity
     * while the link-in parts are being released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionHelper.releaseTips();
        removeViewModelObservers();
        removeLifecycleObserver();
        if (webDialogController != null) {
            webDialogController.release();
        }
        releaseLinkInManager();
        if (memberAdapter != null) {
            memberAdapter.releaseAll();
        }
        if (renderView != null) {
            renderView.release();
            // When a render view existed, this visitor's own entry is removed. If the session is
            // logged in, the removal is also reported without a lifecycle binding.
            removeLinkInUser((String.valueOf(LiveHelper.getInstance().getVisitorId())));
        }
        destroyBoard();
        cancelChatTips();
    }

    /**
     * Also clears the field, so a later createMainInfoPop starts a new popup.
     */
    public final void removeLifecycleObserver() {
        if (mainInfoPop != null) {
            getLifecycle().removeObserver(mainInfoPop);
            mainInfoPop = null;
        }
    }

    /**
     * Each observer is removed only when both its LiveData and the observer exist, so observers
     * that were never registered are skipped.
     */
    public void removeViewModelObservers() {
        if (viewModel != null) {
            if (viewModel.chatMessage != null && chatMessageObserver != null) {
                viewModel.chatMessage.removeObserver(chatMessageObserver);
            }
            if (viewModel.quizOpen != null && quizOpenObserver != null) {
                viewModel.quizOpen.removeObserver(quizOpenObserver);
            }
            if (viewModel.operatorEvent != null && operatorObserver != null) {
                viewModel.operatorEvent.removeObserver(operatorObserver);
            }
            if (viewModel.commonEvent != null && commonEventObserver != null) {
                viewModel.commonEvent.removeObserver(commonEventObserver);
            }
        }
    }

    public void dismissWebDialog() {
        if (webDialogController != null) {
            webDialogController.hideWebDialog();
        }
    }

    /**
     * Returns null unless the board exists, is visible and has a school domain. After clearBoard
     * this is always null.
     */
    public Bitmap getBoardBitmap() {
        if (boardView != null && boardView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(schoolDomain)) {
            return boardView.getBitmap();
        }
        return null;
    }

    /**
     * The board fills its container; showBoard adds it and starts it.
     */
    public void createBoardView() {
        boardView = new BoardView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        boardView.setLayoutParams(params);
    }

    /**
     * Only seeds the count when none is known. Example: stored 0, incoming 35 → stored 35 and the
     * hook runs. Stored 35, incoming 40 → ignored. Use setOnlineUsersCount for later changes.
     */
    public void updateOnlineCount(int onlineCount) {
        if (onlineUsersCount <= 0 && onlineCount > 0) {
            setOnlineUsersCount(onlineCount);
            updateOnlineUsersCount(onlineCount);
        }
    }


    // ---- used by the hosting screen (LivePrepareActivity) and the live widgets ----

    /** Type of the live source (1: a single-type act); 0 when the opener gave none. */
    public int sourceType = 0;
    /** Page size of the watcher list. */
    public int pageSize = 20;
    /** The popup that opened the watcher list; it is closed when a user card opens from there. */
    public LiveMainInfoPop.InfoCallback infoCallback;
    /** Closes the popup shown by showPopup. */
    public LiveMainInfoPop.DismissCallback popupDismissCallback;

    /**
     * Exposes bindUntilEvent so widgets can tie their streams to this activity's lifecycle.
     */
    public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> untilEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    /**
     * Shows a text notice; hideNotice runs ten seconds later. Subclasses show the text itself and
     * call this first.
     */
    public void showTextNotice(SpannableStringBuilder tip) {
        // This uses the same timer as the chat tips, so a notice cancels a pending chat hide and
        // the other way round. The delayed call runs hideNotice.
        cancelChatTipsTimer();
        chatTipsTimer = BackgroundTaskRunner.getInstance().runDelayed((data) -> hideNotice(), 10000L);
    }

    public void hideNotice() {
        cancelChatTipsTimer();
    }

    /** Keeps the newest message of the list in sight while a notice covers its bottom. */
    public void showNoticeAt(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        // Scrolls to the last index, for example position 11 when there are 12 items.
        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }

    /**
     * A null message is ignored.
     */
    public void showSpannableMessage(SpannableStringBuilder message) {
        if (message != null) {
            showTextNotice(message);
        }
    }

    /**
     * Sets the count unconditionally, unlike updateOnlineCount.
     */
    public void refreshOnlineCount(int count) {
        setOnlineUsersCount(count);
    }

    public void setOnlineUserCount(int count) {
        setOnlineUsersCount(count);
    }

    /**
     * A null count is ignored, which avoids unboxing null.
     */
    public void updateSeenCount(Integer count) {
        if (count != null) {
            setSeenCount(count);
        }
    }

    /** Count the watcher popup opens with: the online users known so far. */
    public int getPopOffset() {
        return getOnlineUsersCount();
    }

    /** Height of the bottom popups: 60% of the screen. */
    public int getPopHeight() {
        // For example, a 2400 px tall display gives 1440 px.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setInfoCallback(LiveMainInfoPop.InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    /**
     * Only stores the callback; showUserCardDialog runs it once and then clears it.
     */
    public void showPopup(LiveMainInfoPop.DismissCallback callback) {
        this.popupDismissCallback = callback;
    }

    /** Releases what the room holds on this screen: tips timer, board and link-in members. */
    public void releaseLive() {
        // Unlike resetLinkIn, this leaves the link-in manager, the adapter and the render view in
        // place. The board is destroyed but its field is kept.
        cancelChatTips();
        destroyBoard();
        linkInUsers.clear();
        inLinkMode = false;
    }

    /**
     * Opens the card with source 0 and no report listener.
     */
    public void openUserProfile(String userId, String name, boolean anonymous, String avatarUrl) {
        showUserCardDialog(userId, name, anonymous, avatarUrl, 0, null);
    }

    public void showUserCard(String userId, String name, boolean anonymous, String avatarUrl, int from,
        View.OnClickListener reportListener) {
        showUserCardDialog(userId, name, anonymous, avatarUrl, from, reportListener);
    }

    /**
     * Shows the user's card. A popup it was opened from (watcher list) is closed first.
     */
    public void showUserCardDialog(String userId, String name, boolean anonymous, String avatarUrl, int from,
        View.OnClickListener reportListener) {
        // DismissListener is checked first, so a callback that implements both types gets only
        // onDismiss.
        if (infoCallback instanceof LiveMainInfoPop.DismissListener) {
            ((LiveMainInfoPop.DismissListener) infoCallback).onDismiss();
        } else if (infoCallback instanceof LiveMainInfoPop.MainInfoListener) {
            ((LiveMainInfoPop.MainInfoListener) infoCallback).onDismissPop();
        }
        // Cleared after use, so each callback passed to showPopup fires at most once.
        if (popupDismissCallback != null) {
            popupDismissCallback.onDismiss();
            popupDismissCallback = null;
        }
        com.huawei.android.klt.live.ui.livewidget.popup.LiveUserCardPop.show(this, userId, name, anonymous,
            avatarUrl, reportListener);
    }

}
