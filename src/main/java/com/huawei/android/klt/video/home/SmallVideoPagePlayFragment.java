/*
 * Runs a vertically paged short-video feed in which one KltVideoView, held in videoContainer, is
 * moved into whichever RecyclerView page the ViewPagerLayoutManager selects. playPosition connects
 * that page's cover, LikeView controller, ControllerView and danmaku to the player. The factory
 * methods store mode flags in the arguments. parseArguments reads them, and isDetailMode decides
 * whether loading starts at once or waits for the lazy load. loadFirstData, loadData and loadMore
 * send requests through SmallVideoViewModel, whose LiveData observers in initViewModel create,
 * replace or extend the adapter. Lifecycle callbacks, visibility hints, connectivity broadcasts
 * and EventBus actions pause, resume, reload or rotate playback through shared flags such as
 * currentPosition, fragmentHidden, isPaused and isStopped.
 */
package com.huawei.android.klt.video.home;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.huawei.android.klt.compre.comment.ui.view.CommentReplyDialog;
import com.huawei.android.klt.compre.home.SmallVideoParentListener;
import com.huawei.android.klt.compre.home.guide.GuidePopupUtils;
import com.huawei.android.klt.compre.home.guide.GuidePopupWindow;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.eventbus.EventBusData;
import app.platform.shared.modules.base.host.FragmentHost;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.video.base.VLazyLoadBaseFragment;
import host.route.base.router.Router;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.core.utils.CheckUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.DeviceInfo;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.video.JoinSchoolHelper;
import com.huawei.android.klt.video.R;
import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.core.VideoSimpleStateView;
import com.huawei.android.klt.video.databinding.VideoFragmentSmallVideoBinding;
import com.huawei.android.klt.video.home.adapter.VideoItemAdapter;
import com.huawei.android.klt.video.home.bean.DanMakBean;
import app.video.play.care.CareDialog;
import app.video.play.FragmentPlayerListener;
import app.video.play.HideViewsTimer;
import com.huawei.android.klt.video.home.helper.ViewPagerLayoutManager;
import com.huawei.android.klt.video.home.listener.OnViewPagerListener;
import com.huawei.android.klt.video.home.listener.VideoActionListener;
import com.huawei.android.klt.video.home.series.PlaySeriesActivity;
import com.huawei.android.klt.video.home.series.SeriesVideoMainEventBean;
import app.share.util.ShareUtils;
import com.huawei.android.klt.video.home.widget.ControllerView;
import com.huawei.android.klt.video.home.widget.KltVideoView;
import com.huawei.android.klt.video.home.widget.LikeView;
import com.huawei.android.klt.video.home.widget.SeriesView;
import com.huawei.android.klt.video.home.widget.VideoMediaController;
import com.huawei.android.klt.video.home.widget.dialog.VideoCommentDialog;
import com.huawei.android.klt.video.home.widget.dialog.VideoCountListDialog;
import com.huawei.android.klt.video.home.widget.dialog.bean.VideoCountUpDataEventBean;
import com.huawei.android.klt.video.http.dto.ShareDataDto;
import com.huawei.android.klt.video.http.dto.TopicDetailsDto;
import com.huawei.android.klt.video.http.dto.VideoPlayCount;
import app.video.orientation.ScreenOrientationListener;
import com.huawei.android.klt.video.publish.PublishActivity;
import com.huawei.android.klt.video.publish.bean.CommentDataBean;
import com.huawei.android.klt.video.publish.bean.CommentSuccessBean;
import com.huawei.android.klt.video.publish.from.ArticleVideoFrom;
import app.video.picker.StateViewHelper;
import com.huawei.android.klt.video.widget.imagepicker.view.VideoLoadingBlackHeader;
import com.huawei.android.klt.widget.broadcast.KltNetworkBroadcast;
import app.ui.dialog.CommonDialog;
import com.huawei.android.klt.widget.dialog.bottom.BottomDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import app.share.util.ShareItem;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareMenuUtils;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareVideoBean;
import integral.viewmodel.IntegralActions;
import integral.viewmodel.IntegralDelegate;
import com.huawei.android.klt.widget.integral.task.IntegralTaskManager;
import com.huawei.android.klt.widget.player.IjkVideoView;
import com.huawei.android.klt.widget.util.PlayerViewUtils;
import app.ui.toast.ToastUtils;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoUserTravelDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 小视频主页播放界面
 */
public class SmallVideoPagePlayFragment extends VLazyLoadBaseFragment {
    /**
     * Read from the SERIES_PLAY_DETAIL argument. When true, the list is one series,
     * pull-to-refresh reloads the series instead of a feed page, the series entry on each page is
     * hidden, and the fragment counts as detail mode.
     */
    public boolean isSeriesPlayDetail;
    public ShareDialogViewModel shareViewModel;
    public boolean hasReleasedVideo;
    /**
     * Videos of the most recently loaded series from seriesLiveData. handleSeriesSelect copies one
     * of them into the adapter slot at currentPosition.
     */
    public List<SmallVideoDataDto> seriesVideoList;
    /**
     * The adapter item that stood at currentPosition before a series video replaced it.
     * onPageSelected puts it back before playing the next page.
     */
    public SmallVideoDataDto originalVideo;
    /**
     * True while the slot at currentPosition holds a swapped-in series video. handleSeriesSelect
     * checks it so that a second selection does not overwrite originalVideo with the first series
     * video.
     */
    public boolean isReplacedBySeries;
    /**
     * Id of the video to locate or fetch. It can come from the share, my-videos, topic or portal
     * arguments, or from the last published id. It is passed with every general list request and
     * cleared after one refresh when needLocateVideo is set.
     */
    public String videoId;
    public boolean isMyVideos;
    public String authorId;
    public boolean isShare;
    /**
     * Distinguishes an automatic preload started by preloadMore (true) from a pull-up load-more
     * (false). The load-more observer jumps to the next item only for the pull-up case.
     */
    public boolean isAutoLoadMore;
    public boolean isTopicDetail;
    public String topicTag;
    /**
     * Gson text of a TopicDetailsDto. buildTopicRequest rebuilds it before each feed request that
     * sends it, so it carries the current page.
     */
    public String topicRequestJson;
    /**
     * Local path of the cover of the video being published. It is shown in the upload banner and
     * decoded as the WeChat thumbnail in sharePublishedVideo.
     */
    public String publishCoverPath;
    public ScreenOrientationListener orientationListener;
    public boolean isClearScreen;
    /**
     * Set by the completion listener before the same item is prepared again. onVideoPrepared uses
     * it to reset landscape controls once, and prepareVideo keeps the share animation running
     * while it is true. A page change clears it.
     */
    public boolean isPlayCompleted;
    public String tenantId;
    public KltNetworkBroadcast networkBroadcast;
    public VideoCommentDialog commentDialog;
    public boolean isPortalIn;
    public boolean isFirstIdVideos;
    public String pageDetailsUuid;
    public String cardId;
    public BottomDialog bottomDialog;
    public int videoType;
    public int orderBy;
    /**
     * Asks the next refresh to find videoId. requestVideos sends the id with that refresh and then
     * clears both the id and this flag.
     */
    public boolean needLocateVideo;
    public CommentReplyDialog commentReplyDialog;
    public VideoItemAdapter videoAdapter;
    public String tabTag;
    public ViewPagerLayoutManager layoutManager;
    /**
     * Set in onStop and cleared in onResume. The connectivity listener does not resume playback
     * while it is true.
     */
    public boolean isStopped;
    /**
     * The single player, created in initView. It stays inside videoContainer, and the container,
     * not the player, moves between pages.
     */
    public KltVideoView videoView;
    public Bitmap shareBitmap;
    public KltShareDialog shareDialog;
    /**
     * Cover and black mask of the playing page, stored by HideViewsTimer through setHiddenImage
     * and setHiddenView. They are shown again on page change and on completion so the next start
     * begins behind the cover.
     */
    public ImageView coverView;
    /**
     * Set when a VIDEO_IS_MANAGER event arrives while no share dialog exists. buildShareMenuItems
     * then adds the delete entry. onShareClick resets it before the permission check.
     */
    public boolean isManager;
    public List<ShareItem> shareMenuItems;
    public VideoFragmentSmallVideoBinding binding;
    public VideoCountListDialog countListDialog;
    public SmallVideoViewModel viewModel;
    /**
     * Manager obtained by the latest requestAudioFocus call. onPause and onDestroy abandon focus
     * through it with the same focusChangeListener instance that was registered.
     */
    public AudioManager focusAudioManager;
    /**
     * Looked up in initView. onDestroy abandons focus through it with a null listener.
     */
    public AudioManager audioManager;
    /**
     * Focus-change callback that takes no action. It is a field so that the same object is passed
     * to requestAudioFocus and abandonAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {};
    /**
     * True while the upload banner is shown for a non-edit publish. exitLandscape uses it to bring
     * the banner back after enterLandscape hid it.
     */
    public boolean isPublishing;
    /**
     * Set in onPause. If a video finishes preparing while it is true, the prepared listener pauses
     * the video and clears the flag, except in detail modes.
     */
    public boolean isPaused;
    /**
     * Controller attached to the player. initView creates a VideoMediaController, and each
     * playPosition call replaces it with that page's LikeView.
     */
    public VideoMediaController mediaController;
    /**
     * Once set by showShareGuide, prepareVideo no longer schedules the share guide for later
     * videos.
     */
    public boolean hasShownShareGuide;
    public ControllerView controllerView;
    public GuidePopupWindow shareGuidePopup;
    /**
     * Time of the last user-travel request. setUserVisibleHint asks again only after more than
     * 60000 ms, for example not at 45 s but at 61 s.
     */
    public long lastTravelRequestTime;
    /**
     * Only settable for tab 2. The next refresh result then notifies the parent once and clears
     * the flag.
     */
    public boolean needNotifyParentRefresh;
    /**
     * Single video passed as the myVideo argument. When present, the list holds only this item,
     * refresh is disabled and the fragment counts as detail mode.
     */
    public SmallVideoDataDto myVideo;
    public View blackView;
    /**
     * Frame holding only videoView. attachVideoContainer inserts it as child 0 of the page
     * container, so it sits beneath the page's cover and controls.
     */
    public FrameLayout videoContainer;
    public VideoSeriesDataDto seriesData;
    /**
     * Id of the last video whose play was reported. A restart after completion, or a re-prepare of
     * the same item, therefore does not report again.
     */
    public String lastPlayedId;
    /**
     * Index to play once layout finishes (onInitComplete). It comes from the series argument, from
     * initAdapter's lookup, from 0 after a refresh, or from currentPosition + 1 after load-more.
     */
    public int targetPosition;
    /**
     * The rl_container of the page now playing. Completion, refresh-after-delete and re-showing
     * reattach the video container here.
     */
    public ViewGroup itemContainer;
    public SmallVideoDataDto seriesOriginVideo;
    /**
     * Adapter index of the page now playing. -1 means none is bound yet; resumePlay and
     * prepareVideo treat -1 as 0, and refreshList sets it back to -1 so the first item is
     * re-bound.
     */
    public int currentPosition = -1;
    /**
     * Mirrors onHiddenChanged. While true, audio focus is not requested, the network listener does
     * not resume, and a freshly prepared video is paused.
     */
    public boolean fragmentHidden = false;
    public String pageTag = "SmallVideoPagePlayFragment";
    /**
     * 1-based page number sent with feed requests. parseArguments may derive it from a start
     * position, refresh sets it to 1, and load-more increments it before requesting.
     */
    public int page = 1;
    /**
     * Items per page used to turn a start position into a page number. Topic and portal entries
     * change it to 10, and loadMoreVideos receives it.
     */
    public int pageSize = 20;
    /**
     * Visible range of the last published video. The WeChat share options appear only when it is
     * non-empty and not equal to 1, and the share link is built with it.
     */
    public String publishVisibleRange = "";
    /**
     * Own copy of the visible hint. The delayed share guide is shown only while it is true.
     */
    public boolean userVisibleHint = false;

    public SmallVideoPagePlayFragment() {
        LogTool.debug("SmallVideoPagePlayFragment()-->");
    }

    /**
     * Builds a series-playback fragment. parseArguments reads these keys into seriesData,
     * seriesOriginVideo, targetPosition and isSeriesPlayDetail, and initAdapter scrolls to
     * position once both series values are present.
     */
    public static SmallVideoPagePlayFragment newSeriesInstance(VideoSeriesDataDto seriesData,
            SmallVideoDataDto originVideo, int position, boolean isDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIES_VIDEO", seriesData);
        bundle.putInt("SERIES_POSITION", position);
        bundle.putBoolean("SERIES_PLAY_DETAIL", isDetail);
        bundle.putSerializable("SERIES_VIDEO_ORIGN", originVideo);
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a home-feed tab. loadData and loadMore map tab 0 to the follow feed, tab 1 to the
     * latest feed and any other value to the general feed, and tab 2 has its own empty background.
     */
    public static SmallVideoPagePlayFragment newTabInstance(String tabTag) {
        Bundle bundle = new Bundle();
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        bundle.putString("tabTag", tabTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a portal-card fragment. The page string is actually a start position that
     * parseArguments converts with 10 items per page, and portalIn switches loading to
     * getPortalVideos and makes this a detail mode.
     */
    public static SmallVideoPagePlayFragment newPortalInstance(String pageDetailsUuid, String page, String cardId,
            String videoId, int videoType, int orderBy, boolean portalIn, boolean firstIdVideos) {
        Bundle bundle = new Bundle();
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        bundle.putString("page", page);
        bundle.putString("pageDetailsUuid", pageDetailsUuid);
        bundle.putString("cardId", cardId);
        bundle.putBoolean("video_home_portal_is_in", portalIn);
        bundle.putInt("videoType", videoType);
        bundle.putInt("orderBy", orderBy);
        bundle.putBoolean("isFirstIdVideos", firstIdVideos);
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a topic fragment. The position string becomes a page of 10, the video id becomes
     * videoId, and the tag becomes the only tag in the topic request JSON.
     */
    public static SmallVideoPagePlayFragment newTopicInstance(String videoId, String position, boolean isTopicDetail,
            String tag) {
        Bundle bundle = new Bundle();
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        bundle.putString("video_home_topic_video_id", videoId);
        bundle.putString("video_home_topic_position", position);
        bundle.putBoolean("video_home_topic_is_topic_detail", isTopicDetail);
        bundle.putString("video_home_topic_tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a shared-link fragment. loadFirstData fetches the video only when tenantId equals the
     * current school id; otherwise it shows the join-school dialog and goes back.
     */
    public static SmallVideoPagePlayFragment newShareInstance(String videoId, boolean isShare, String tenantId) {
        Bundle bundle = new Bundle();
        bundle.putString("video_home_external_video_id", videoId);
        bundle.putBoolean("video_home_isShare", isShare);
        bundle.putString("tenantId", tenantId);
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for one author's videos starting at a list position. With the default
     * pageSize of 20, position 45 becomes page 45 / 20 + 1 = 3.
     */
    public static SmallVideoPagePlayFragment newMyVideosInstance(String videoId, boolean getMyVideos, String authorId,
            String position) {
        Bundle bundle = new Bundle();
        SmallVideoPagePlayFragment fragment = new SmallVideoPagePlayFragment();
        bundle.putString("video_home_external_video_id", videoId);
        bundle.putString("video_home_external_author_id", authorId);
        bundle.putString("video_home_external_position", position);
        bundle.putBoolean("video_home_external_get_my_videos", getMyVideos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resetting page before autoRefresh matters because the refresh listener, not this method,
     * sends the request, and it reads page.
     */
    public void refreshData() {
        page = 1;
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Loads the series of the current item. joinedSeries must parse as a Long, for example "1024";
     * a non-numeric value is logged and nothing is requested. The result arrives in the
     * seriesLiveData observer, which opens the series screen. Requires currentPosition to be a
     * valid index.
     */
    public final void loadSeriesData() {
        SmallVideoDataDto dto = videoAdapter.getItems().get(currentPosition);
        String joinedSeries = dto.getJoinedSeries();
        if (TextUtils.isEmpty(joinedSeries)) {
            return;
        }
        try {
            Long seriesId = Long.valueOf(joinedSeries);
            String author = dto.getAuthorId();
            viewModel.getSeriesData(seriesId, author, isSeriesPlayDetail);
        } catch (NumberFormatException e) {
            LogTool.error(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Warns once the first list arrives if the requested videoId is missing from it. This applies
     * only to portal, share and first-id entries. For example, asking for id "a7" and receiving
     * items "a1" to "a6" shows the not-found toast, but the list still loads.
     */
    public final void checkVideoExists(List<SmallVideoDataDto> list) {
        if (!StringUtils.isEmpty(videoId) && (isPortalIn || isShare || isFirstIdVideos)) {
            boolean found = false;
            for (SmallVideoDataDto dto : list) {
                if (!StringUtils.isEmpty(dto.getId()) && dto.getId().equals(videoId)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
            ToastUtils.makeLongText(getActivity(), getString(R.string.video_home_not_video_toast)).show();
        }
    }

    /**
     * A refresh rebuilds the topic JSON for the current page first. If needLocateVideo is set,
     * videoId is sent with this refresh and then cleared, so later refreshes load the plain feed.
     */
    public final void requestVideos(boolean refresh) {
        if (refresh) {
            buildTopicRequest();
            viewModel.refreshVideos(page, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
            if (needLocateVideo) {
                videoId = "";
                needLocateVideo = false;
            }
        } else {
            viewModel.getVideos(page, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
        }
    }

    /**
     * Returns false after a short toast when WeChat is missing. Both publish-banner share buttons
     * stop there.
     */
    public final boolean checkWeChatInstalled() {
        if (!BridgeHolder.getInstance().isWeChatInstalled()) {
            ToastUtils.makeShortText(getActivity().getApplicationContext(),
                    getContext().getResources().getString(R.string.video_home_install_wechat)).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the page controls to normal. The series entry stays hidden in series detail, danmaku
     * resumes, the content is shown and the bottom bar is visible again. It does nothing until a
     * page has been bound.
     */
    public final void resetControllerView() {
        ControllerView controllerView = this.controllerView;
        if (controllerView == null) {
            return;
        }
        if (isSeriesPlayDetail) {
            controllerView.hideSeriesEntry();
        }
        this.controllerView.resumeDanmaku();
        this.controllerView.setViewIsVisible(false);
        this.controllerView.resetContent();
        setBottomBarVisibility(View.VISIBLE);
    }

    /**
     * Detaches first because a view can belong to only one parent. It then inserts the container
     * at index 0 so it sits behind the page's overlay views, and centers it when the parent is a
     * RelativeLayout. The controller is set again because playPosition may have swapped it.
     */
    public final void attachVideoContainer(ViewGroup group) {
        detachVideoContainer();
        ViewGroup.LayoutParams params;
        if (group instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params = relativeParams;
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        group.addView(videoContainer, 0, params);
        videoView.setMediaController(mediaController);
    }

    /**
     * Handles the danmaku send result. Code 901100002 only logs and returns, leaving the input
     * dialog open. Code 200 raises the count (12 becomes 13), posts COMMENT_SUCCESS_DATA so
     * handleCommentSuccess adds the text as a danmaku, and shows a success toast. Any other code
     * shows an error toast. The 200 and error paths both dismiss and drop the dialog.
     */
    public final void handleCommentResult(String json, SmallVideoDataDto dto) {
        CommentSuccessBean bean = new Gson().fromJson(json, CommentSuccessBean.class);
        int code = bean.code;
        if (code == 901100002) {
            LogTool.info(pageTag, "The content is not approved.");
            return;
        }
        if (code == 200) {
            long commentCount = dto.getCommentCount() + 1L;
            dto.setCommentCount(commentCount);
            controllerView.setCommentCount(commentCount);
            CommentDataBean data = bean.data;
            DanMakBean danMakBean = new DanMakBean();
            danMakBean.setContent(data.getCommentsDto().getContent());
            danMakBean.setAuthor(data.getCommentsDto().isAuthor());
            danMakBean.setImageUrl(data.getCommentsDto().getFromUserUrl());
            EventBusHelper.post(new EventBusData("COMMENT_SUCCESS_DATA", danMakBean));
            ToastUtils.makeIconText(getActivity().getApplicationContext(), getString(R.string.video_comment_success_toast),
                    BitmapUtils.drawableToBitmap(ViewUtils.getTintDrawable(R.drawable.common_checkbox_selected_line48,
                            R.color.host_white))).show();
        } else {
            ToastUtils.makeIconText(getActivity().getApplicationContext(), getString(R.string.video_comment_err_toast),
                    BitmapUtils.drawableToBitmap(ViewUtils.getTintDrawable(R.drawable.common_clear_line,
                            R.color.host_white))).show();
        }
        commentReplyDialog.dismiss();
        commentReplyDialog = null;
    }

    /**
     * Connects the two view models to the UI. Each observer is tied to the fragment lifecycle, and
     * most of them read videoAdapter at currentPosition, so they assume a page has been bound.
     */
    @Override
    public void initViewModel() {
        viewModel = createViewModel(SmallVideoViewModel.class);
        shareViewModel = createViewModel(ShareDialogViewModel.class);
        // The first list creates the adapter and clears the title background. Later lists replace
        // the items and close both the refresh and load-more indicators.
        viewModel.videoListLiveData.observe(this, list -> {
            if (videoAdapter == null) {
                checkVideoExists(list);
                initAdapter(list);
                binding.titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.host_transparent));
            } else {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                refreshList(list);
            }
        });
        // A refresh replaces the list. When needNotifyParentRefresh is set, the parent hears about
        // it once: a SmallVideoHomeFragment clears its red dot, and a parent whose first child is
        // a KnowledgeSmallVideoFrg gets onChildRefreshed.
        viewModel.refreshLiveData.observe(this, list -> {
            binding.refreshLayout.finishRefresh();
            refreshList(list);
            if (needNotifyParentRefresh) {
                if (getParentFragment() != null && getParentFragment() instanceof SmallVideoHomeFragment) {
                    ((SmallVideoHomeFragment) getParentFragment()).hideRedDot();
                } else if ((getParentFragment() != null
                        ? getParentFragment().getChildFragmentManager().getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
                    ((SmallVideoParentListener) getParentFragment()).onChildRefreshed();
                }
                needNotifyParentRefresh = false;
            }
        });
        // Appends a page and aims targetPosition at the next item. For a pull-up load
        // (isAutoLoadMore false), danmaku reload for the current item and the list moves one item
        // on. An automatic preload leaves the scroll position alone.
        viewModel.loadMoreLiveData.observe(this, list -> {
            videoAdapter.addItems(list);
            targetPosition = this.currentPosition + 1;
            List<SmallVideoDataDto> dataList = videoAdapter.getItems();
            int size = dataList.size();
            int position = this.currentPosition;
            if (size >= position && position >= 0 && !isAutoLoadMore) {
                controllerView.reloadDanmaku(dataList.get(position).getId());
                layoutManager.scrollToPosition(this.currentPosition + 1);
                layoutManager.setStackFromEnd(true);
            }
        });
        // Passes the state code to StateViewHelper, then adds page-specific UI. Code 3 leads to
        // the empty view; on tab 0 it shows a follow hint whose button leads to all videos. Code 2
        // leads to the error text, or to the no-data page for shared links. Both give the title
        // bar its opaque color.
        viewModel.stateLiveData.observe(this, integer -> {
            VideoFragmentSmallVideoBinding binding = this.binding;
            StateViewHelper.applyVideoStateWithRefresh(binding.stateView, binding.refreshLayout, integer);
            if (integer.intValue() == 3) {
                this.binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
                if (!StringUtils.isEmpty(tabTag) && tabTag.equals("0")) {
                    showStateTips(getString(R.string.video_follow_list_not_empty),
                            getString(R.string.video_tips_video_all), false, false);
                } else {
                    showEmptyState();
                }
            } else if (integer.intValue() == 2) {
                this.binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
                this.binding.stateView.setStateTextColor(R.color.host_white);
                if (isShare) {
                    showShareNoData();
                } else {
                    this.binding.stateView.showErrorStateWithText(getActivity().getResources().getString(R.string.video_home_loading_err));
                }
            }
        });
        // Stops the spinner that onSeriesClick started. The series screen opens only when the
        // series has videos, has a set id, and the current item's joinedSeries contains that id.
        // An empty series shows a toast instead.
        viewModel.seriesLiveData.observe(this, dto -> {
            dismissLoading();
            if (dto != null) {
                seriesVideoList = dto.getVideoData();
                String setId = dto.getSetId();
                if (!seriesVideoList.isEmpty() && !StringUtils.isEmpty(setId)) {
                    SmallVideoDataDto current = videoAdapter.getItems().get(currentPosition);
                    String joinedSeries = current.getJoinedSeries();
                    if (!StringUtils.isEmpty(joinedSeries) && joinedSeries.contains(setId)) {
                        openSeries(current, dto);
                    }
                } else {
                    ToastUtils.makeShortText(getContext(), getString(R.string.video_series_not_not_data_toast)).show();
                }
            }
        });
        // Shows the stored care dialog as soon as travel data arrives. showUserTravelDialog later
        // sets this LiveData back to null, which also reaches this observer and is ignored there.
        viewModel.userTravelLiveData.observe(this, dto -> showUserTravelDialog(dto));
        // The result map is keyed by author id. Only an entry with data whose details equal
        // "success" marks every loaded video by that author as followed.
        viewModel.followLiveData.observe(this, map -> {
            String followAuthorId = videoAdapter.getItems().get(currentPosition).getAuthorId();
            if (TextUtils.isEmpty(followAuthorId)) {
                return;
            }
            if (map != null && map.get(followAuthorId) != null && map.get(followAuthorId).data != null) {
                String details = map.get(followAuthorId).details;
                if (!StringUtils.isEmpty(details) && details.equals("success")) {
                    updateFollowState(followAuthorId, true);
                }
            }
        });
        // Unfollow is broadcast as VIDEO_COUNT_LIST_UP_DATA. This fragment receives it too, and
        // handleCountListUpdate clears the follow flag on its own items.
        viewModel.unFollowLiveData.observe(this, userId -> {
            VideoCountUpDataEventBean bean = new VideoCountUpDataEventBean();
            bean.setFollowUserId(userId);
            bean.setFollow(false);
            EventBusHelper.post(new EventBusData("VIDEO_COUNT_LIST_UP_DATA", bean));
        });
        // Value 1 takes the success branch: it hides the banner, shows a toast and broadcasts
        // video_deleted_success, which reaches handleVideoDeleted here and in other instances. Any
        // other value only shows a failure toast.
        shareViewModel.deleteLiveData.observe(this, bean -> {
            if (bean.getValue() == 1) {
                binding.publishLayout.setVisibility(View.GONE);
                ToastUtils.makeText(getActivity(), getActivity().getResources().getString(R.string.video_home_deleted_success))
                        .show();
                EventBusHelper.post(new EventBusData("video_deleted_success", bean.getVideoId()));
            } else {
                ToastUtils.makeText(getActivity(), getActivity().getResources().getString(R.string.video_home_deleted_fail))
                        .show();
            }
        });
        // On value 1 the top count is fetched again so toggleTop's limit of 3 stays current, and
        // the controller shows the new flag. The message toast appears either way. Series and
        // topic detail screens broadcast the item so other lists update it through updateTopState.
        shareViewModel.topLiveData.observe(this, bean -> {
            if (bean.getValue() == 1) {
                viewModel.requestTopCount();
                controllerView.setVideoDataIsTop(bean.isTop() ? 1 : 0);
            }
            ToastUtils.makeText(getActivity(), bean.getMsg()).show();
            if (isSeriesPlayDetail || isTopicDetail) {
                EventBusHelper.post(new EventBusData("SERIES_VIDEO_TOP_DATA_REFRESH", controllerView.getVideoData()));
            }
        });
        // Only value 1 raises the visible share count.
        shareViewModel.shareLiveData.observe(this, integer -> {
            if (integer.intValue() == 1) {
                controllerView.incrementShareCount();
            }
        });
    }

    /**
     * Closes the share guide if it is open. It is called when the fragment is hidden or loses the
     * visible hint, so the popup does not outlive its page.
     */
    public final void dismissShareGuide() {
        PopupWindow shareGuidePopup = this.shareGuidePopup;
        if (shareGuidePopup != null && shareGuidePopup.isShowing()) {
            this.shareGuidePopup.dismissPopup();
        }
    }

    /**
     * Sets the flag on every loaded video by userId, because one author can appear several times
     * in the feed. The button then reflects the current item. Requires currentPosition to be a
     * valid index.
     */
    public final void updateFollowState(String userId, boolean follow) {
        List<SmallVideoDataDto> list = videoAdapter.getItems();
        for (SmallVideoDataDto dto : list) {
            if (!StringUtils.isEmpty(dto.getAuthorId()) && dto.getAuthorId().equals(userId)) {
                dto.setFollow(follow);
            }
        }
        controllerView.updateFollowButton(list.get(currentPosition).isFollow());
    }

    /**
     * One-time view setup. parseArguments must run before showMobileNetworkTips and isDetailMode,
     * which read the mode flags, and it already starts loading in detail modes. The player, its
     * container and the placeholder controller are created here once.
     */
    @Override
    public void initView() {
        registerNetworkReceiver();
        binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
        binding.titleBar.setStatusBarMode();
        orientationListener = new ScreenOrientationListener(getActivity());
        parseArguments();
        showMobileNetworkTips();
        int visibility = isDetailMode() ? View.VISIBLE : View.GONE;
        binding.titleBar.getLeftImageButton().setVisibility(visibility);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // initPlayerListeners must follow right away, because the completion, error and playing
        // callbacks are registered once on this instance.
        videoView = new KltVideoView(getActivity());
        initPlayerListeners();
        videoContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.addView(videoView, params);
        VideoMediaController controller = mediaController = new VideoMediaController(getContext());
        videoView.setMediaController(controller);
        videoView.setBackgroundColor(Color.rgb(0, 0, 0));
        initLayoutManager();
        if (AppConfig.isDarkMode()) {
            StatusBarUtils.setDarkStyle(getActivity().getWindow());
        } else {
            StatusBarUtils.setLightStyle(getActivity().getWindow());
        }
        String tabTag = this.tabTag;
        // Tab 2 shows a background instead of the loading spinner.
        if (tabTag != null && tabTag.equals("2")) {
            binding.stateView.showStateBackground("video");
        } else {
            binding.stateView.showLoadingState();
        }
    }

    /**
     * After a delete on a visible feed with more than one item, a refresh is enough. With one item
     * or none, the player is released, hasReleasedVideo stops onResume from restarting it, the
     * container is reattached and the feed reloads. A hidden fragment in detail mode only
     * refreshes.
     */
    public final void refreshAfterDelete() {
        if (visibleToUser) {
            VBaseRvAdapter adapter = videoAdapter;
            if (adapter != null && adapter.getItems() != null && !videoAdapter.getItems().isEmpty()
                    && videoAdapter.getItems().size() > 1) {
                binding.refreshLayout.autoRefresh();
            } else {
                KltVideoView videoView = this.videoView;
                if (videoView != null) {
                    videoView.release();
                    this.videoView.releasePlayer(true);
                }
                hasReleasedVideo = true;
                attachVideoContainer(itemContainer);
                loadData(false);
            }
        } else if (isDetailMode()) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Switches the page to landscape. Paging and refresh are locked, portrait chrome is hidden,
     * the landscape overlay shows the current item, the video is laid out for landscape, and any
     * open comment, reply or view-count dialog is closed and dropped. Requires currentPosition to
     * be a valid index.
     */
    public final void enterLandscape() {
        layoutManager.setScrollEnabled(false);
        setRefreshEnabled(false);
        setBottomBarVisibility(View.GONE);
        controllerView.setViewIsVisible(true);
        controllerView.setFullScreenVisibility(View.GONE);
        binding.landscapeControlView.show();
        binding.landscapeControlView.setVisibility(View.VISIBLE);
        binding.landscapeControlView.setData(videoAdapter.getItems().get(currentPosition));
        controllerView.setDanmakLayoutParams(true);
        mediaController.setPauseViewVisibility(false);
        VideoItemAdapter adapter = videoAdapter;
        if (adapter != null) {
            adapter.setCompactMode(true);
        }
        binding.titleBar.getLeftImageButton().setVisibility(View.GONE);
        mediaController.setSeekBarVisibilityHorizontal(true);
        // The auto-hide timers start only while playing, so a paused landscape video keeps its
        // controls on screen.
        IjkVideoView videoView = this.videoView;
        if (videoView != null) {
            if (videoView.isPlaying()) {
                mediaController.startHorizontalHideTimer();
                binding.landscapeControlView.startHideTimer();
            }
            this.videoView.setVideoWidth(true);
        }
        binding.publishLayout.setVisibility(View.GONE);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // exitLandscape clears this flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DialogFragment fragment = commentDialog;
        if (fragment != null && fragment.getShowsDialog()) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        DialogFragment replyDialog = this.commentReplyDialog;
        if (replyDialog != null && replyDialog.getShowsDialog()) {
            this.commentReplyDialog.dismiss();
            this.commentReplyDialog = null;
        }
        DialogFragment countDialog = this.countListDialog;
        if (countDialog != null && countDialog.getShowsDialog()) {
            this.countListDialog.dismiss();
            this.countListDialog = null;
        }
    }

    /**
     * Registers the refresh, load-more, retry, banner and landscape-back listeners on views that
     * initView has already set up.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initListener() {
        // Needs a non-empty list whose last item is non-null. Series mode posts state 5 and loads
        // no further pages. Otherwise page is increased before loadMore reads it, for example 2
        // becomes 3.
        binding.refreshLayout.setOnLoadMoreListener(layout -> {
            VBaseRvAdapter adapter = videoAdapter;
            if (adapter != null && adapter.getItemCount() > 0
                    && videoAdapter.getItems().get(videoAdapter.getItemCount() - 1) != null) {
                isAutoLoadMore = false;
                if (seriesData != null) {
                    viewModel.stateLiveData.postValue(5);
                } else {
                    page++;
                    loadMore();
                }
            }
        });
        // Pull-to-refresh first resets the controls. Series detail reloads the series. Other modes
        // restart at page 1; the portal entry asks for page 1 outside load-more mode.
        binding.refreshLayout.setOnRefreshListener(layout -> {
            resetControllerView();
            if (isSeriesPlayDetail) {
                loadSeriesData();
            } else {
                page = 1;
                if (isPortalIn) {
                    viewModel.getPortalVideos(videoType, pageDetailsUuid, cardId, 1, false, orderBy);
                } else {
                    loadData(true);
                }
            }
        });
        // Retry shows the spinner and repeats the request for the current page. Portal keeps its
        // page, and other modes go through loadData without refresh.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoadingState();
            if (isPortalIn) {
                viewModel.getPortalVideos(videoType, pageDetailsUuid, cardId, page, false, orderBy);
            } else {
                loadData(false);
            }
        });
        binding.publishClose.setOnClickListener(view -> binding.publishLayout.setVisibility(View.GONE));
        binding.shareWechatFriend.setOnClickListener(view -> {
            if (!checkWeChatInstalled()) {
                return;
            }
            sharePublishedVideo(false);
        });
        binding.shareWechatMoments.setOnClickListener(view -> {
            if (!checkWeChatInstalled()) {
                return;
            }
            sharePublishedVideo(true);
        });
        // Back in landscape requests portrait (1 is SCREEN_ORIENTATION_PORTRAIT). The resulting
        // configuration change runs exitLandscape.
        binding.landscapeControlView.setOnBackViewListener(() -> getActivity().setRequestedOrientation(1));
    }

    /**
     * A real publish switches the banner to the share style and hides it after 10 seconds if the
     * activity is still alive. A draft hides the banner at once and shows a toast only on the
     * visible instance. Both paths clear isPublishing.
     */
    public final void handlePublishSuccess(ArticleVideoFrom from) {
        if (!from.isDraft) {
            publishVisibleRange = from.getVisibleRange();
            updatePublishTipsStyle(true);
            new Handler().postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    binding.publishLayout.setVisibility(View.GONE);
                }
            }, 10000L);
        } else {
            if (visibleToUser) {
                ToastUtils.makeText(getActivity(), getActivity().getResources().getString(R.string.video_home_save_report))
                        .show();
            }
            binding.publishLayout.setVisibility(View.GONE);
        }
        isPublishing = false;
    }

    /**
     * Visibility is forwarded only when the host activity is a FragmentHost. A
     * SmallVideoHomeFragment parent also updates its tab bar, and the root requests layout so the
     * freed or reclaimed space is applied.
     */
    public final void setBottomBarVisibility(int visibility) {
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setBottomBarVisibility(visibility);
            if (getParentFragment() instanceof SmallVideoHomeFragment) {
                ((SmallVideoHomeFragment) getParentFragment()).setTabBarVisibility(visibility);
                binding.getRoot().requestLayout();
            }
        }
    }

    /**
     * Inflates the binding with a dark refresh header and no auto load-more, reserves 56dp at the
     * bottom, and registers for EventBus. onDestroy unregisters.
     */
    @Override
    public void onCreateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        (binding = VideoFragmentSmallVideoBinding.inflate(inflater, group, false)).refreshLayout
                .setRefreshHeader(new VideoLoadingBlackHeader(getActivity()));
        binding.refreshLayout.setEnableAutoLoadMore(false);
        setContentRoot(binding.getRoot());
        ViewUtils.setPaddingBottom(binding.getRoot(), DensityUtils.dp2px(56.0F));
        EventBusHelper.register(this);
    }

    /**
     * After an edit, videoId points at the edited video and the matching source reloads: the
     * series, the portal page 1, or a located feed refresh. Topic detail simply closes its
     * activity. A new publish goes to locatePublishedVideo instead.
     */
    public void refreshAfterPublish(ArticleVideoFrom from) {
        page = 1;
        if (from != null && from.isEdit) {
            videoId = from.id;
            if (isSeriesPlayDetail) {
                loadSeriesData();
            } else if (isPortalIn) {
                viewModel.getPortalVideos(videoType, pageDetailsUuid, cardId, 1, false, orderBy);
            } else if (isTopicDetail) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                needLocateVideo = true;
                requestVideos(true);
            }
        } else {
            locatePublishedVideo();
        }
    }

    /**
     * My-videos shows a plain empty state. Other lists add a create button that asks the parent to
     * start publishing, through onPublishClicked or onCreateVideoClick depending on the parent
     * type.
     */
    public final void showEmptyState() {
        if (isMyVideos) {
            binding.stateView.showEmptyState();
            return;
        }
        binding.stateView.showEmptyState();
        binding.stateView.setStateCrated(getString(R.string.video_home_came));
        binding.stateView.setStateTextColor(R.color.host_white);
        binding.stateView.setOnSimpleStateCratedVideoListener(() -> {
            if (getParentFragment() instanceof SmallVideoHomeFragment) {
                ((SmallVideoHomeFragment) getParentFragment()).onPublishClicked();
            } else if ((getParentFragment() != null
                    ? getParentFragment().getChildFragmentManager().getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
                ((SmallVideoParentListener) getParentFragment()).onCreateVideoClick(binding.stateView);
            }
        });
    }

    /**
     * Only home tabs load lazily. Detail modes already loaded from parseArguments, so loading
     * again here would request twice.
     */
    @Override
    public void onLazyLoad() {
        if (!isDetailMode()) {
            loadFirstData();
        }
    }

    /**
     * Swaps the chosen series video, with its top flag, into the current slot and plays it. The
     * original is saved only on the first swap. This runs on the visible instance or in detail
     * mode. Example: selectPosition 2 copies series item 2 into currentPosition.
     */
    public final void handleSeriesSelect(SeriesVideoMainEventBean bean) {
        if (visibleToUser || isDetailMode()) {
            int selectPosition = bean.selectPosition;
            for (int i = 0; i < seriesVideoList.size(); i++) {
                if (i == selectPosition) {
                    SmallVideoDataDto dto = seriesVideoList.get(i);
                    dto.setIsTop(bean.isTop);
                    if (!isReplacedBySeries) {
                        originalVideo = videoAdapter.getItems().get(currentPosition);
                    }
                    videoAdapter.getItems().set(currentPosition, dto);
                    videoAdapter.notifyDataSetChanged();
                    playPosition(currentPosition);
                    isReplacedBySeries = true;
                }
            }
        }
    }

    /**
     * Sends one play-count record per prepare, with module KNOWLEDGE and type smallVideo.
     */
    public final void reportPlayCount(String ownerId, String resourceId) {
        VideoPlayCount count = new VideoPlayCount();
        count.module_id = "KNOWLEDGE";
        count.resource_type = "smallVideo";
        count.owner_id = ownerId;
        count.resource_id = resourceId;
        viewModel.reportPlayCount(count);
    }

    /**
     * Resets the banner: drafts get save text, uploads get "0%". Edits keep the banner hidden, so
     * isPublishing is set only when it is shown. The local cover path is loaded into the banner
     * and kept for sharing.
     */
    public final void showPublishProgress(ArticleVideoFrom from) {
        if (from.isDraft) {
            binding.publishStatus.setText(getActivity().getResources().getString(R.string.video_home_automatic_save_report));
            binding.publishTips.setText(getActivity().getResources().getString(R.string.video_home_publish_top_tips));
        } else {
            binding.publishStatus.setText(getActivity().getResources().getString(R.string.video_home_publish_uploading) + "0%");
            binding.publishTips.setText(getActivity().getResources().getString(R.string.video_home_check_video));
        }
        binding.publishLayout.setVisibility(from.isEdit ? View.GONE : View.VISIBLE);
        if (binding.publishLayout.getVisibility() == View.VISIBLE) {
            isPublishing = true;
        }
        binding.publishProgress.setProgress(0);
        publishCoverPath = from.path;
        ImageRequest request = ImageLoader.getInstance().load(publishCoverPath);
        request.bindContext(getActivity());
        request.into(binding.publishCover);
    }

    /**
     * Handles taps on the page. An offline tap in portrait does nothing. In landscape the tap
     * toggles the overlays and, if paused, forces them visible. In portrait it tracks the click,
     * toggles play or pause together with danmaku and the pause icon, and shows the controller.
     */
    public final void setPlayPauseListener(LikeView likeView) {
        likeView.setOnPlayPauseListener(() -> {
            if (!NetworkUtils.isConnected() && !isLandscape()) {
                return;
            }
            if (isLandscape()) {
                if (NetworkUtils.isConnected()) {
                    binding.landscapeControlView.toggle();
                    mediaController.toggleHorizontal();
                    if (!videoView.isPlaying()) {
                        binding.landscapeControlView.show();
                        mediaController.showHorizontal();
                    }
                }
                return;
            }
            EventTracker.getInstance().trackClick(videoView.isPlaying() ? "100116" : "100117", mediaController);
            if (videoView.isPlaying()) {
                videoView.pause();
                controllerView.pauseDanmaku();
                mediaController.setPauseViewVisibility(true);
            } else {
                videoView.start();
                controllerView.pauseDanmakuIfNeeded();
                mediaController.setPauseViewVisibility(false);
            }
            mediaController.setClickPause(true);
            mediaController.show();
        });
    }

    /**
     * Copies the top flag to every item with the same id. Series detail skips this, since it is
     * where the broadcast came from.
     */
    public final void updateTopState(SmallVideoDataDto dto) {
        if (!isSeriesPlayDetail) {
            for (SmallVideoDataDto item : videoAdapter.getItems()) {
                if (!StringUtils.isEmpty(dto.getId()) && dto.getId().equals(item.getId())) {
                    item.setIsTop(dto.getIsTop());
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes enterLandscape. The banner comes back only while publishing. Plain feeds re-enable
     * refresh and load-more, while the latest tab re-enables refresh only. Controls are shown with
     * both hide timers cancelled, so they stay until the user acts.
     */
    public final void exitLandscape() {
        binding.publishLayout.setVisibility(this.isPublishing ? View.VISIBLE : View.GONE);
        this.layoutManager.setScrollEnabled(true);
        if (myVideo == null && !isShare && !isTabLatest()) {
            setRefreshEnabled(true);
        } else if (isTabLatest()) {
            binding.refreshLayout.setEnabled(true);
            binding.refreshLayout.setEnableRefresh(true);
        }
        setBottomBarVisibility(View.VISIBLE);
        controllerView.setViewIsVisible(false);
        controllerView.setFullScreenVisibility(View.VISIBLE);
        binding.landscapeControlView.setVisibility(View.GONE);
        controllerView.setDanmakLayoutParams(false);
        // Offline, the pause icon is left as it is, because the network listener has already set
        // the loading state.
        if (NetworkUtils.isConnected()) {
            mediaController.setPauseViewVisibility(!this.videoView.isPlaying());
        }
        int visibility = isDetailMode() ? View.VISIBLE : View.GONE;
        binding.titleBar.getLeftImageButton().setVisibility(visibility);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        IjkVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.setVideoWidth(false);
        }
        mediaController.setSeekBarVisibilityHorizontal(false);
        mediaController.showHorizontal();
        binding.landscapeControlView.show();
        binding.landscapeControlView.cancelHideTimer();
        mediaController.cancelHorizontalHideTimer();
        VideoItemAdapter adapter = videoAdapter;
        if (adapter != null) {
            adapter.setCompactMode(false);
        }
    }

    /**
     * Follow changes from the profile space carry a Boolean in data.data and apply to the current
     * item's author. Requires currentPosition to be a valid index.
     */
    public final void handleFocusStatus(EventBusData data) {
        boolean follow = (Boolean) data.data;
        updateFollowState(videoAdapter.getItems().get(currentPosition).authorId, follow);
    }

    // Loads the next page in advance when five items are left.
    public final void preloadMore(int position) {
        // The check is an exact equality, so each page triggers one preload: with 20 items,
        // position 15 leaves 5. The latest tab never preloads, and series mode posts state 5
        // instead of requesting.
        if (videoAdapter.getItems().size() - position == 5) {
            isAutoLoadMore = true;
            if (seriesData != null) {
                viewModel.stateLiveData.postValue(5);
            } else if (!isTabLatest()) {
                page++;
                loadMore();
            }
        }
    }

    /**
     * Text longer than 30 characters is cut to its first 31 characters plus "...", so 40
     * characters become 31 and the ellipsis. The danmaku is added and resumed on a background
     * runner.
     */
    public final void handleCommentSuccess(EventBusData data) {
        DanMakBean bean = (DanMakBean) data.data;
        String content = bean.getContent();
        if (content.length() > 30) {
            bean.setContent(content.substring(0, 31) + "...");
        }
        if (controllerView != null) {
            BackgroundTaskRunner.getInstance().post(() -> {
                controllerView.addDanmaku(bean, 1, (byte) 0, false);
                controllerView.resumeDanmaku();
            });
        }
    }

    /**
     * The success style (white text, share buttons, close button) applies only when
     * publishVisibleRange is non-empty and not "1". Otherwise the orange in-progress style hides
     * the share and close controls.
     */
    public final void updatePublishTipsStyle(boolean success) {
        if (success && !StringUtils.isEmpty(publishVisibleRange) && !publishVisibleRange.equals("1")) {
            binding.publishStatus.setTextColor(getResources().getColor(R.color.host_white));
            binding.publishStatus.setText(getActivity().getResources().getString(R.string.video_home_uploading_success));
            binding.publishTips.setText(getActivity().getResources().getString(R.string.video_home_share_wechat_tips));
            binding.publishTips.setTextColor(getResources().getColor(R.color.video_color_999999));
            binding.shareWechatFriend.setVisibility(View.VISIBLE);
            binding.shareWechatMoments.setVisibility(View.VISIBLE);
            binding.publishClose.setVisibility(View.VISIBLE);
        } else {
            binding.publishStatus.setTextColor(getResources().getColor(R.color.video_fa6400));
            binding.publishTips.setTextColor(getResources().getColor(R.color.host_white));
            binding.shareWechatFriend.setVisibility(View.GONE);
            binding.shareWechatMoments.setVisibility(View.GONE);
            binding.publishClose.setVisibility(View.GONE);
        }
    }

    /**
     * After login the comment hint switches to its logged-in text, and the follow tab reloads
     * because it showed a login prompt before.
     */
    public final void handleLoginSuccess() {
        ControllerView controllerView = this.controllerView;
        if (controllerView != null) {
            controllerView.setCommentContents(getString(R.string.video_home_play_comment_say_something));
        }
        if (!StringUtils.isEmpty(tabTag) && tabTag.equals("0")) {
            loadData(true);
        }
    }

    /**
     * Ignored unless this fragment is tab 2.
     */
    public void setNeedNotifyParentRefresh(boolean needNotify) {
        if (!StringUtils.isEmpty(tabTag) && tabTag.equals("2")) {
            this.needNotifyParentRefresh = needNotify;
        }
    }

    /**
     * Every instance receives the broadcast, but only the one whose hash code matches the event's
     * eventHashCode shows the banner.
     */
    public final void handleUploadStart(EventBusData data) {
        ArticleVideoFrom from = (ArticleVideoFrom) data.data;
        if (from.eventHashCode != getEventHashCode()) {
            return;
        }
        showPublishProgress(from);
        updatePublishTipsStyle(false);
    }

    /**
     * Reloads page 1 of the general feed after series membership changed, and clears the title
     * background.
     */
    public final void refreshAfterRemoveJoins() {
        page = 1;
        viewModel.getVideos(1, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
        binding.titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.host_transparent));
    }

    /**
     * data.data is an Integer percentage. For example, 45 shows the uploading text followed by
     * "45%" and moves the bar to 45.
     */
    public final void handleUploadProgress(EventBusData data) {
        Integer progress = (Integer) data.data;
        binding.publishStatus.setText(
                getActivity().getResources().getString(R.string.video_home_publish_uploading) + progress + "%");
        binding.publishProgress.setProgress(progress.intValue());
    }

    /**
     * Replaces the screen with a no-permission page. Its two actions reset the integral tasks and
     * open the home screen, or go back.
     */
    public final void showShareNoData() {
        binding.titleBar.setVisibility(View.GONE);
        binding.stateView.showNoPermissionState(getActivity().getResources().getString(R.string.video_home_share_no_data));
        binding.stateView.setOnJustLookingBackListener(new VideoSimpleStateView.OnJustLookingBackListener() {
            @Override
            public void onJustLookingBack() {
                IntegralTaskManager.reset();
                BridgeHolder.getInstance().openHome(SmallVideoPagePlayFragment.this.getActivity(), "");
            }

            @Override
            public void onBackClick() {
                SmallVideoPagePlayFragment.this.getActivity().onBackPressed();
            }
        });
    }

    /**
     * Ignored on instances that are not visible, so their banner and isPublishing are left as they
     * are.
     */
    public final void handlePublishFail() {
        if (visibleToUser) {
            isPublishing = false;
            binding.publishLayout.setVisibility(View.GONE);
            ToastUtils.makeText(getActivity(), getActivity().getResources().getString(R.string.video_home_publish_fail)).show();
        }
    }

    /**
     * Reports a share of the current item. It needs the adapter and a valid currentPosition.
     */
    public final void reportShare() {
        if (videoAdapter != null) {
            ShareDataDto dto = new ShareDataDto();
            dto.resource_id = videoAdapter.getItems().get(currentPosition).getId();
            dto.resource_type = "smallVideo";
            dto.owner_id = videoAdapter.getItems().get(currentPosition).getAuthorId();
            shareViewModel.reportShare(dto);
        }
    }

    /**
     * data.data must be a Pair whose first element is the ArticleVideoFrom. Events from other
     * instances are ignored unless they are edits. The parent is then told, through
     * onVideoPublished or onPublishSuccess depending on its type.
     */
    public final void handlePublishSuccessEvent(EventBusData data) {
        Object eventData = data.data;
        CheckUtils.checkNotNull(eventData);
        Pair pair = (Pair) eventData;
        ArticleVideoFrom from = (ArticleVideoFrom) pair.first;
        if (from.eventHashCode != getEventHashCode() && !from.isEdit) {
            return;
        }
        handlePublishSuccess(from);
        if (getParentFragment() instanceof SmallVideoHomeFragment) {
            ((SmallVideoHomeFragment) getParentFragment()).onVideoPublished(from);
        } else if ((getParentFragment() != null
                ? getParentFragment().getChildFragmentManager().getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
            ((SmallVideoParentListener) getParentFragment()).onPublishSuccess(pair);
        }
    }

    /**
     * My-videos shows a plain empty view. Otherwise the button either opens login (toLogin), asks
     * a KnowledgeSmallVideoFrg parent to create a video or show all videos, or posts
     * video_list_all for any other parent.
     */
    public final void showStateTips(String hint, String createText, boolean toLogin, boolean createVideo) {
        if (isMyVideos) {
            binding.stateView.showEmptyState();
            return;
        }
        binding.stateView.setStateCrated(getString(R.string.video_home_came));
        binding.stateView.cratedText.setTextColor(getResources().getColor(R.color.host_white));
        binding.stateView.setStateHit(hint);
        binding.stateView.setStateCrated(createText);
        binding.stateView.getStateCrated().setOnClickListener(view -> {
            if (toLogin) {
                BridgeHolder.getInstance().login(getActivity(), "");
            } else if ((getParentFragment() != null
                    ? getParentFragment().getChildFragmentManager().getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
                if (createVideo) {
                    ((SmallVideoParentListener) getParentFragment()).onCreateVideoClick(view);
                    return;
                }
                ((SmallVideoParentListener) getParentFragment()).showAllVideos();
                binding.stateView.hideState();
            } else {
                EventBusHelper.post(new EventBusData("video_list_all"));
            }
        });
    }

    /**
     * Uses the same hash-code filter as the publish success event before reloading the list.
     */
    public final void handleUpdateAllList(EventBusData data) {
        ArticleVideoFrom from = (ArticleVideoFrom) data.data;
        if (from.eventHashCode != getEventHashCode() && !from.isEdit) {
            return;
        }
        refreshAfterPublish(from);
    }

    /**
     * Replaces the adapter content. With data, currentPosition becomes -1 and targetPosition 0, so
     * onInitComplete binds item 0 even if index 0 was playing before. An empty list shows a create
     * prompt, gives the title bar its opaque color and releases the player.
     */
    public final void refreshList(List<SmallVideoDataDto> list) {
        if (videoAdapter == null) {
            return;
        }
        binding.titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.host_transparent));
        videoAdapter.clear();
        if (!list.isEmpty()) {
            videoAdapter.addItems(list);
            currentPosition = -1;
            targetPosition = 0;
            layoutManager.scrollToPosition(0);
            layoutManager.setStackFromEnd(true);
        } else {
            binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
            showStateTips(getString(R.string.video_simple_state_not_data_hit),
                    getString(R.string.video_simple_state_crated), false, true);
            videoView.release();
        }
    }

    /**
     * Checks bounds before updating, because this event can arrive from dialogs while the list is
     * empty or being replaced.
     */
    public final void handleCountListUpdate(EventBusData data) {
        VideoCountUpDataEventBean bean = (VideoCountUpDataEventBean) data.data;
        if (bean != null && videoAdapter != null && currentPosition >= 0
                && currentPosition < videoAdapter.getItems().size()
                && !StringUtils.isEmpty(bean.getFollowUserId())) {
            updateFollowState(bean.getFollowUserId(), bean.isFollow());
        }
    }

    /**
     * The query is built even outside topic mode; the view model also receives isTopicDetail. It
     * asks for 10 items of the current page with sorting "1D" and topicTag as the only tag.
     */
    public final void buildTopicRequest() {
        TopicDetailsDto dto = new TopicDetailsDto();
        dto.limit = 10;
        dto.page = page;
        dto.sorting = "1D";
        ArrayList<String> list = new ArrayList<>();
        list.add(topicTag);
        dto.tags = list;
        topicRequestJson = new Gson().toJson(dto);
    }

    /**
     * Forwards a non-null Integer visibility to the current page's controller.
     */
    public final void handleDanmuVisibility(EventBusData data) {
        Integer visibility = (Integer) data.data;
        if (visibility != null) {
            controllerView.setDanmuVisibility(visibility);
        }
    }

    /**
     * The cover hidden once the video started (by HideViewsTimer): kept as the current cover view.
     */
    public static void setHiddenImage(SmallVideoPagePlayFragment fragment, ImageView cover) {
        fragment.coverView = cover;
    }

    /**
     * The black mask hidden once the video started (by HideViewsTimer): kept as the current one.
     */
    public static void setHiddenView(SmallVideoPagePlayFragment fragment, View black) {
        fragment.blackView = black;
    }

    /**
     * Runs once the source is ready. It credits the view for logged-in users, sets controller
     * state 333, and pauses if the fragment became hidden, invisible or paused meanwhile (detail
     * modes excepted). Item 0 also earns play credit if playing. It then handles orientation, and
     * a HideViewsTimer with 500 ms values hides the cover and mask.
     */
    public final void setPreparedListener(SmallVideoDataDto dto, int position, ImageView cover, View black) {
        videoView.setOnPreparedListener(player -> {
            if (BridgeHolder.getInstance().isLogin()) {
                IntegralActions.reportView(getActivity(), dto.getId(), "smallVideo");
            }
            mediaController.setCurrentState(333);
            if ((fragmentHidden || !visibleToUser || isPaused) && !isDetailMode()) {
                videoView.pause();
                isPaused = false;
            }
            if (BridgeHolder.getInstance().isLogin() && position == 0 && videoView.isPlaying()) {
                IntegralDelegate.reportPlay(getActivity(), dto.getId(), "smallVideo");
            }
            onVideoPrepared(dto);
            new HideViewsTimer(this, 500L, 500L, cover, black).start();
        });
    }

    /**
     * A shared link has only one video, so it goes back. Other modes refresh or reload through
     * refreshAfterDelete.
     */
    public final void handleVideoDeleted() {
        if (isShare) {
            Objects.requireNonNull(getActivity()).onBackPressed();
            return;
        }
        refreshAfterDelete();
    }

    /**
     * The paging layout manager drives playback. A page selection or the end of the first layout
     * leads to playPosition.
     */
    public final void initLayoutManager() {
        ViewPagerLayoutManager manager = layoutManager = new ViewPagerLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.scrollToPosition(0);
        layoutManager.setPageListener(new OnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // An offline page change still goes on, after a toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.makeShortText(SmallVideoPagePlayFragment.this.getActivity(),
                            SmallVideoPagePlayFragment.this.getActivity().getResources()
                            .getString(R.string.video_small_no_net_work)).show();
                }
                isPlayCompleted = false;
                // Every page change disables rotation and forces portrait. onVideoPrepared
                // re-enables rotation for wide videos.
                orientationListener.disable();
                SmallVideoPagePlayFragment.this.getActivity().setRequestedOrientation(1);
                mediaController.setLoadingGif(false);
                // The preload check runs before the same-page check, so it also runs when the same
                // page is reported again.
                preloadMore(position);
                if (position != currentPosition) {
                    resetControllerView();
                }
                if (position == currentPosition) {
                    return;
                }
                // Shows the old page's cover and mask again before the container leaves it, so
                // that page does not show a frozen frame.
                if (coverView != null) {
                    coverView.setVisibility(View.VISIBLE);
                    blackView.setVisibility(View.VISIBLE);
                }
                if (controllerView != null) {
                    controllerView.stopDanmaku();
                }
                // Puts back the original item that a series selection replaced, before leaving the
                // page.
                if (originalVideo != null && isReplacedBySeries) {
                    videoAdapter.getItems().set(currentPosition, originalVideo);
                    isReplacedBySeries = false;
                    videoAdapter.notifyDataSetChanged();
                }
                if (controllerView != null) {
                    controllerView.releaseDanmaku();
                }
                playPosition(position);
            }

            @Override
            public void onInitComplete() {
                // After layout, plays targetPosition unless it is already bound. This is how
                // playback starts after the first list, a refresh (0) or a load-more (current +
                // 1).
                if (targetPosition == currentPosition) {
                    return;
                }
                playPosition(targetPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {}
        });
    }

    /**
     * When the share dialog exists, the delete item (type 3) is appended after 500 ms and the
     * dialog updated. Otherwise the flag is stored for buildShareMenuItems.
     */
    public final void handleManagerEvent() {
        if (shareDialog != null) {
            BackgroundExecutor.getInstance().postDelayed(value -> {
                shareMenuItems.add(new ShareItem(R.drawable.common_delete_round, getString(R.string.video_share_deleted), 3));
                shareDialog.updateExtraItems(shareMenuItems);
            }, 500L);
        } else {
            isManager = true;
        }
    }

    /**
     * Offline only shows a toast. Confirming deletes this one id through shareViewModel, and the
     * result reaches the deleteLiveData observer.
     */
    public final void showDeleteDialog(SmallVideoDataDto dto, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.makeShortText(getContext().getApplicationContext(), getString(R.string.video_small_no_net_work)).show();
            return;
        }
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.setContent(getContext().getResources().getString(R.string.video_dialog_delete));
        dialog.setConfirmButton(getContext().getResources().getString(R.string.video_delete), (dialogInterface, which) -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(dto.getId());
            shareViewModel.deleteVideos(list);
            dialog.dismiss();
        });
        dialog.setCancelButton(getContext().getResources().getString(R.string.video_persist),
                (dialogInterface, which) -> dialog.dismiss());
        dialog.setButtonTextColor(getContext().getResources().getColor(R.color.video_0D94FF));
        dialog.show();
        EventTracker.getInstance().trackClick("100121", view);
    }

    /**
     * A visible non-series feed with more than one item refreshes when a series changes. Series
     * detail ignores the event.
     */
    public final void handleSeriesRefresh() {
        boolean canRefresh = visibleToUser && !isSeriesPlayDetail && videoAdapter != null;
        boolean hasMore = canRefresh && videoAdapter.getItems() != null && !videoAdapter.getItems().isEmpty()
                && videoAdapter.getItems().size() > 1;
        if (canRefresh && hasMore) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Offline only shows a toast. Otherwise PublishActivity opens in edit mode with the item; the
     * edit comes back as an isEdit publish event.
     */
    public final void editVideo(SmallVideoDataDto dto, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.makeShortText(getContext().getApplicationContext(), getString(R.string.video_small_no_net_work)).show();
            return;
        }
        Intent intent = new Intent(getContext(), PublishActivity.class);
        intent.putExtra("edit_data", dto);
        intent.putExtra("edit_status", true);
        getContext().startActivity(intent);
        EventTracker.getInstance().trackClick("100120", view);
    }

    /**
     * Toggles follow for the current item's author. Empty ids and the user's own videos are
     * skipped, offline shows a toast, and the result reaches followLiveData or unFollowLiveData.
     */
    public final void followAuthor() {
        SmallVideoDataDto dto = videoAdapter.getItems().get(currentPosition);
        String author = dto.getAuthorId();
        if (TextUtils.isEmpty(author)) {
            return;
        }
        String userId = UserSession.getInstance().getUserId();
        if (!StringUtils.isEmpty(userId) && userId.equals(author)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.makeShortText(getContext(), getString(R.string.video_small_no_net_work)).show();
            return;
        }
        if (dto.isFollow) {
            viewModel.unFollow(author);
        } else {
            viewModel.follow(getContext(), author);
        }
    }

    /**
     * Pinning is refused once the view model's top count reaches 3, for example with 3 already
     * pinned. Unpinning has no limit. Results reach topLiveData.
     */
    public final void toggleTop(SmallVideoDataDto dto, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.makeShortText(getContext().getApplicationContext(), getString(R.string.video_small_no_net_work)).show();
            return;
        }
        if (dto.getIsTop().intValue() == 0) {
            if (viewModel.getTopCount() >= 3) {
                ToastUtils.makeShortText(getContext().getApplicationContext(),
                        getContext().getResources().getString(R.string.video_share_top_max_number)).show();
                return;
            }
            EventTracker.getInstance().trackClick("100122", view);
            shareViewModel.setTop(dto.getId());
        } else {
            EventTracker.getInstance().trackClick("100123", view);
            shareViewModel.cancelTop(dto.getId());
        }
    }

    /**
     * Reads every mode argument. Later keys win: topic and portal ids override the external id,
     * and their positions switch pageSize to 10. Integer.parseInt throws on a non-numeric
     * position.
     */
    public final void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabTag = arguments.getString("tabTag");
            videoId = arguments.getString("video_home_external_video_id");
            isShare = arguments.getBoolean("video_home_isShare");
            tenantId = arguments.getString("tenantId");
            authorId = arguments.getString("video_home_external_author_id");
            String externalPosition = arguments.getString("video_home_external_position");
            if (!StringUtils.isEmpty(externalPosition)) {
                // Position to page with 20 per page: position 45 gives 45 / 20 + 1 = 3, and
                // position 19 gives page 1.
                page = Integer.parseInt(externalPosition) / pageSize + 1;
            }
            isMyVideos = arguments.getBoolean("video_home_external_get_my_videos", false);
            myVideo = (SmallVideoDataDto) arguments.getSerializable("myVideo");
            seriesData = (VideoSeriesDataDto) arguments.getSerializable("SERIES_VIDEO");
            seriesOriginVideo = (SmallVideoDataDto) arguments.getSerializable("SERIES_VIDEO_ORIGN");
            // Start index within a series, or 0 when the key is absent.
            targetPosition = arguments.getInt("SERIES_POSITION");
            isSeriesPlayDetail = arguments.getBoolean("SERIES_PLAY_DETAIL");
            isTopicDetail = arguments.getBoolean("video_home_topic_is_topic_detail");
            String topicPosition = arguments.getString("video_home_topic_position");
            String topicVideoId = arguments.getString("video_home_topic_video_id");
            if (!StringUtils.isEmpty(topicVideoId)) {
                videoId = topicVideoId;
            }
            topicTag = arguments.getString("video_home_topic_tag");
            if (!StringUtils.isEmpty(topicPosition)) {
                pageSize = 10;
                // Topic positions use 10 per page: position 25 gives 25 / 10 + 1 = 3.
                page = Integer.parseInt(topicPosition) / pageSize + 1;
            }
            isFirstIdVideos = arguments.getBoolean("isFirstIdVideos");
            isPortalIn = arguments.getBoolean("video_home_portal_is_in");
            videoType = arguments.getInt("videoType");
            orderBy = arguments.getInt("orderBy");
            String portalPage = arguments.getString("page");
            if (!StringUtils.isEmpty(portalPage)) {
                pageSize = 10;
                // Portal start positions also use 10 per page: "35" gives 35 / 10 + 1 = 4.
                page = Integer.parseInt(portalPage) / pageSize + 1;
            }
            String portalVideoId = arguments.getString("videoId");
            if (!StringUtils.isEmpty(portalVideoId)) {
                videoId = portalVideoId;
            }
            pageDetailsUuid = arguments.getString("pageDetailsUuid");
            cardId = arguments.getString("cardId");
        }
        // Detail modes load here because onLazyLoad skips them.
        if (isDetailMode()) {
            loadFirstData();
        }
    }

    /**
     * Menu type 1 toggles top, 2 edits and 3 deletes, matching the ShareItem types in
     * buildShareMenuItems. Other types are ignored.
     */
    public final void handleShareMenuClick(SmallVideoDataDto dto, View view, int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    showDeleteDialog(dto, view);
                }
            } else {
                editVideo(dto, view);
            }
        } else {
            toggleTop(dto, view);
        }
    }

    /**
     * Identity sent with publish events so that each instance reacts only to uploads it started.
     */
    public int getEventHashCode() {
        return hashCode();
    }

    /**
     * Shows the care dialog when the travel item differs from the last stored id and was issued
     * more than 86400000 ms (24 hours) ago. The LiveData is then set to null and the id stored in
     * preferences, so the same item is not offered again.
     */
    public final void showUserTravelDialog(SmallVideoUserTravelDataDto dto) {
        if (dto != null && !AppContext.isActivityInvalid(getActivity())) {
            String lastVideoId = PreferenceUtils.getString("video", "LASTVIDEOID", null);
            if (!StringUtils.isEmpty(dto.getId()) && dto.getId().equals(lastVideoId)) {
                return;
            }
            String issueTime = dto.getIssueTime();
            if (issueTime != null) {
                // A null issue time skips the dialog, and so does an issue less than a day old.
                long issueMillis = DateUtils.parseToMillis(issueTime, "yyyy-MM-dd HH:mm:ss");
                if (Calendar.getInstance().getTime().getTime() - issueMillis > 86400000L) {
                    CareDialog dialog = new CareDialog(getActivity(), dto);
                    dialog.setListener(view -> {
                        if (getParentFragment() instanceof SmallVideoHomeFragment) {
                            ((SmallVideoHomeFragment) getParentFragment()).onPublishClicked();
                        } else if ((getParentFragment() != null
                                ? getParentFragment().getChildFragmentManager().getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
                            ((SmallVideoParentListener) getParentFragment()).onCreateVideoClick(view);
                        }
                    });
                    dialog.show();
                    viewModel.userTravelLiveData.setValue(null);
                    PreferenceUtils.putString("video", "LASTVIDEOID", dto.getId());
                }
            }
        }
    }

    /**
     * Opens the danmaku input without picture picking. Sending posts a comment on this video and
     * author, and the result goes to handleCommentResult.
     */
    public final void showDanmakuDialog(SmallVideoDataDto dto) {
        (commentReplyDialog = new CommentReplyDialog()).setShowPicture(false);
        commentReplyDialog.setHint(getString(R.string.video_home_danmaku_hint));
        commentReplyDialog.setOnActionClickListener(new CommentReplyDialog.OnActionClickListener() {
            @Override
            public void onSendClick(View view) {
                String content = commentReplyDialog.getInputText();
                commentReplyDialog.sendComment("", dto.getId(), "smallVideo", "", "", dto.getAuthorId(), content);
            }

            @Override
            public void onCancelClick(View view) {}
        });
        commentReplyDialog.setOnCommentResultListener(result -> handleCommentResult(result, dto));
        commentReplyDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Clear screen applies only in portrait. It hides the page content and makes the bottom bar
     * INVISIBLE, so its space stays reserved.
     */
    public final void enterClearScreen() {
        if (isLandscape()) {
            return;
        }
        controllerView.setViewIsVisible(true);
        setBottomBarVisibility(View.INVISIBLE);
    }

    /**
     * Creates a 58dp popup around a new animation view, shifted 13dp left and 46dp up from the
     * anchor's lower-left corner. It dismisses when the animation ends or is cancelled, or when
     * the view detaches.
     */
    public final LottieAnimationView showLikePopup(View anchor) {
        LottieAnimationView animationView = new LottieAnimationView(getContext());
        int size = DensityUtils.dp2px(58.0F);
        PopupWindow popupWindow = new PopupWindow(animationView, size, size);
        int offsetY = DensityUtils.dip2px(anchor.getContext(), 46.0F);
        popupWindow.showAsDropDown(anchor, -DensityUtils.dip2px(anchor.getContext(), 13.0F), -offsetY);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        animationView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {
                popupWindow.dismiss();
            }

            @Override
            public void onViewAttachedToWindow(View view) {}
        });
        return animationView;
    }

    /**
     * Rebuilds the menu for this item before showing it. Link sharing is disabled when the visible
     * range is "1" or the status is "0". Menu taps go to handleShareMenuClick, and a result type
     * of 0 or 2 counts as a share.
     */
    public final void showShareDialog(SmallVideoDataDto dto, View view) {
        if (dto == null) {
            return;
        }
        ShareData data = buildShareData(dto);
        buildShareMenuItems(dto);
        String status = dto.getStatus();
        String visibleRange = dto.getVisibleRange();
        boolean canShare = (StringUtils.isEmpty(visibleRange) || !visibleRange.equals("1"))
                && (StringUtils.isEmpty(status) || !status.equals("0"));
        shareDialog = ShareMenuUtils.showShareDialog(getActivity(), data, canShare, true, shareMenuItems,
                type -> handleShareMenuClick(dto, view, type), type -> {
                    if (type == 0 || type == 2) {
                        handleShareSuccess(dto, data);
                    }
                });
    }

    /**
     * Shows the guide on the next main-thread turn, only while the hint is visible and the
     * activity alive. A background task closes it 5 seconds later.
     */
    public final void showShareGuide() {
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing() && userVisibleHint) {
                shareGuidePopup = GuidePopupUtils.showShareGuide(controllerView.getShareLayout());
                hasShownShareGuide = true;
            }
        }, 0L);
        BackgroundExecutor.getInstance().postDelayed(value -> {
            PopupWindow shareGuidePopup = this.shareGuidePopup;
            if (shareGuidePopup != null && shareGuidePopup.isShowing()) {
                this.shareGuidePopup.dismiss();
            }
        }, 5000L);
    }

    /**
     * Sets the enabled state, pull refresh and load-more together.
     */
    public final void setRefreshEnabled(boolean enabled) {
        binding.refreshLayout.setEnabled(enabled);
        binding.refreshLayout.setEnableRefresh(enabled);
        binding.refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Picks the cover URL, falls back to the school logo, and uses the default image when both are
     * empty. Glide loads it into a 150x150 target and then opens the share dialog. On failure the
     * dialog opens with the previous shareBitmap. The loading spinner is dismissed either way.
     */
    public void loadShareCover(SmallVideoDataDto dto, View view) {
        String coverUrl = SchoolManager.getInstance().getSchoolLogo();
        Object model = coverUrl;
        if (!StringUtils.isEmpty(dto.getCoverUrl())) {
            coverUrl = dto.getCoverUrl();
            model = coverUrl;
        }
        Glide.with(getContext()).asBitmap()
                .load(StringUtils.isEmpty(coverUrl) ? Integer.valueOf(R.mipmap.video_common_college) : model)
                .error(R.mipmap.video_common_college).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap bitmap, Object resourceModel, Target<Bitmap> target,
                    DataSource source, boolean isFirstResource) {
                dismissLoading();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Keeps bitmaps up to 150x150. Larger ones, such as 720x1280, go through
                // scaleBitmap with 150 by 150.
                if (width <= 150 && height <= 150) {
                    shareBitmap = bitmap;
                } else {
                    shareBitmap = BitmapUtils.scaleBitmap(bitmap, 150.0F, 150.0F);
                }
                showShareDialog(dto, view);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e,
                    Object resourceModel, Target<Bitmap> target, boolean isFirstResource) {
                dismissLoading();
                showShareDialog(dto, view);
                return false;
            }
        }).submit(150, 150);
    }

    /**
     * Requests the next page in load-more mode. Portal uses its own API. Tab 0 and tab 1 use the
     * follow and latest APIs, and no tab or any other tab uses the general feed with a freshly
     * built topic JSON.
     */
    public final void loadMore() {
        if (isPortalIn) {
            viewModel.getPortalVideos(videoType, pageDetailsUuid, cardId, page, true, orderBy);
        } else {
            if (StringUtils.isEmpty(this.tabTag)) {
                buildTopicRequest();
                viewModel.loadMoreVideos(page, pageSize, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
                return;
            }
            switch (this.tabTag) {
                case "0":
                    viewModel.getFollowVideos(page, true);
                    break;
                case "1":
                    viewModel.getLatestVideos(page, true);
                    break;
                default:
                    buildTopicRequest();
                    viewModel.loadMoreVideos(page, pageSize, isMyVideos, authorId, isTopicDetail, topicRequestJson,
                            videoId);
                    break;
            }
        }
    }

    /**
     * The title is the section title, " | ", then the video title. The description has three
     * lines: school, author text (the author id when the name is empty) and view count. The share
     * URL also becomes the card's QR code target.
     */
    @NotNull
    public final ShareData buildShareData(SmallVideoDataDto dto) {
        String authorText = TextUtils.isEmpty(dto.getAuthor()) ? dto.getAuthorId()
                : dto.getAuthor() + getString(R.string.video_share_the_video);
        String viewCount = NumberFormatUtils.formatCount(dto.getViewCount());
        String description = getString(R.string.video_share_msg_school, SchoolManager.getInstance().getDisplaySchoolName()) + "\n"
                + authorText + "\n" + viewCount
                + getContext().getResources().getString(R.string.video_share_the_video_count);
        ShareData data = ShareMenuUtils.createShareData(getString(R.string.video_small_title) + " | " + dto.getTitle(),
                description, ShareMenuUtils.getShareUrl(dto.getId(), dto.getVisibleRange()),
                ShareMenuUtils.compressBitmap(shareBitmap), 0);
        ShareVideoBean bean = new ShareVideoBean();
        bean.cardType = "video";
        bean.title = dto.getTitle();
        bean.playNum = viewCount;
        bean.likeNum = NumberFormatUtils.formatCount(dto.getLikeCount());
        bean.author = dto.getAuthor();
        bean.lecturerAvatarUrl = dto.getAvatarUrl();
        bean.detailUrl = dto.getCoverUrl();
        bean.QRCodeURl = data.url;
        bean.resourceType = "smallVideo";
        data.shareBean = bean;
        return data;
    }

    /**
     * Shares the last published video to a WeChat friend or the timeline, using the id and title
     * saved in preferences. The view count is formatted from 0. It runs only when a local cover
     * exists; it then hides the banner, clears the saved id and reports the share 500 ms later.
     */
    public final void sharePublishedVideo(boolean toTimeline) {
        String publishedId = PreferenceUtils.getString("smallVideo", "sp_publish_video_id", "");
        String title = getString(R.string.video_small_title) + " | "
                + PreferenceUtils.getString("smallVideo", "sp_publish_video_title", "");
        String url = ShareMenuUtils.getShareUrl(publishedId, publishVisibleRange);
        String userName = UserSession.getInstance().getUserName();
        String account = UserSession.getInstance().getAccount();
        String authorText = !TextUtils.isEmpty(userName)
                ? userName + getContext().getResources().getString(R.string.video_share_the_video) : account;
        String viewCount = NumberFormatUtils.formatNumber(0);
        String description = getString(R.string.video_share_msg_school, BridgeHolder.getInstance().getSchoolName()) + "\n"
                + authorText + "\n" + viewCount
                + getContext().getResources().getString(R.string.video_share_the_video_count);
        if (!StringUtils.isEmpty(publishCoverPath)) {
            Bitmap cover = BitmapUtils.decodeFile(publishCoverPath, 150, 150);
            Bitmap playIcon = BitmapUtils.resizeBitmap(((BitmapDrawable) getContext().getDrawable(R.mipmap.video_share_play))
                    .getBitmap(), DensityUtils.dp2px(14.0F), DensityUtils.dp2px(14.0F));
            Bitmap thumb = BitmapUtils.mergeBitmap(cover, playIcon);
            if (toTimeline) {
                BridgeHolder.getInstance().shareWeChatTimeline(getActivity(), url, title, description, thumb);
            } else {
                BridgeHolder.getInstance().shareWeChatFriend(getActivity(), url, title, description, thumb);
            }
            binding.publishLayout.setVisibility(View.GONE);
            PreferenceUtils.saveString("smallVideo", "sp_publish_video_id", "");
            new Handler().postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    reportShare();
                }
            }, 500L);
            if (thumb != null) {
                thumb.recycle();
                playIcon.recycle();
            }
        }
    }

    /**
     * Asks for manager permission only on another user's video. The author already gets delete in
     * buildShareMenuItems.
     */
    public final void checkManager(SmallVideoDataDto dto) {
        String author = dto.getAuthorId();
        String userId = UserSession.getInstance().getUserId();
        if (author != null && !author.equals(userId)) {
            shareViewModel.checkManagerPermission();
        }
    }

    /**
     * Reports the share count when the adapter exists, and integral credit with the card's
     * resource type.
     */
    public final void handleShareSuccess(SmallVideoDataDto dto, ShareData data) {
        if (videoAdapter != null) {
            reportShare();
        }
        String id = dto.getId();
        IntegralActions.reportShare(getActivity(), id, data.shareBean.resourceType);
    }

    /**
     * Opens PlaySeriesActivity with the series, the origin video and that video's index in the
     * series, found by SeriesView.findPosition.
     */
    public final void openSeries(SmallVideoDataDto video, VideoSeriesDataDto series) {
        Intent intent = new Intent(getActivity(), PlaySeriesActivity.class);
        intent.putExtra("SERIES_VIDEO", series);
        intent.putExtra("SERIES_VIDEO_ORIGN", video);
        intent.putExtra("SERIES_POSITION", SeriesView.findPosition(series.getVideoData(), video.getId()));
        startActivity(intent);
    }

    /**
     * On completion the cover is shown again. After 200 ms, if the activity is alive, the
     * container is reattached, rebuilt and the same item prepared again, so the video loops.
     */
    public final void initPlayerListeners() {
        videoView.setOnCompletionListener(player -> {
            isPlayCompleted = true;
            ImageView coverView = this.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
                blackView.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    attachVideoContainer(itemContainer);
                    resetVideoContainer();
                    prepareVideo(currentPosition, this.coverView, blackView);
                }
            }, 200L);
        });
        videoView.setOnBufferingListener(new FragmentPlayerListener(this));
        // Offline errors return true with no toast. Other errors show a toast, set state 331 and
        // return false.
        videoView.setOnErrorListener((player, what) -> {
            if (!NetworkUtils.isConnected()) {
                return true;
            }
            ToastUtils.makeShortText(getActivity(), getActivity().getResources().getString(R.string.video_home_player_err)).show();
            mediaController.setCurrentState(331);
            return false;
        });
        // The playing state updates the controller state, stops the loading gif, and attaches or
        // detaches the danmaku player.
        videoView.setPlayingListener((playing, state) -> {
            mediaController.setCurrentState(state);
            mediaController.setLoadingGif(false);
            ControllerView controllerView = this.controllerView;
            if (controllerView != null) {
                if (playing) {
                    controllerView.onPlayerAttached();
                } else {
                    controllerView.onPlayerDetached();
                }
            }
        });
    }

    /**
     * Registers a connectivity receiver, which onDestroy unregisters. Losing the network pauses a
     * playing video with a toast and loading gif. Regaining it resumes a non-playing video only if
     * the fragment is shown, not stopped, and visible or in detail mode.
     */
    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkBroadcast = new KltNetworkBroadcast();
        getActivity().registerReceiver(networkBroadcast, filter);
        networkBroadcast.setOnNetworkChangeListener(connected -> {
            boolean canPlay = !fragmentHidden && !isStopped && (visibleToUser || isDetailMode());
            IjkVideoView videoView;
            boolean needResume;
            // needResume is true only for a connected event while the player exists and is not
            // playing.
            if (connected && (videoView = this.videoView) != null && !videoView.isPlaying()) {
                needResume = true;
            } else {
                needResume = false;
            }
            VBaseRvAdapter adapter = videoAdapter;
            if (adapter != null && adapter.getItems().size() > 0) {
                if (!connected) {
                    IjkVideoView playingView = this.videoView;
                    if (playingView != null && playingView.isPlaying()) {
                        this.videoView.pause();
                        ToastUtils.makeShortText(getActivity(),
                                getActivity().getResources().getString(R.string.video_small_no_net_work)).show();
                        mediaController.setLoadingGif(true);
                        mediaController.setHorizontalPauseImageDrawable(false);
                        if (isLandscape()) {
                            binding.landscapeControlView.cancelHideTimer();
                            mediaController.cancelHorizontalHideTimer();
                        }
                        return;
                    }
                }
                if (canPlay && needResume) {
                    resumePlay();
                    if (isLandscape()) {
                        binding.landscapeControlView.startHideTimer();
                        mediaController.startHorizontalHideTimer();
                    }
                    showMobileNetworkTips();
                }
            }
        });
    }

    /**
     * Creates the adapter. For my-videos, topic and portal, targetPosition comes from the view
     * model's index of videoId, and the list scrolls there only if the id is present. A series
     * with an origin video scrolls to the position from the arguments.
     */
    public final void initAdapter(List<SmallVideoDataDto> list) {
        VideoItemAdapter adapter = videoAdapter = new VideoItemAdapter(getActivity(), list);
        binding.recyclerView.setAdapter(adapter);
        if (isMyVideos || isTopicDetail || isPortalIn) {
            targetPosition = viewModel.getPositionById(videoId);
            for (SmallVideoDataDto dto : list) {
                if (!StringUtils.isEmpty(dto.getId()) && dto.getId().equals(videoId)) {
                    LinearLayoutManager manager = this.layoutManager;
                    if (manager != null) {
                        manager.scrollToPosition(targetPosition);
                        this.layoutManager.setStackFromEnd(true);
                    }
                }
            }
        }
        if (seriesData != null && seriesOriginVideo != null) {
            LinearLayoutManager manager = this.layoutManager;
            if (manager != null) {
                manager.scrollToPosition(targetPosition);
                this.layoutManager.setStackFromEnd(true);
            }
        }
    }

    /**
     * True for every entry other than a home tab. Detail modes load in parseArguments, resume
     * without the visible-hint check, and show the title back button.
     */
    public final boolean isDetailMode() {
        boolean singleEntry = myVideo != null || isSeriesPlayDetail || isShare;
        boolean listEntry = isTopicDetail || isMyVideos || isPortalIn;
        return singleEntry || listEntry || isFirstIdVideos;
    }

    /**
     * Rotation sensing is enabled only when the landscape button is shown or clear screen is on.
     */
    public final void enableOrientationIfNeeded() {
        if (controllerView.getLandscapeView().getVisibility() == View.VISIBLE || isClearScreen) {
            orientationListener.enable();
        }
    }

    /**
     * Runs enterLandscape or exitLandscape for the new orientation, then updates the landscape
     * pause icon. Nothing happens before a page has been bound.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (controllerView == null) {
            return;
        }
        if (isLandscape()) {
            enterLandscape();
        } else {
            exitLandscape();
        }
        mediaController.setHorizontalPauseImageDrawable(videoView.isPlaying());
    }

    /**
     * Unregisters the receiver and EventBus, releases the player and danmaku, abandons both audio
     * focus requests and recycles the share bitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkBroadcast != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(networkBroadcast);
        }
        KltVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.release();
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        ControllerView controllerView = this.controllerView;
        if (controllerView != null) {
            controllerView.releaseDanmaku();
        }
        EventBusHelper.unregister(this);
        if (bottomDialog != null) {
            bottomDialog = null;
        }
        Bitmap shareBitmap = this.shareBitmap;
        if (shareBitmap != null) {
            shareBitmap.recycle();
            this.shareBitmap = null;
        }
        if (shareDialog != null) {
            shareDialog = null;
        }
        AudioManager focusAudioManager = this.focusAudioManager;
        if (focusAudioManager != null) {
            focusAudioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * EventBus actions are dispatched on the main thread by their action string. Unknown actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData data) {
        switch (data.action) {
            case "VIDEO_IS_MANAGER":
                handleManagerEvent();
                break;
            case "login_success":
                handleLoginSuccess();
                break;
            case "SMALL_VIDEO_PUBLISH_UPDATE_ALL_LIST":
                handleUpdateAllList(data);
                break;
            case "VIDEO_PUBLISH_SUCCESS":
                handlePublishSuccessEvent(data);
                break;
            case "VIDEO_PUBLISH_FAIL":
                handlePublishFail();
                break;
            case "VIDEO_UPLOAD_START":
                handleUploadStart(data);
                break;
            case "VIDEO_UPLOAD_PROGRESS":
                handleUploadProgress(data);
                break;
            case "VIDEO_DANMU_VISIBILITY":
                handleDanmuVisibility(data);
                break;
            case "SERIES_VIDEO_SELECT_POSITION":
                handleSeriesSelect((SeriesVideoMainEventBean) data.data);
                break;
            case "series_video_refresh":
                handleSeriesRefresh();
                break;
            case "SERIES_VIDEO_TOP_DATA_REFRESH":
                updateTopState((SmallVideoDataDto) data.data);
                break;
            case "SPACE_FOCUS_STATUS":
            case "SPACE_CANCEL_FOCUS_STATUS":
                handleFocusStatus(data);
                break;
            case "VIDEO_COUNT_LIST_UP_DATA":
                handleCountListUpdate(data);
                break;
            case "remove_joins_success":
                refreshAfterRemoveJoins();
                break;
            case "COMMENT_SUCCESS_DATA":
                handleCommentSuccess(data);
                break;
            case "video_deleted_success":
                handleVideoDeleted();
                break;
            // Only the visible instance refreshes.
            case "SMALL_VIDEO_UPDATE":
                if (visibleToUser) {
                    binding.refreshLayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * fragmentHidden is stored first because requestAudioFocus reads it and skips when hidden.
     * Showing again with visibility and network reattaches if PlayerViewUtils says so, starts
     * playback and resets danmaku on the next turn. Hiding pauses and may detach.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.fragmentHidden = hidden;
        if (videoView == null) {
            return;
        }
        requestAudioFocus();
        if (!hidden && visibleToUser && NetworkUtils.isConnected()) {
            if (PlayerViewUtils.shouldReattach()) {
                attachVideoContainer(itemContainer);
            }
            mediaController.onResumePlay();
            videoView.start();
            mediaController.setPauseViewVisibility(false);
            if (controllerView != null) {
                new Handler().postDelayed(() -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        controllerView.stopDanmaku();
                        controllerView.pauseDanmakuIfNeeded();
                        controllerView.resetForCurrentVideo();
                    }
                }, 0L);
            }
            if (controllerView != null) {
                enableOrientationIfNeeded();
            }
        } else {
            pauseVideo(false);
            if (visibleToUser && PlayerViewUtils.shouldReattach()) {
                detachVideoContainer();
            }
        }
        dismissShareGuide();
    }

    /**
     * isPaused lets a video that finishes preparing during the pause stop at once. Focus is given
     * up and the page end tracked.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        EventTracker.getInstance().trackPageEnd("1001", pageTag, null, null);
        pauseVideo(false);
        AudioManager focusAudioManager = this.focusAudioManager;
        if (focusAudioManager != null) {
            focusAudioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Returns before initView has created the player. Playback resumes for a visible, shown,
     * unreleased feed with a network, or in any detail mode even offline, since the final
     * condition is OR-ed with isDetailMode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView == null) {
            return;
        }
        isPaused = false;
        isStopped = false;
        requestAudioFocus();
        EventTracker.getInstance().trackPageStart("1001", pageTag, null);
        if ((visibleToUser && !fragmentHidden && !hasReleasedVideo) && NetworkUtils.isConnected() || isDetailMode()) {
            mediaController.onResumePlay();
            videoView.start();
            if (controllerView != null) {
                new Handler().postDelayed(() -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        controllerView.pauseDanmakuIfNeeded();
                    }
                }, 0L);
            }
            mediaController.setPauseViewVisibility(false);
        }
        if (controllerView != null && orientationListener != null) {
            enableOrientationIfNeeded();
        }
    }

    /**
     * Marks the stop for the network listener and pauses without showing the pause icon.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        pauseVideo(false);
    }

    /**
     * Tab "1" is the latest feed. It skips preloading and gets refresh without load-more.
     */
    public final boolean isTabLatest() {
        if (StringUtils.isEmpty(tabTag)) {
            return false;
        }
        return tabTag.equals("1");
    }

    /**
     * Page-controller actions. Rapid repeat clicks are dropped for follow, comment, course and
     * share, and follow and danmaku require login first.
     */
    public final void setControllerListener(ControllerView view) {
        view.setmListener(new VideoActionListener() {
            @Override
            public void onFollowClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!BridgeHolder.getInstance().isLogin()) {
                    BridgeHolder.getInstance().login(SmallVideoPagePlayFragment.this.getActivity(), null);
                    return;
                }
                followAuthor();
            }

            @Override
            public void onLikeClick(boolean like, View source) {
                playLikeAnimation(binding.lottieLike, like, source);
            }

            @Override
            public void onSeriesClick() {
                SmallVideoPagePlayFragment.this.showLoading();
                loadSeriesData();
            }

            @Override
            public void onCommentClick(String id, String ownerId, String extra) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!SmallVideoPagePlayFragment.this.isAdded()) {
                    return;
                }
                // Closes any open comment dialog before opening a new one for this video.
                if (commentDialog != null) {
                    commentDialog.dismiss();
                    commentDialog = null;
                }
                commentDialog = new VideoCommentDialog(id, ownerId);
                // The count arrives as a String and is parsed with Long.parseLong for both the
                // item and the controller.
                commentDialog.setCommentCountListener(count -> {
                    videoAdapter.getItems().get(currentPosition).setCommentCount(Long.parseLong(count));
                    controllerView.setCommentCount(Long.parseLong(count));
                });
                commentDialog.show(SmallVideoPagePlayFragment.this.getParentFragmentManager(), pageTag);
            }

            @Override
            public void onCourseClick(String url) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                try {
                    Router.getInstance().open(SmallVideoPagePlayFragment.this.getActivity(), url);
                } catch (Exception e) {
                    LogTool.debug(e.getMessage());
                }
            }

            @Override
            public void onFullScreenClick(SmallVideoDataDto dto, ImageView imageView) {
                EventTracker.getInstance().trackClick("100127", imageView);
                // Requests landscape (0 is SCREEN_ORIENTATION_LANDSCAPE). Clear screen is entered
                // here only if the configuration already reports landscape.
                SmallVideoPagePlayFragment.this.getActivity().setRequestedOrientation(0);
                if (SmallVideoPagePlayFragment.this.isLandscape()) {
                    enterClearScreen();
                }
            }

            @Override
            public void onClearScreen(boolean clear) {
                isClearScreen = clear;
                if (clear) {
                    enterClearScreen();
                } else {
                    resetControllerView();
                    if (videoView.isPlaying()) {
                        controllerView.pauseDanmakuIfNeeded();
                    }
                    controllerView.resetForCurrentVideo();
                }
                // Only a parent whose first child is a KnowledgeSmallVideoFrg is told about the
                // clear-screen change.
                if ((SmallVideoPagePlayFragment.this.getParentFragment() != null
                        ? SmallVideoPagePlayFragment.this.getParentFragment().getChildFragmentManager()
                        .getFragments().get(0) : null) instanceof KnowledgeSmallVideoFrg) {
                    ((SmallVideoParentListener) SmallVideoPagePlayFragment.this.getParentFragment())
                            .onClearScreenChanged(clear);
                }
            }

            @Override
            public void onDanmakuClick(SmallVideoDataDto dto) {
                if (!BridgeHolder.getInstance().isLogin()) {
                    BridgeHolder.getInstance().login(SmallVideoPagePlayFragment.this.getActivity(), null);
                    return;
                }
                showDanmakuDialog(dto);
            }

            @Override
            public void onViewCountClick(SmallVideoDataDto dto) {
                countListDialog = new VideoCountListDialog(dto.getId(), dto.getViewCount());
                countListDialog.setTotalCountListener(count -> {
                    if (controllerView != null) {
                        controllerView.setViewVideoCount(count);
                    }
                });
                countListDialog.show(SmallVideoPagePlayFragment.this.getChildFragmentManager(), "");
            }

            @Override
            public void onShareClick(SmallVideoDataDto dto, View source) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (dto == null) {
                    return;
                }
                // Resets manager status before the check, then loads the cover. The cover callback
                // opens the dialog.
                isManager = false;
                checkManager(dto);
                SmallVideoPagePlayFragment.this.showLoading();
                SmallVideoPagePlayFragment.this.loadShareCover(dto, source);
            }

            @Override
            public void onExtraAction() {}
        });
    }

    /**
     * Reads the configuration orientation: 2 is ORIENTATION_LANDSCAPE, and 0 and 8 are accepted as
     * well. A detached fragment or destroyed activity gives false.
     */
    public boolean isLandscape() {
        FragmentActivity activity = getActivity();
        boolean landscape = false;
        if (activity != null && !getActivity().isDestroyed() && isAdded()) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == 2 || orientation == 0 || orientation == 8) {
                landscape = true;
            }
        }
        return landscape;
    }

    /**
     * Resumes after the network returns. Without a seek position the source is set again for
     * currentPosition (-1 becomes 0), using videoUrl first, then originalUrl, then an empty
     * string.
     */
    public final void resumePlay() {
        mediaController.setLoadingGif(false);
        if (mediaController.getSeekNewPosition() <= 0L) {
            if (currentPosition <= -1) {
                currentPosition = 0;
            }
            SmallVideoDataDto dto = videoAdapter.getItems().get(currentPosition);
            String url = StringUtils.isEmpty(dto.getVideoUrl())
                    ? StringUtils.isEmpty(dto.getOriginalUrl()) ? "" : dto.getOriginalUrl()
                    : dto.getVideoUrl();
            videoView.setVideoPath(url);
        }
        mediaController.setPauseViewVisibility(false);
        mediaController.setHorizontalPauseImageDrawable(true);
        videoView.start();
    }

    /**
     * Warns about mobile data use only when the fragment is visible or in detail mode.
     */
    public final void showMobileNetworkTips() {
        if ((visibleToUser || isDetailMode()) && NetworkUtils.isMobileNetwork()) {
            ToastUtils.makeLongText(getActivity(), getString(R.string.video_home_net_work_gb_tips)).show();
        }
    }

    /**
     * Reports a play on start only when the id differs from lastPlayedId. Dragging the seek bar
     * hides the controls and shows the time. Releasing it restarts a paused video and restores the
     * controls unless clear screen is on.
     */
    public final void setStartListener(SmallVideoDataDto dto) {
        videoView.setOnStartListener(() -> {
            if (!dto.getId().equals(lastPlayedId)) {
                String id = lastPlayedId = dto.getId();
                viewModel.reportPlay(id, 0);
            }
        });
        mediaController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                EventTracker.getInstance().trackClick("100124", bar);
                controllerView.setVisibility(View.GONE);
                mediaController.setTimeVisibility(View.VISIBLE);
                if (SmallVideoPagePlayFragment.this.isLandscape()) {
                    binding.landscapeControlView.show();
                    mediaController.showHorizontal();
                }
                enterClearScreen();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                controllerView.setVisibility(View.VISIBLE);
                mediaController.setTimeVisibility(View.GONE);
                mediaController.setLoadingGif(false);
                if (!videoView.isPlaying()) {
                    videoView.start();
                    mediaController.setPauseViewVisibility(false);
                }
                if (SmallVideoPagePlayFragment.this.isLandscape()) {
                    mediaController.startHorizontalHideTimer();
                    binding.landscapeControlView.startHideTimer();
                }
                if (!isClearScreen) {
                    resetControllerView();
                }
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}
        });
    }

    /**
     * Does nothing before initView. Otherwise it pauses, sets the pause icon from the argument,
     * pauses danmaku, disables rotation and forces portrait.
     */
    public final void pauseVideo(boolean showPauseView) {
        KltVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
            mediaController.setPauseViewVisibility(showPauseView);
            ControllerView controllerView = this.controllerView;
            if (controllerView != null) {
                controllerView.pauseDanmaku();
            }
            orientationListener.disable();
            getActivity().setRequestedOrientation(1);
        }
    }

    /**
     * Losing the hint pauses and closes the guide. Gaining it resumes when connected. 2 seconds
     * later a playing, shown fragment shows stored travel data, or requests new data if 60 seconds
     * have passed and it is neither a single video nor a series.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!visible) {
            pauseVideo(false);
            if (userVisibleHint) {
                userVisibleHint = false;
            }
            dismissShareGuide();
        } else {
            userVisibleHint = true;
            if (videoView != null && NetworkUtils.isConnected()) {
                mediaController.onResumePlay();
                videoView.start();
                if (controllerView != null) {
                    new Handler().postDelayed(() -> {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            controllerView.pauseDanmakuIfNeeded();
                        }
                    }, 0L);
                }
                mediaController.setPauseViewVisibility(false);
                if (controllerView != null) {
                    enableOrientationIfNeeded();
                }
            }
            new Handler().postDelayed(() -> {
                if (viewModel != null && videoView.isPlaying() && !AppContext.isActivityInvalid(getActivity())) {
                    SmallVideoUserTravelDataDto value = viewModel.userTravelLiveData.getValue();
                    if (value != null && !fragmentHidden && visible) {
                        showUserTravelDialog(value);
                    } else if (System.currentTimeMillis() - lastTravelRequestTime > 60000L && myVideo == null
                            && seriesData == null && !fragmentHidden) {
                        lastTravelRequestTime = System.currentTimeMillis();
                        viewModel.getUserTravelData();
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Binds the page at position to the player: finds its views, loads the first frame as cover,
     * makes its LikeView the controller, sets listeners, moves the container and prepares. Returns
     * early if the page view is not laid out yet.
     */
    public final void playPosition(int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        LikeView likeView = (LikeView) (itemContainer = (ViewGroup) view.findViewById(R.id.rl_container))
                .findViewById(R.id.likeview);
        controllerView = (ControllerView) itemContainer.findViewById(R.id.controller);
        ImageView cover = (ImageView) itemContainer.findViewById(R.id.iv_cover);
        View black = itemContainer.findViewById(R.id.viewVideoBlack);
        // On tablets the cover keeps its own size, centered, instead of the item layout's sizing.
        if (DeviceInfo.isTablet()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            cover.setLayoutParams(params);
        }
        ImageRequest request = ImageLoader.getInstance().load(videoAdapter.getItems().get(position).getFirstFrameUrl());
        request.bindContext(getActivity());
        request.into(cover);
        // Plain feeds enable refresh here with no bounce and no auto load-more. Single-video,
        // shared and latest-tab lists keep their own settings.
        if (myVideo == null && !isShare && !isTabLatest()) {
            setRefreshEnabled(true);
            binding.refreshLayout.setEnableOverScrollBounce(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
            binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        }
        // From here on mediaController is this page's LikeView, so the listeners below and
        // attachVideoContainer use it.
        mediaController = likeView;
        setStartListener(videoAdapter.getItems().get(position));
        mediaController.setPauseButtonListener((paused, button) -> {
            if (paused) {
                controllerView.pauseDanmaku();
            } else {
                controllerView.pauseDanmakuIfNeeded();
            }
            EventTracker.getInstance().trackClick(paused ? "100116" : "100117", button);
        });
        mediaController.setHorizontalStateListener(show -> {
            if (show) {
                mediaController.startHorizontalHideTimer();
                binding.landscapeControlView.startHideTimer();
            } else {
                binding.landscapeControlView.show();
                mediaController.showHorizontal();
            }
        });
        setPlayPauseListener(likeView);
        setControllerListener(controllerView);
        // currentPosition is set before prepareVideo, whose prepared listener reads it indirectly.
        this.currentPosition = position;
        hasReleasedVideo = false;
        attachVideoContainer(itemContainer);
        prepareVideo(this.currentPosition, cover, black);
        // Danmaku reload only for items not marked as cached.
        if (!videoAdapter.getItems().get(position).isCache) {
            controllerView.reloadDanmaku(videoAdapter.getItems().get(position).getId());
            controllerView.pauseDanmakuIfNeeded();
        }
        setBottomBarVisibility(View.VISIBLE);
        if (isSeriesPlayDetail) {
            controllerView.hideSeriesEntry();
        }
    }

    /**
     * Chooses the view to animate: the source itself if it is a Lottie view, the shared center
     * view with the center animation for LikeView taps, or otherwise a popup next to the source.
     * It plays with a repeat count of 1, then after 1.5 s is hidden and reset to looping.
     */
    public final void playLikeAnimation(LottieAnimationView view, boolean like, View source) {
        if (getContext() == null) {
            return;
        }
        String animation = like ? "lottie_like.json" : "lottie_unlike.json";
        if (source instanceof LottieAnimationView) {
            view = (LottieAnimationView) source;
        } else if (source instanceof LikeView) {
            animation = "lottie_like_center.json";
        } else {
            view = showLikePopup(source);
        }
        view.setAnimation(animation);
        view.setRepeatCount(1);
        view.loop(false);
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
        LottieAnimationView animationView = view;
        view.postDelayed(() -> {
            if (animationView == null) {
                return;
            }
            animationView.setVisibility(View.GONE);
            animationView.cancelAnimation();
            animationView.setRepeatCount(Integer.MAX_VALUE);
            animationView.loop(true);
        }, 1500L);
    }

    /**
     * Shows the controller and, after a completed loop in landscape, resets the landscape
     * controls. Videos under 1920 pixels high record their resolution, and wider ones enable
     * rotation: 1280*720 is landscape, 720*1280 is not. Taller videos enable rotation when the
     * landscape view is VISIBLE (0).
     */
    public final void onVideoPrepared(SmallVideoDataDto dto) {
        mediaController.show();
        if (isPlayCompleted && isLandscape()) {
            binding.landscapeControlView.reset();
            mediaController.resetHorizontal();
            isPlayCompleted = false;
        }
        int videoHeight = videoView.getVideoHeight();
        int videoWidth = videoView.getVideoWidth();
        if (videoHeight < 1920) {
            dto.setResolution(videoWidth + "*" + videoHeight);
            if (videoWidth > videoHeight) {
                controllerView.setLandscapeView(true);
                orientationListener.enable();
            } else {
                controllerView.setLandscapeView(false);
            }
        } else if (controllerView.getLandscapeViewVisible() == 0) {
            orientationListener.enable();
        }
    }

    /**
     * The author gets pin or unpin (type 1) and edit (2). The author or a manager gets delete (3).
     */
    public final void buildShareMenuItems(SmallVideoDataDto dto) {
        shareMenuItems = new ArrayList<>();
        String userId = UserSession.getInstance().getUserId();
        if (!StringUtils.isEmpty(userId) && userId.equals(dto.getAuthorId())) {
            String topText = getString(dto.getIsTop().intValue() == 0 ? R.string.video_share_top
                    : R.string.video_share_top_cancel);
            shareMenuItems.add(new ShareItem(dto.getIsTop().intValue() == 0 ? R.drawable.common_back_top_line
                    : R.drawable.common_back_close_top_line, topText, 1));
            shareMenuItems.add(new ShareItem(R.drawable.common_edit_round, getString(R.string.video_share_top_edit), 2));
        }
        if (isManager || !StringUtils.isEmpty(userId) && userId.equals(dto.getAuthorId())) {
            shareMenuItems.add(new ShareItem(R.drawable.common_delete_round, getString(R.string.video_share_deleted), 3));
        }
    }

    /**
     * For tabs the player is released and detached before requesting. Tab 0 needs login, or shows
     * a login prompt instead. Tab 1 loads latest, and other tabs and no tab use requestVideos.
     */
    public void loadData(boolean refresh) {
        if (!StringUtils.isEmpty(this.tabTag)) {
            IjkVideoView videoView = this.videoView;
            if (videoView != null) {
                videoView.releasePlayer(true);
                detachVideoContainer();
            }
            binding.stateView.hideState();
            switch (this.tabTag) {
                case "0":
                    if (!BridgeHolder.getInstance().isLogin()) {
                        showStateTips(getString(R.string.video_follow_to_login), getString(R.string.video_to_login), true,
                                false);
                    } else {
                        viewModel.getFollowVideos(page, false);
                    }
                    break;
                case "1":
                    viewModel.getLatestVideos(page, false);
                    break;
                default:
                    requestVideos(refresh);
                    break;
            }
        } else {
            requestVideos(refresh);
        }
    }

    /**
     * Leaves videoView as the container's only child, at full size.
     */
    public final void resetVideoContainer() {
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.addView(videoView, params);
    }

    /**
     * Takes the saved publish id as the id to locate and refreshes. Rotation is disabled
     * meanwhile.
     */
    public void locatePublishedVideo() {
        videoId = PreferenceUtils.getString("smallVideo", "sp_publish_video_id", "");
        needLocateVideo = true;
        binding.refreshLayout.autoRefresh();
        orientationListener.disable();
    }

    /**
     * Requests focus on stream 3 (STREAM_MUSIC) with gain 1 (AUDIOFOCUS_GAIN), but not while
     * hidden. The manager is kept for later abandonment.
     */
    public final void requestAudioFocus() {
        if (!fragmentHidden) {
            (focusAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(focusChangeListener, 3, 1);
        }
    }

    /**
     * Removes the container from its current parent. It does nothing before initView or when the
     * container is already detached.
     */
    public final void detachVideoContainer() {
        FrameLayout videoContainer = this.videoContainer;
        if (videoContainer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) videoContainer.getParent();
        if (parent != null) {
            parent.removeView(this.videoContainer);
        }
    }

    /**
     * Prepares the item at position, with -1 treated as 0. It resets the controller, releases the
     * previous source and chooses the URL like resumePlay. It reports the play count, shows own
     * videos as followed, registers the prepared listener and schedules the share guide until it
     * has been shown.
     */
    public final void prepareVideo(int position, ImageView cover, View black) {
        if (position == -1) {
            position = 0;
        }
        SmallVideoDataDto dto = videoAdapter.getItems().get(position);
        if (videoView == null) {
            return;
        }
        controllerView.setCourseUrlResources(dto.courseUrl);
        controllerView.updateLandscapeVisibility();
        orientationListener.disable();
        mediaController.setCurrentState(332);
        videoView.release();
        controllerView.setCommentContents(getString(BridgeHolder.getInstance().isLogin()
                ? R.string.video_home_play_comment_say_something
                : R.string.video_dan_mak_not_login));
        String url = StringUtils.isEmpty(dto.getVideoUrl())
                ? StringUtils.isEmpty(dto.getOriginalUrl()) ? "" : dto.getOriginalUrl()
                : dto.getVideoUrl();
        videoView.setVideoPath(url);
        reportPlayCount(dto.getAuthorId(), dto.getId());
        String userId = UserSession.getInstance().getUserId();
        if (!StringUtils.isEmpty(userId) && userId.equals(dto.getAuthorId())) {
            controllerView.updateFollowButton(true);
        } else {
            controllerView.updateFollowButton(dto.isFollow);
        }
        if (!isPlayCompleted) {
            controllerView.stopShareAnimation();
        }
        setPreparedListener(dto, position, cover, black);
        if (hasShownShareGuide) {
            return;
        }
        showShareGuide();
    }

    /**
     * Picks the first load by mode, in priority order: my video, portal, topic with an id, series,
     * share with an id, my-videos with an id, then tab or feed. Local lists go straight to
     * videoListLiveData with state 1. The series path stops when seriesData is missing.
     */
    public final void loadFirstData() {
        SmallVideoDataDto myVideo = this.myVideo;
        Integer loadedState = 1;
        if (myVideo != null) {
            List<SmallVideoDataDto> list = new ArrayList<>();
            list.add(this.myVideo);
            viewModel.videoListLiveData.postValue(list);
            setRefreshEnabled(false);
            viewModel.stateLiveData.postValue(loadedState);
        } else if (isPortalIn) {
            viewModel.getPortalVideos(videoType, pageDetailsUuid, cardId, page, false, orderBy);
        } else if (isTopicDetail && !StringUtils.isEmpty(videoId)) {
            buildTopicRequest();
            viewModel.getVideos(page, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
        } else if (isSeriesPlayDetail) {
            if (seriesData == null) {
                return;
            }
            List<SmallVideoDataDto> list = new ArrayList<>();
            list.addAll(seriesData.videoData);
            for (SmallVideoDataDto dto : list) {
                dto.setJoinedSeriesName(seriesData.getSetName());
            }
            viewModel.requestTopCount();
            viewModel.videoListLiveData.postValue(list);
            viewModel.stateLiveData.postValue(loadedState);
        } else if (isShare && !StringUtils.isEmpty(videoId)) {
            String tenantId = this.tenantId;
            // A share from another school shows the join dialog and goes back instead of loading.
            if (tenantId != null && tenantId.equals(SchoolManager.getInstance().getSchoolId())) {
                viewModel.getShareVideo(videoId);
                setRefreshEnabled(false);
                viewModel.stateLiveData.postValue(loadedState);
            } else {
                JoinSchoolHelper.showJoinSchoolDialog(getActivity());
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        } else if (isMyVideos && !StringUtils.isEmpty(videoId)) {
            viewModel.getVideos(page, isMyVideos, authorId, isTopicDetail, topicRequestJson, videoId);
        } else {
            loadData(false);
            if (isTabLatest()) {
                binding.refreshLayout.setEnableRefresh(true);
                binding.refreshLayout.setEnableLoadMore(false);
            }
        }
    }
}
