/*
 * Drives the overlay drawn on top of one short video: the author row, the title, the like, comment
 * and share counters, the follow and course-link buttons, the landscape toggles, and a scrolling
 * comment layer drawn with DanmakuFlameMaster. setVideoData fills the widgets from a
 * SmallVideoDataDto. Many click handlers check login or the network before passing the action to a
 * VideoActionListener. The comment layer runs as a loop. CommentLoader fetches a page, and
 * buildDanmakuList turns comments and their replies into DanMakBean entries on a background
 * thread. addDanmaku loads each avatar and drawDanmaku schedules the item; when drawing finishes,
 * the loop either replays entries still queued or requests page one again. These steps share
 * pageIndex, danmakHidden, pendingDanmaks, commentList and mainHandler, and a stored preference
 * decides whether the layer is shown.
 */
package com.huawei.android.klt.video.home.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.huawei.android.klt.analytics.EventTracker;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import app.http.client.RetrofitManager;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.video.R;
import com.huawei.android.klt.video.VideoRouter;
import com.huawei.android.klt.video.api.CommentApi;
import app.client.main.core.video.api.CommentUrls;
import com.huawei.android.klt.video.databinding.VideoViewControllerBinding;
import com.huawei.android.klt.video.feed.listener.VideoActionListener;
import app.video.play.comment.CommentLoader;
import com.huawei.android.klt.video.home.TopicDetailsActivity;
import com.huawei.android.klt.video.home.bean.CommentListBean;
import com.huawei.android.klt.video.home.bean.DanMakBean;
import com.huawei.android.klt.video.home.bean.RecentReplyList;
import com.huawei.android.klt.video.home.from.LikeFrom;
import com.huawei.android.klt.video.ui.span.RoundBackgroundSpan;
import com.huawei.android.klt.video.widget.view.QFolderTextView;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.span.RoundedAvatarSpan;
import app.ui.toast.ToastUtils;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public, and the danmaku callbacks below read and write them. The views come from the
 * binding inflated in initView, which the constructor runs, so they exist before any other method
 * is called.
 */
public class ControllerView extends RelativeLayout implements View.OnClickListener {
    /**
     * True while the full-screen landscape mode set by setViewIsVisible is on. It hides comments
     * in onSuccess and keeps setCourseUrlResources and setLandscapeView from showing their views.
     */
    public boolean landscape;
    public LinearLayout likeLayout;
    public HeadIconView avatarView;
    public QFolderTextView contentView;
    public LinearLayout shareLayout;
    public ImageView shareIcon;
    public LinearLayout commentLayout;
    public ShapeTextView addUrlView;
    public TextView nicknameView;
    public ImageView likeIcon;
    public TextView likeCountView;
    public TextView commentCountView;
    public TextView shareCountView;
    public SmallVideoDataDto videoData;
    public VideoActionListener actionListener;
    /**
     * Set by setDanmakLayoutParams. When true, the comment layer stays visible in landscape and
     * taps on danmaku are ignored.
     */
    public boolean compactLayout;
    public LikeClickListener likeListener;
    /**
     * Once hideSeriesEntry sets this, setVideoData and setViewIsVisible keep the series entry
     * GONE; nothing in this class sets it back to false.
     */
    public boolean seriesHidden;
    public DanmakuContext danmakuContext;
    public DanmakuView danmakuView;
    /**
     * Created in initDanmaku on the thread that builds the view. It carries the delayed
     * buildDanmakuList posts, and removeCallbacksAndMessages(null) on it drops every such post
     * when the video changes.
     */
    public Handler mainHandler;
    /**
     * Parser handed to danmakuView.prepare. It yields an empty Danmakus, so every item on screen
     * comes from addDanmaku.
     */
    public BaseDanmakuParser danmakuParserFactory;
    public CommentLoader commentPresenter;
    public String videoId;
    /**
     * Comment page to fetch next, starting at 1. buildDanmakuList increments it when prefetching,
     * and each reset path puts it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Failures allowed before loading stops. onFailure decrements it and retries while it is still
     * 0 or more, so starting from 3 there are three retries after the first failure. onSuccess
     * restores it to 3.
     */
    public int retryCount = 3;
    /**
     * Flat list of the current page's comments and their replies, rebuilt under dataLock by
     * buildDanmakuList.
     */
    public List<DanMakBean> danmakList = new ArrayList<>();
    /**
     * Entries queued for display and not yet reported as shown. It is copy-on-write, so the
     * background replay loop and the danmakuShown callback can iterate over it and remove from it
     * at the same time without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<DanMakBean> pendingDanmaks = new CopyOnWriteArrayList<>();
    /**
     * Holds the random tip seeded by addRandomDanmakuTip; reloadCommentList replays it when page 1
     * arrives.
     */
    public List<CommentListBean> commentList = new ArrayList<>();
    /**
     * Written by openAuthorPage from the video's org flag and then passed to VideoRouter.
     */
    public int orgState = 0;
    /**
     * Preference key, in the file named by DANMU_SPU_NAME, whose value is true when the comment
     * layer is on. Every read in this class defaults to true.
     */
    public static final String DANMU_OPEN_CLOSE_KEY = "DANMUCLOSE";
    public static final String DANMU_SPU_NAME = "video";
    /**
     * Serialises background runs of buildDanmakuList so that two pages never rebuild danmakList at
     * the same time.
     */
    public final Object dataLock = new Object();
    /**
     * When true, buildDanmakuList returns early or stops adding items mid-loop and skips
     * prefetching. stopDanmaku, releaseDanmaku and setDanmuVisibility set it; the reset paths
     * clear it.
     */
    public boolean danmakHidden = false;
    public VideoViewControllerBinding binding;
    /**
     * Reads videoId and pageIndex when it runs, not when it is posted, so a reset between posting
     * and running fetches the newer video and page.
     */
    public final Runnable loadCommentsTask =
        () -> {
            if (commentPresenter != null) {
                commentPresenter.loadComments(videoId, pageIndex, false);
            }
        };

    /**
     * Only the XML-inflation constructor exists. initView needs an Activity context because
     * initDanmaku casts getContext() to Activity.
     */
    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 横屏时隐藏分享布局
     */
    private void setShareVisibility(boolean visibility) {
        // The argument is the landscape flag from setViewIsVisible: true makes the share row
        // INVISIBLE so it keeps its space, and false shows it.
        if (shareLayout == null) {
            return;
        }
        if (visibility) {
            shareLayout.setVisibility(INVISIBLE);
        } else {
            shareLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 切换点赞状态
     */
    @SuppressLint("MissingPermission")
    public void toggleLike(View likeIcon, boolean isDouble) {
        // Vibrating on a like needs the VIBRATE permission; the lint check for it is suppressed on
        // this method.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A negative count from the server is clamped to 0 first, so the display never goes below
        // zero. With -2 stored, a like shows 1.
        if (videoData.getLikeCount() < 0) {
            videoData.setLikeCount(0L);
        }
        // Branches on the state before the tap. The flag itself is flipped only at the end, so the
        // icon and the request value (1 for like, 0 for unlike) both follow the old state.
        if (!videoData.getLikeFlag()) {
            this.likeIcon.setImageResource(R.drawable.video_diged_icon);
            videoData.setLikeCount(videoData.getLikeCount() + 1);
            likeCountView.setText(NumberFormatUtils.formatNumber(videoData.getLikeCount()));

            // The server call runs in the background and its outcome is only logged. The count and
            // icon changed here stay as they are whatever the result.
            sendLikeRequest(1, videoData.getId(), "smallVideo", videoData.getAuthorId());
            vibrator.vibrate(100);
            // The listener fires only on the like path; isDouble tells a double tap from a button
            // press.
            if (likeListener != null) {
                likeListener.onLikeChanged(isDouble);
            }
        } else {
            this.likeIcon.setImageResource(R.drawable.video_dig_icon);
            videoData.setLikeCount(videoData.getLikeCount() - 1);
            // At zero the placeholder string replaces the number. Liking a video with 0 likes
            // shows 1, and unliking it returns to the placeholder.
            likeCountView.setText(videoData.getLikeCount() > 0L ?
                NumberFormatUtils.formatNumber(Math.max(videoData.getLikeCount(), 0))
                : getContext().getResources().getString(R.string.video_home_like_count));

            sendLikeRequest(0, videoData.getId(), "smallVideo", videoData.getAuthorId());

        }
        videoData.setLikeFlag(!videoData.getLikeFlag());
    }

    /**
     * 点赞
     */
    public void onLikeClick(View view, boolean isDouble) {
        // Without a listener or video data nothing happens, not even the local toggle.
        if (actionListener == null) {
            return;
        }
        if (videoData == null) {
            return;
        }
        // Case by case: a single tap on an unliked video notifies true and then likes. A single
        // tap on a liked video only logs and then unlikes. A double tap on an unliked video
        // notifies true and then likes. A double tap on a liked video notifies false and returns,
        // so a double tap never unlikes.
        if (videoData.getLikeFlag() && !isDouble) {
            LogTool.debug("onLikeClick-->");
        } else {
            actionListener.onLikeStateChanged(!videoData.getLikeFlag(), view);
        }
        if (isDouble && videoData.getLikeFlag()) {
            return;
        }
        toggleLike(view, isDouble);
    }

    /**
     * Builds a LikeFrom body, serialises it with Gson and posts it through the Retrofit CommentApi
     * to the URL from CommentUrls. enqueue runs the call asynchronously and reports back through
     * the callback.
     */
    public void sendLikeRequest(int likeFlag, String resourceId, String resourceType, String ownerId) {
        LikeFrom likeFrom = new LikeFrom();
        likeFrom.like_flag = likeFlag;
        likeFrom.resource_id = resourceId;
        likeFrom.resource_type = resourceType;
        // module_id is the same fixed literal for every request sent from here.
        likeFrom.module_id = "kownledge";
        likeFrom.owner_id = ownerId;
        Gson gson = new Gson();
        String json = gson.toJson(likeFrom);
        String url = CommentUrls.getCommentUrl();
        CommentApi commentAPI = RetrofitManager.getInstance().createService(CommentApi.class);
        commentAPI.like(url, json).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LogTool.info("ControllerView", "successful");
                } else {
                    LogTool.info("ControllerView", "onFailure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.info("ControllerView", "onFailure");
            }
        });
    }


    /**
     * removeCallbacks only drops a pulse that is posted but has not run yet. The filled share icon
     * is then restored.
     */
    public void stopShareAnimation() {
        removeCallbacks(shareAnimTask);
        showShareFilled();
    }

    /**
     * Restarts the comment layer for videoData, which must not be null because its id is read
     * directly. Unlike reloadDanmaku it keeps danmakList, but both clear the screen, seed a new
     * tip and request page 1.
     */
    public void resetForCurrentVideo() {
        danmakHidden = false;
        pendingDanmaks.clear();
        pageIndex = 1;
        videoId = videoData.id;
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
            danmakuView.removeAllDanmakus(true);
        }
        addRandomDanmakuTip();
        if (mainHandler != null) {
            // Drops delayed buildDanmakuList posts left over from the previous video, so they
            // cannot draw its comments over this one.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (commentPresenter != null) {
            commentPresenter.loadComments(videoId, pageIndex, false);
        }
    }

    /**
     * Same reset as resetForCurrentVideo but with an explicit id, so it works before videoData is
     * set. It also empties danmakList and commentList.
     */
    public void reloadDanmaku(String videoId) {
        danmakHidden = false;
        if (danmakList != null) {
            danmakList.clear();
        }
        pendingDanmaks.clear();
        commentList.clear();
        pageIndex = 1;
        this.videoId = videoId;
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
            danmakuView.removeAllDanmakus(true);
        }
        // The tip is seeded after the screen is cleared; onSuccess replays it through
        // reloadCommentList when page 1 arrives.
        addRandomDanmakuTip();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (commentPresenter != null) {
            commentPresenter.loadComments(videoId, pageIndex, false);
        }
    }

    public void resetContent() {
        contentView.reset();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showShareFilled() {
        if (shareIcon != null) {
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_common_share_fill));
        }
    }


    public ShapeLinearLayout getLandscapeView() {
        return this.binding.landscapeLayout;
    }

    /**
     * Falls back to GONE when the binding has no landscape layout.
     */
    public int getLandscapeViewVisible() {
        if (this.binding.landscapeLayout != null) {
            return this.binding.landscapeLayout.getVisibility();
        }
        return GONE;
    }

    /**
     * The flag is set even without a view, which stops background builds. The cancel, queue drop
     * and list clear run only when a danmaku view exists.
     */
    public void stopDanmaku() {
        danmakHidden = true;
        if (danmakuView != null) {
            cancelLoadComments();
            pendingDanmaks.clear();
            commentList.clear();
            danmakuView.clearDanmakusOnScreen();
        }
    }

    public LinearLayout getShareLayout() {
        return shareLayout;
    }

    public SmallVideoDataDto getVideoData() {
        return videoData;
    }

    /**
     * Swaps to the outline share icon and then pulses it. Two scale animations, one from 0.7 to
     * 1.4 and one back, are added to one set with a shared 1000 ms duration and a pivot at (50,
     * 50) pixels, so they start together.
     */
    public final Runnable shareAnimTask =
        new Runnable() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void run() {
                if (shareIcon != null) {
                    shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_common_share));
                    AnimationSet animationSet = new AnimationSet(false);
                    ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.7f, 1.4f, 0.7f, 1.4f,
                        50, 50);
                    ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.4f, 0.7f, 1.4f, 0.7f,
                        50, 50);
                    scaleAnimation1.setRepeatCount(2);
                    scaleAnimation2.setRepeatCount(2);
                    animationSet.addAnimation(scaleAnimation1);
                    animationSet.addAnimation(scaleAnimation2);
                    animationSet.setDuration(1000);
                    shareIcon.startAnimation(animationSet);
                }
            }
        };

    /**
     * Restarts the cycle: any queued pulse is dropped and the filled icon restored, then the pulse
     * fires once after 2 seconds.
     */
    public void startShareAnimation() {
        stopShareAnimation();
        postDelayed(shareAnimTask, 2000L);
    }

    public void pauseDanmaku() {
        if (danmakuView == null) {
            return;
        }
        // Pausing applies only to a prepared view. An unprepared one is left alone, and its
        // pending comment load is not cancelled.
        if (danmakuView.isPrepared()) {
            danmakuView.pause();
            cancelLoadComments();
        }
    }

    /**
     * Tears the layer down for good. The view and handler are nulled, so methods that check
     * danmakuView for null return early afterwards, and nothing here runs initDanmaku again.
     */
    public void releaseDanmaku() {
        if (danmakuView != null) {
            danmakHidden = true;
            danmakuView.pause();
            danmakuView.release();
            danmakuView = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        pendingDanmaks.clear();
    }

    /**
     * Only makes the layer visible with show(); pauseDanmakuIfNeeded is what resumes a paused
     * view.
     */
    public void resumeDanmaku() {
        if (danmakuView == null) {
            return;
        }
        danmakuView.show();

    }

    /**
     * Despite its name, this shows and resumes the layer when in portrait or compact mode; in full
     * landscape it does nothing.
     */
    public void pauseDanmakuIfNeeded() {
        if (danmakuView == null) {
            return;
        }
        if (!landscape || compactLayout) {
            resumeDanmaku();
            if (danmakuView.isPrepared()) {
                if (danmakuView.isPaused()) {
                    danmakuView.resume();
                }
            }
        }
    }

    public void hideDanmaku() {
        if (danmakuView == null) {
            return;
        }
        danmakuView.hide();
    }

    /**
     * Runs for each fetched page. On a background thread, each comment becomes one entry followed
     * by one entry per recent reply, with a prefix string on author replies. Each entry then goes
     * to addDanmaku with its index as the time offset.
     */
    public final void buildDanmakuList(List<CommentListBean> danmakuList) {
        if (danmakuView == null) {
            return;
        }
        // An empty first page means the video has no comments, so whatever is on screen is
        // cleared. An empty later page falls through and builds nothing.
        if (pageIndex == 1 && (danmakuList == null || danmakuList.isEmpty())) {
            danmakuView.clearDanmakusOnScreen();
            return;
        }
        if (danmakuList != null) {
            // Checked before scheduling and again inside the loop, because the layer may be turned
            // off while the background task runs.
            if (danmakHidden) {
                return;
            }
            int configLimit = 30;
            // Work runs on BackgroundExecutor. dataLock keeps a second page from rebuilding
            // danmakList while this loop is still walking it.
            BackgroundExecutor.getInstance().execute(() -> {
                synchronized (dataLock) {
                    danmakList.clear();
                    int requestSize = danmakuList.size();
                    for (int i = 0; i < requestSize; i++) {
                        if (danmakuList.isEmpty()) {
                            break;
                        }
                        DanMakBean danMakBean = new DanMakBean();
                        danMakBean.setContent(danmakuList.get(i).getContent());
                        danMakBean.setImageUrl(danmakuList.get(i).getFromUserUrl());
                        danMakBean.setAuthor(false);
                        danMakBean.setRandom(danmakuList.get(i).isRandom());
                        danmakList.add(danMakBean);
                        RecentReplyList recentReplyList = danmakuList.get(i).getRecentReplyList();
                        if (recentReplyList != null) {
                            // Replies follow their parent so they scroll right after it. isAuthor
                            // picks the prefixed text and also marks the bean.
                            for (int s = 0; s < recentReplyList.getRepliesList().size(); s++) {
                                boolean isAuthor = recentReplyList.getRepliesList().get(s).isAuthor;
                                DanMakBean replyBean = new DanMakBean();
                                if (isAuthor) {
                                    replyBean.setContent(getContext().getResources()
                                        .getString(R.string.video_danmuk_author_reply)
                                        + recentReplyList.getRepliesList().get(s).getReplyContent());
                                } else {
                                    replyBean.setContent(recentReplyList.getRepliesList().get(s).getReplyContent());
                                }
                                replyBean.setImageUrl(recentReplyList.getRepliesList().get(s).getReplyUserUrl());
                                replyBean.setAuthor(recentReplyList.getRepliesList().get(s).isAuthor);
                                danmakList.add(replyBean);
                            }
                        }
                    }
                    boolean hasLoaded = false;
                    int size = danmakList.size();
                    for (int i = 0; i < size; i++) {
                        if (danmakHidden) {
                            break;
                        }
                        // Re-checks the size on each pass, because reloadDanmaku clears danmakList
                        // without taking dataLock.
                        if (i >= danmakList.size() || danmakList.size() <= 0) {
                            break;
                        }
                        DanMakBean bean = danmakList.get(i);
                        String content = bean.getContent();

                        if (content.length() > configLimit) {
                            String truncated = content.substring(0, configLimit + 1);
                            String finalContent = truncated + "...";
                            bean.setContent(finalContent);
                        }
                        // Index i becomes the position, so drawDanmaku spaces the entries 500 ms
                        // apart. pending is false, so each entry is also queued in pendingDanmaks.
                        addDanmaku(bean, i, (byte) 0, false);
                        // 一整页数据快展示完时预加载下一页
                        if (requestSize == 15 && size - i <= 10 && !hasLoaded) {
                            pageIndex++;
                            if (!danmakHidden && commentPresenter != null) {
                                commentPresenter.loadComments(videoId, pageIndex, true);
                            }
                            hasLoaded = true;
                        }
                    }

                }
            });
        }
    }

    /**
     * Creates one library item and fills it either after a Glide avatar load or at once with a
     * fallback drawable; drawDanmaku does the scheduling in both cases. pending is true only for
     * replays from drawingFinished, which keeps an entry from being queued twice.
     */
    public void addDanmaku(DanMakBean bean, int position, byte mode, boolean pending) {
        if (danmakuContext == null) {
            return;
        }
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        // Type 1 matches the entry given a line limit and overlap prevention in initDanmaku. A
        // null item or a released view ends the call before anything is queued.
        final BaseDanmaku item = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (item == null || danmakuView == null) {
            return;
        }
        // Avatar edge of 18 dp and corner radius of 4 dp, computed once and captured by the Glide
        // callbacks.
        final int size = DensityUtils.dpToPx(getContext(), 18.0F);
        final float radius = DensityUtils.dpToPxFloat(getContext(), 4.0F);
        if (!pending) {
            pendingDanmaks.add(bean);
        }

        // Only a non-empty string that matches Patterns.WEB_URL goes to Glide. Anything else, such
        // as the random tip with no image, is drawn at once with a local drawable.
        if (!(StringUtils.isEmpty(bean.getImageUrl()) || !Patterns.WEB_URL.matcher(bean.getImageUrl()).matches())) {
            // A resize query is appended to the image URL. The memory cache is skipped, while
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(getContext())
                .asBitmap()
                .load(bean.getImageUrl() + "?x-image-process=image/resize,w_80,h_80/quality,Q_80")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.video_common_default_avatar)
                .error(R.drawable.video_common_default_avatar)
                .into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The callback may arrive after the screen is gone;
                            // AppContext.isDestroyed decides whether to stop.
                            if (AppContext.isDestroyed(getContext())) {
                                return;
                            }
                            RoundedAvatarSpan span;
                            // Random tips get the tip drawable and other entries the default
                            // avatar, the same choice as the path without a URL below.
                            if (bean.isRandom()) {
                                span = new RoundedAvatarSpan(getContext(), R.drawable.video_common_dammak_tip,
                                    2, (int) radius);
                            } else {
                                span = new RoundedAvatarSpan(getContext(), R.drawable.video_common_default_avatar,
                                    2, (int) radius);
                            }
                            drawDanmaku(span, bean.getContent(), item, mode, position);
                        }

                        @Override
                        public void onResourceReady(
                            @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The context is cast to Activity here, so the view must be hosted by
                            // an Activity; a finishing one drops the result.
                            if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                                return;
                            }
                            // The bitmap is cropped to an 18 dp square and rounded before it is
                            // wrapped in the span.
                            Bitmap result = BitmapUtils.roundBitmap(BitmapUtils.cropSquare(resource, size, size));
                            RoundedAvatarSpan mySpan = new RoundedAvatarSpan(
                                getContext(), result, 2, (int) radius);
                            drawDanmaku(mySpan, bean.getContent(), item, mode, position);
                        }
                    });
            // Returning keeps the fallback path below from drawing a second copy while the image
            // loads.
            return;
        }
        String normalText = bean.getContent();
        RoundedAvatarSpan span;
        if (bean.isRandom()) {
            span = new RoundedAvatarSpan(getContext(), R.drawable.video_common_dammak_tip,
                2, (int) radius);
        } else {
            span = new RoundedAvatarSpan(getContext(), R.drawable.video_common_default_avatar,
                2, (int) radius);
        }
        drawDanmaku(span, normalText, item, mode, position);
    }

    /**
     * Fills the item and queues it on the view. Newlines are removed so each entry stays on one
     * line.
     */
    public final void drawDanmaku(RoundedAvatarSpan span, String rawContent, BaseDanmaku item,
                                  byte mode, int position) {
        if (danmakuView == null) {
            return;
        }
        String content = rawContent.contains("\n") ? rawContent.replace("\n", "") : rawContent;
        SpannableStringBuilder danmakuText = buildDanmakuText(span, content);
        item.text = danmakuText;
        item.padding = DensityUtils.dp(10);
        // priority takes the mode byte; every caller in this class passes 0.
        item.priority = mode;
        item.isLive = false;
        long delayMs = 500;
        // Start time is the view's current time plus 500 ms per position. The entry at position 4
        // appears 2000 ms from now, so a page spreads out over time instead of appearing all at
        // once.
        item.setTime(danmakuView.getCurrentTime() + position * delayMs);
        item.textSize = DensityUtils.dpToPxFloat(getContext(), 10);
        item.textColor = Color.WHITE;
        danmakuView.addDanmaku(item);
    }

    /**
     * Replaces commentList with one random tip. The tip array must not be empty, because
     * nextInt(length) throws on 0. Any tip in the array can be chosen.
     */
    public final void addRandomDanmakuTip() {
        commentList.clear();
        String[] danmakuTips = getResources().getStringArray(R.array.video_dan_mak_tips);
        SecureRandom random = new SecureRandom();
        int index = random.nextInt(danmakuTips.length);
        if (index < danmakuTips.length) {
            CommentListBean bean = new CommentListBean();
            bean.setContent(danmakuTips[index]);
            bean.setRandom(true);
            commentList.add(bean);
        }
    }

    public void cancelLoadComments() {
        removeCallbacks(loadCommentsTask);
    }

    /**
     * Cancels first so repeated calls collapse into one load, which is posted 10 ms later on the
     * view's own message queue.
     */
    public void loadCommentsDelayed() {
        cancelLoadComments();
        postDelayed(loadCommentsTask, 10L);
    }

    /**
     * Passes a copy, so the background build is not affected if a reset clears commentList in the
     * meantime.
     */
    public final void reloadCommentList() {
        buildDanmakuList(new ArrayList<>(commentList));
    }

    /**
     * The avatar span is attached at offset 0 before the text goes in, and a background span then
     * covers the full length.
     */
    public final SpannableStringBuilder buildDanmakuText(ImageSpan span, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.setSpan(span, 0, 0, 2);
        text.append(content);
        // "#30000000" is black with alpha 0x30, a mostly transparent backdrop. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        text.setSpan(
            new RoundBackgroundSpan((Color.parseColor("#30000000")),
                DensityUtils.dpToPx(getContext(), 12.0F)),
            0,
            text.length(),
            17);
        return text;
    }

    /**
     * Shows the landscape button only for videos wider than they are tall, reading the resolution
     * as width*height. "1920*1080" shows it and "720*1280" hides it. Any string that does not
     * split into two integers lands in the catch and hides it.
     */
    public final void updateLandscapeVisibility() {
        if (videoData != null && !StringUtils.isEmpty(videoData.getResolution())) {
            try {
                String[] resolution = videoData.getResolution().split("\\*");
                if (Integer.parseInt(resolution[0]) > Integer.parseInt(resolution[1])) {
                    binding.landscapeLayout.setVisibility(VISIBLE);
                } else {
                    binding.landscapeLayout.setVisibility(GONE);
                }
            } catch (Exception e) {
                binding.landscapeLayout.setVisibility(GONE);
            }
        } else {
            binding.landscapeLayout.setVisibility(GONE);
        }
    }

    /**
     * Order matters. Fast repeat taps are dropped first, then a logged-out user is sent to login,
     * and only then is the network checked, so an offline logged-out user sees the login screen
     * rather than the toast.
     */
    public final void openAuthorPage(SmallVideoDataDto videoData, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLogin(getContext(), null);
            return;
        }
        // An org flag of 1 maps to 0 and any other value maps to 1 before it goes to VideoRouter.
        if (videoData.getOrgFlag() == 1) {
            orgState = 0;
        } else {
            orgState = 1;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.makeShortToast(getContext(),
                getResources().getString(R.string.video_small_no_net_work)).show();
            return;
        }

        VideoRouter.openAuthorPage(view.getContext(), videoData.getAuthorId(),
            orgState);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Shared handler for the views registered in initView. Without a listener or video data
        // every tap is ignored, like taps included.
        if (actionListener == null || videoData == null) {
            return;
        }
        if (v.getId() == R.id.iv_head) {
            actionListener.onHeadClick();
        } else if (v.getId() == R.id.ll_like || v.getId() == R.id.iv_like) {
            if (!BridgeHolder.getNavigator().isLoggedIn()) {
                BridgeHolder.getNavigator().openLogin(getContext(), null);
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getContext(),
                    getResources().getString(R.string.video_small_no_net_work)).show();
                return;
            }
            EventTracker.getInstance().track("100105", v);
            onLikeClick(binding.likeAnimationView, false);
        } else if (v.getId() == R.id.ll_comment) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getContext(), getResources()
                    .getString(R.string.video_small_no_net_work)).show();
                return;
            }
            EventTracker.getInstance().track("100107", commentLayout);
            actionListener.onCommentClick(videoData.getId(), videoData.getAuthorId(), "smallVideo");
        } else if (v.getId() == R.id.iv_share || v.getId() == R.id.tv_sharecount) {
            EventTracker.getInstance().track("100108", shareLayout);
            actionListener.onShareClick(videoData, v);
        } else if (v.getId() == R.id.tvAddUrl) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getContext(), getResources()
                    .getString(R.string.video_small_no_net_work)).show();
                return;
            }
            EventTracker.getInstance().track("100115", addUrlView);
            actionListener.onAddUrlClick(videoData.getCourseUrl());

        }
    }

    /**
     * Listeners for views reached only through the binding; initView calls this once.
     */
    public final void bindClicks() {
        binding.fullScreenIcon.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onLandscapeChanged(true);
            }
            EventTracker.getInstance().track("100102", binding.fullScreenIcon);
            // Switches the layout to landscape right after the listener is told, so the landscape
            // flag is set for later callbacks.
            setViewIsVisible(true);
        });
        binding.cancelFullScreenIcon.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onLandscapeChanged(false);
            }
            EventTracker.getInstance().track("100103", binding.cancelFullScreenIcon);
            setViewIsVisible(false);
        });
        binding.seriesText.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getContext(), getResources()
                    .getString(R.string.video_small_no_net_work)).show();
                return;
            }
            EventTracker.getInstance().track("100104", binding.seriesText);
            notifySeriesClick();
        });
        binding.followButton.setOnClickListener(v -> {
            requestFollow();
            EventTracker.getInstance().track("100113", binding.followButton);
        });
        binding.likeIcon.setOnClickListener(v -> {
            if (videoData != null && actionListener != null) {
                actionListener.onLikeClick(videoData, binding.likeIcon);
            }
        });
        binding.sendCommentText.setOnClickListener(v -> {
            if (videoData != null && actionListener != null) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeShortToast(getContext(), getResources()
                        .getString(R.string.video_small_no_net_work)).show();
                    return;
                }
                // Writing a comment while the layer is off first turns it back on, with the
                // open-for-input message, so the new comment can be seen.
                final boolean enabled = PreferenceUtils.getBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, true);
                if (!enabled) {
                    toggleDanmakuVisibility(v,
                        getContext().getResources().getString(R.string.video_home_danmaku_open_input));
                }
                actionListener.onCommentInputClick(videoData);
            }
        });
        binding.danmakuIcon.setOnClickListener(v -> {
            toggleDanmakuVisibility(v, getContext().getResources().getString(R.string.video_share_is_danmuk));
        });
        binding.playCountText.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (videoData != null && actionListener != null) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeShortToast(getContext(), getResources()
                        .getString(R.string.video_small_no_net_work)).show();
                    return;
                }
                EventTracker.getInstance().track("100130", v);
                actionListener.onPlayCountClick(videoData);
            }
        });
    }

    /**
     * Flips the stored setting (default on) and posts VISIBLE or GONE on the event bus with a
     * toast and a tracking event. No view state changes here beyond the stored flag; the event
     * carries the new visibility.
     */
    public final void toggleDanmakuVisibility(View source, String enabledMessage) {
        final boolean newEnabled = !PreferenceUtils.getBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, true);
        PreferenceUtils.putBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, newEnabled);
        final int visibility = newEnabled ? VISIBLE : GONE;
        EventBusHelper.post(new EventBusData("VIDEO_DANMU_VISIBILITY", visibility));
        ToastUtils.makeShortToast(getContext().getApplicationContext(),
            newEnabled ? enabledMessage :
                getContext().getResources().getString(R.string.video_share_close_danmuk))
            .show();
        EventTracker.getInstance().track(newEnabled ? "100111" : "100110", source);
    }

    /**
     * Ties the head play animation to window attachment, so it plays while attached and is
     * cancelled on detach.
     */
    public final void bindAttachListener() {
        binding.headPlayAnimation.addOnAttachStateChangeListener(
            new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onPlayerAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onPlayerDetached();

                }
            });
    }

    public void onPlayerDetached() {
        binding.headPlayAnimation.cancelAnimation();
    }

    public void onPlayerAttached() {
        binding.headPlayAnimation.playAnimation();
    }

    /**
     * Offline taps only show a toast; the follow action itself is left to the listener.
     */
    public final void requestFollow() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.makeShortToast(getContext(), getResources()
                .getString(R.string.video_small_no_net_work)).show();
            return;
        }
        if (actionListener != null) {
            actionListener.onFollowClick();
        }

    }

    public final void notifySeriesClick() {
        if (actionListener != null) {
            actionListener.onSeriesEntryClick();
        }
    }

    /**
     * Inflates the layout into this view, looks up the widgets, wires the clicks and prepares the
     * comment layer. initDanmaku runs last because it needs danmakuView from the lookups above.
     */
    public final void initView() {
        binding = VideoViewControllerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        View rootView = binding.getRoot();
        contentView = rootView.findViewById(R.id.tv_content);
        // The title folds to one line, ending in the ellipsis and the "more" text that expands it.
        contentView.setForbidFold(false);
        contentView.setFoldLine(1);
        contentView.setEllipsize("...  ");
        contentView.setUnfoldText(getContext().getResources().getString(R.string.video_more));
        contentView.setFoldColor(getContext().getResources().getColor(R.color.video_70fff));
        contentView.setLinkHighlightColor(getContext().getResources().getColor(R.color.video_80FFBF00));
        avatarView = rootView.findViewById(R.id.iv_head);
        shareIcon = rootView.findViewById(R.id.iv_share);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        likeIcon = rootView.findViewById(R.id.iv_like);
        likeCountView = rootView.findViewById(R.id.tv_likecount);
        commentCountView = rootView.findViewById(R.id.tv_comment_count);
        shareCountView = rootView.findViewById(R.id.tv_sharecount);
        shareLayout = rootView.findViewById(R.id.ll_share);
        commentLayout = rootView.findViewById(R.id.ll_comment);
        likeLayout = rootView.findViewById(R.id.ll_like);
        addUrlView = rootView.findViewById(R.id.tvAddUrl);
        danmakuView = rootView.findViewById(R.id.danmaku_view);
        likeIcon.setOnClickListener(this);
        addUrlView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        shareCountView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        bindClicks();
        bindAttachListener();
        // The danmaku icon follows the stored setting, which defaults to on.
        final boolean enabled = PreferenceUtils.getBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, true);
        binding.danmakuIcon.setImageResource(enabled ? R.drawable.video_common_danmaku_open
            : R.drawable.video_common_danmaku_close);
        binding.danmakuView.setVisibility(enabled ? GONE : VISIBLE);
        // Each time the view is attached, the layer's visibility is set from the stored setting,
        // so a change made while it was detached shows up on return.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                final boolean enabled = PreferenceUtils.getBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, true);
                binding.danmakuView.setVisibility(enabled ? VISIBLE : GONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        initDanmaku();
    }

    /**
     * Builds the DanmakuContext, registers the draw and click callbacks, prepares the view and
     * creates the CommentLoader whose results feed buildDanmakuList. The Handler binds to the
     * looper of the calling thread.
     */
    public void initDanmaku() {
        mainHandler = new Handler();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Type 1 may use at most 2 lines and, like type 5, has overlap prevention turned on.
        int danmakuType = 1;
        int maxLines = 2;
        maxLinesPair.put(danmakuType, maxLines);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(danmakuType, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.create();
        // getContext() is cast to Activity to read the display refresh rate, so a context that is
        // not an Activity fails here.
        final float refreshRate = Activity.class.cast(getContext()).getWindowManager().
            getDefaultDisplay().getRefreshRate();
        // 按屏幕刷新率设置弹幕帧间隔
        danmakuContext.setFrameUpateRate((int) (1000 / refreshRate));
        float maxDanmakuSize = 3;
        danmakuContext.setDanmakuStyle(2, maxDanmakuSize);
        danmakuContext.setDuplicateMergingEnabled(false);
        // At most 80 items on screen, scroll speed scaled by 1.9, text scaled by 1.2, and a margin
        // of 30 between items.
        danmakuContext.setMaximumVisibleSizeInScreen(80);
        danmakuContext.setScrollSpeedFactor(1.9f);
        danmakuContext.setScaleTextSize(1.2f);
        danmakuContext.setMaximumLines(maxLinesPair);
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        danmakuContext.preventOverlapping(overlappingEnablePair);
        danmakuContext.setDanmakuMargin(30);
        danmakuParserFactory = new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        };
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {
                // Entries leave the queue once shown or on a reset, so an empty queue starts the
                // loop over from page 1. Otherwise the leftover entries are drawn again with
                // pending true, so they are not queued a second time.
                if (pendingDanmaks.isEmpty()) {
                    pageIndex = 1;
                    loadCommentsDelayed();
                } else {
                    BackgroundExecutor.getInstance().execute(
                        () -> {
                            // The index restarts at 0, so replayed entries are again spaced 500 ms
                            // apart from the current time.
                            for (int i = 0; i < pendingDanmaks.size(); i++) {
                                addDanmaku(
                                    pendingDanmaks.get(i),
                                    i,
                                    (byte) 0,
                                    true);
                            }
                        });
                }
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void prepared() {
                // Playback starts as soon as the view reports it is prepared.
                danmakuView.start();
            }

            @Override
            public void danmakuShown(BaseDanmaku danmakuItem) {
                CharSequence content = danmakuParserFactory.getDanmakus().last().text;
                for (DanMakBean danMakBean :
                    pendingDanmaks) {
                    // An entry leaves the queue when its content equals the shown item's text.
                    // CopyOnWriteArrayList lets it be removed during this iteration.
                    if (danmakuItem.text.toString().equals(danMakBean.content)) {
                        pendingDanmaks.remove(danMakBean);
                    }
                }
            }
        });
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                if (videoData == null) {
                    return false;
                }
                // Taps open the comment panel only in the full layout; compact mode ignores them.
                // Every branch returns false.
                if (compactLayout) {
                    return false;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeShortToast(getContext(), getResources()
                        .getString(R.string.video_small_no_net_work)).show();
                    return false;
                }
                actionListener.onCommentClick(videoData.getId(),
                    videoData.getAuthorId(), "smallVideo");
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });
        // prepare receives the empty parser, so the view starts with nothing to draw.
        danmakuView.prepare(danmakuParserFactory, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(false);
        commentPresenter = new CommentLoader();
        commentPresenter.setCallback(
            new CommentLoader.CommentCallback() {
                @Override
                public void onSuccess(List<CommentListBean> danmakuList, boolean showToast) {
                    // A success restores the retry budget.
                    retryCount = 3;
                    if (danmakuView == null) {
                        return;
                    }
                    // In full landscape the layer stays hidden and the page is not built.
                    if (landscape && !compactLayout) {
                        danmakuView.hide();
                    } else {
                        int waitTime = 40;
                        // After 40 ms the layer is shown. For page 1, the seeded tip is replayed
                        // through reloadCommentList well before the comments themselves.
                        new Handler().postDelayed(
                            () -> {
                                if (danmakuView == null) {
                                    return;
                                }
                                danmakuView.show();
                                if (pageIndex == 1) {
                                    reloadCommentList();
                                }
                            },
                            waitTime);
                        // An empty page still shows the layer but builds nothing.
                        if (danmakuList.isEmpty()) {
                            return;
                        }
                        Runnable runnable = () -> {
                            buildDanmakuList(danmakuList);
                        };
                        int buildDelay = 4100;

                        // Page 1 comments wait 4100 ms; later pages are built at once.
                        mainHandler.postDelayed(runnable,
                            pageIndex == 1 ? buildDelay : 0);

                    }
                }

                @Override
                public void onFailure() {
                    // Each failure uses one retry through loadCommentsDelayed, which fetches the
                    // same pageIndex again.
                    retryCount--;
                    if (retryCount >= 0) {
                        loadCommentsDelayed();
                    }
                }
            });
    }

    /**
     * 更新弹幕按钮(open or close)
     */
    public void updateDanmakuIcon() {
        // Reads only the stored setting; the layer itself is untouched.
        final boolean enabled = PreferenceUtils.getBoolean(DANMU_SPU_NAME, DANMU_OPEN_CLOSE_KEY, true);

        binding.danmakuIcon.setImageResource(enabled ? R.drawable.video_common_danmaku_open
            : R.drawable.video_common_danmaku_close);
    }

    public void setmListener(VideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void incrementShareCount() {
        if (videoData == null) {
            return;
        }
        // Adds one share locally. The short number format used here differs from the one
        // setVideoData uses for the same view.
        int count = videoData.getShareCount() + 1;
        videoData.setShareCount(count);
        shareCountView.setText(videoData.getShareCount() > 0 ? NumberFormatUtils
            .formatNumberShort(videoData.getShareCount())
            : getContext().getResources().getString(R.string.video_home_share_count));
    }

    public void setLandscapeView(boolean isZoomIn) {
        // Takes effect only outside landscape; in landscape the layout stays GONE as
        // setViewIsVisible left it.
        if (!landscape && !isZoomIn) {
            binding.landscapeLayout.setVisibility(GONE);
        }
        if (!landscape && isZoomIn) {
            binding.landscapeLayout.setVisibility(VISIBLE);
        }
    }

    public void setViewIsVisible(boolean isLandscape) {
        // landscape is stored before the null check, so other methods see the new mode even
        // without a binding. INVISIBLE below keeps a view's space and GONE removes it.
        landscape = isLandscape;
        if (binding == null) {
            return;
        }
        if (isLandscape) {
            binding.cancelFullScreenIcon.setVisibility(VISIBLE);
            binding.fullScreenIcon.setVisibility(GONE);
            binding.likeLayout.setVisibility(INVISIBLE);
            binding.commentLayout.setVisibility(INVISIBLE);
            binding.landscapeLayout.setVisibility(GONE);
            binding.headLayout.setVisibility(INVISIBLE);

            binding.contentText.setVisibility(INVISIBLE);
            binding.addUrlText.setVisibility(GONE);
            binding.openDanmakuLayout.setVisibility(INVISIBLE);
            // In landscape the series entry keeps its space when the video has one and it is not
            // hidden.
            if (videoData == null || TextUtils.isEmpty(videoData.getJoinedSeries())) {
                binding.seriesText.setVisibility(GONE);
            } else {
                binding.seriesText.setVisibility(seriesHidden ? GONE : INVISIBLE);
            }
        } else {
            binding.cancelFullScreenIcon.setVisibility(GONE);
            binding.fullScreenIcon.setVisibility(VISIBLE);
            binding.shareLayout.setVisibility(VISIBLE);
            binding.likeLayout.setVisibility(VISIBLE);
            binding.commentLayout.setVisibility(VISIBLE);
            binding.headLayout.setVisibility(VISIBLE);
            binding.contentText.setVisibility(VISIBLE);

            binding.openDanmakuLayout.setVisibility(VISIBLE);
            // Back in portrait, the landscape button depends on the resolution again.
            updateLandscapeVisibility();
            // With null video data, both the series entry and the course link take their else
            // branches. The series entry then shows unless seriesHidden is set, and the course
            // link always shows.
            if (videoData != null && TextUtils.isEmpty(videoData.getJoinedSeries())) {
                binding.seriesText.setVisibility(GONE);
            } else {
                binding.seriesText.setVisibility(seriesHidden ? GONE : VISIBLE);
            }
            if (videoData != null && TextUtils.isEmpty(videoData.getCourseUrl())) {
                binding.addUrlText.setVisibility(GONE);
            } else {
                binding.addUrlText.setVisibility(VISIBLE);
            }
        }
        setShareVisibility(isLandscape);
    }

    /**
     * 设置点赞监听
     */
    public void setLikeClickListener(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * 设置播放数量
     */
    @SuppressLint("SetTextI18n")
    public void setViewVideoCount(long count) {
        // The formatted count is followed by the suffix string with nothing between them.
        binding.playCountText
            .setText(NumberFormatUtils.formatNumber(count) + getContext().getResources()
                .getString(R.string.video_share_the_video_count));
    }

    @SuppressLint("SetTextI18n")
    public void setVideoData(SmallVideoDataDto videoData) {
        // Stores the data even when it is null and then returns; in that case every widget keeps
        // the previous video's values.
        this.videoData = videoData;
        if (videoData == null) {
            return;
        }
        contentView.setTags(videoData.tag);
        String title = videoData.getTitle() == null ? "" : videoData.getTitle();
        if (title.contains("\n")) {
            title = title.replace("\n", "");
        }
        // &amp; is decoded first, so "&amp;lt;" becomes "&lt;" and then "<". Only these seven
        // entities are replaced.
        title = title.replace("&amp;", "&");
        title = title.replace("&ldquo;", "\"");
        title = title.replace("&lt;", "<");
        title = title.replace("&gt;", ">");
        title = title.replace("&nbsp;", " ");
        title = title.replace("&quot;", "\"");
        title = title.replace("&#039;", "'");

        contentView.setText(title, null);

        // The current time is passed with the avatar URL on every bind.
        avatarView.loadAvatar(videoData.getAuthorId(),
            videoData.getAvatarUrl(), System.currentTimeMillis());
        // This replaces the listener set in initView, so after the first bind an avatar tap opens
        // the author page instead of calling onHeadClick. Both listeners are replaced on every
        // call and capture this videoData.
        avatarView.setOnClickListener(avatarViewView -> {
            openAuthorPage(videoData, avatarViewView);
            EventTracker.getInstance().track("100112", avatarView);
        });
        nicknameView.setOnClickListener(nicknameViewView -> {
            openAuthorPage(videoData, nicknameViewView);
            EventTracker.getInstance().track("100112", nicknameView);
        });
        nicknameView.setText(
            StringUtils.isEmpty(videoData.getAuthor()) ? videoData.getAuthorId()
                : videoData.getAuthor());
        setCourseUrlResources(videoData.courseUrl);
        contentView.setFolderSpanClickListener(folderClickListener -> EventTracker.getInstance().
            track(folderClickListener ? "100126" : "100125", contentView));
        contentView.setOnLinkClickListener(topic -> {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeShortToast(getContext(), getResources()
                    .getString(R.string.video_small_no_net_work)).show();
                return;
            }
            EventTracker.getInstance().track("100128", contentView);
            Intent topicIntent = new Intent(getContext(), TopicDetailsActivity.class);
            topicIntent.putExtra("video_home_topic_status", videoData.getStatus());
            // With exactly one tag, the topic page title is that tag whatever topic was tapped;
            // otherwise the tapped topic is used.
            if (videoData.getTag() != null && videoData.getTag().size() == 1) {
                topicIntent.putExtra("video_home_topic_title", videoData.getTag().get(0));
            } else {
                topicIntent.putExtra("video_home_topic_title", topic);
            }
            getContext().startActivity(topicIntent);
        });
        // Only in portrait; in landscape the button stays as setViewIsVisible set it.
        if (landscape == false) {
            updateLandscapeVisibility();
        }

        likeCountView.setText(
            videoData.getLikeCount() > 0L
                ? NumberFormatUtils.formatNumber(videoData.getLikeCount())
                : getContext().getResources().getString(R.string.video_home_like_count));
        commentCountView.setText(
            videoData.getCommentCount() > 0L
                ? NumberFormatUtils.formatNumber(videoData.getCommentCount())
                : getContext().getResources().getString(R.string.video_home_comment_count));
        shareCountView.setText(
            videoData.getShareCount() > 0
                ? NumberFormatUtils.formatNumber(videoData.getShareCount())
                : getContext().getResources().getString(R.string.video_home_share_count));
        likeIcon.setImageResource(
            videoData.getLikeFlag() ? R.drawable.video_diged_icon
                : R.drawable.video_dig_icon);
        // The organisation badge shows when the author id is not empty and either the org flag is
        // 1 or the id is the literal "100".
        if (!StringUtils.isEmpty(videoData.getAuthorId()) && (
            videoData.getOrgFlag() == 1 || videoData.getAuthorId().equals("100"))) {
            binding.organizationIcon.setVisibility(VISIBLE);
        } else {
            binding.organizationIcon.setVisibility(GONE);
        }
        setViewVideoCount(videoData.getViewCount());
        if (TextUtils.isEmpty(videoData.getJoinedSeries())) {
            binding.seriesText.setVisibility(GONE);
        } else {
            if (!seriesHidden) {
                // In landscape the entry's visibility and text are left unchanged.
                if (!landscape) {
                    binding.seriesText.setVisibility(VISIBLE);
                    // Names longer than 9 characters are cut to their first 8 plus "...". A
                    // 12-character name shows 8 characters and the ellipsis; a 9-character name is
                    // kept whole.
                    int pos = 9;
                    if (videoData.getJoinedSeriesName().length() > pos) {
                        String shortName = videoData.getJoinedSeriesName().substring(0,
                            pos - 1) + "...";
                        binding.seriesText.setText(
                            getResources().getString(R.string.video_home_serise_name, shortName));
                    } else {
                        binding.seriesText.setText(getResources().getString(
                            R.string.video_home_serise_name, videoData.getJoinedSeriesName()));
                    }
                }
            } else {
                binding.seriesText.setVisibility(GONE);
            }
        }
        // For the author's own video the button gets the "self" style, matching the first branch
        // of updateFollowButton.
        if (!StringUtils.isEmpty(UserSession.getInstance().getUserId())
            && UserSession.getInstance().getUserId().equals(videoData.getAuthorId())) {
            binding.followButton.setText(
                getContext().getResources().getString(R.string.video_controller_self));
            binding.followButton
                .setStrokeColor(getResources().getColor(R.color.video_50fff));
            binding.followButton.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));
            binding.followButton.setFillColor(getResources().getColor(R.color.host_transparent));
            binding.followButton.setTextColor((getResources().getColor(R.color.video_white)));
        } else {
            updateFollowButton(videoData.isFollow());
        }
        String status = videoData.getStatus();
        // The play count is hidden for status "2" and "3" and shown for any other value, null
        // included.
        if ("2".equals(status)) {
            binding.playCountText.setVisibility(GONE);
        } else if ("3".equals(status)) {
            binding.playCountText.setVisibility(GONE);
        } else {
            binding.playCountText.setVisibility(VISIBLE);
        }
        // Logged-out users see a different prompt in the comment box; for logged-in users the text
        // is left as it was.
        if (!BridgeHolder.getNavigator().isLoggedIn()) {
            setCommentContents(getResources().getString(R.string.video_dan_mak_not_login));
        }
    }

    /**
     * 课程URL的布局显示
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setCourseUrlResources(String url) {
        // Picks the label and leading icon from the URL; the first matching branch wins, and the
        // trailing arrow is always the same. Bounds are set by hand because setCompoundDrawables
        // draws with each drawable's current bounds.
        if (StringUtils.isEmpty(url) || landscape) {
            addUrlView.setVisibility(GONE);
            return;
        }
        addUrlView.setVisibility(VISIBLE);
        Drawable drawable = getContext().getResources().getDrawable(
            R.drawable.video_common_controller_right);
        Uri uri = Uri.parse(url);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Each link type needs its marker in the URL and a non-empty id parameter. A course URL
        // without courseId falls through to the later checks and, if none match, to the generic
        // "more content" label.
        if (url.contains("course-view") && !StringUtils.isEmpty(uri.getQueryParameter("courseId"))) {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_course));
            Drawable coursedraw = getContext().getResources().getDrawable(
                R.drawable.video_common_course);
            coursedraw.setBounds(0, 0, coursedraw.getMinimumWidth(), coursedraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(coursedraw, null, drawable, null);
        } else if (url.contains("/live/replay.htm") && !StringUtils.isEmpty(uri.getQueryParameter("liveId"))) {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_to_live_replay));
            Drawable liveDraw = getContext().getResources().getDrawable(
                R.drawable.video_common_to_live);
            liveDraw.setBounds(0, 0, liveDraw.getMinimumWidth(), liveDraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(liveDraw, null, drawable, null);
        } else if (url.contains("/live/viewer.htm") && !StringUtils.isEmpty(uri.getQueryParameter("liveId"))) {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_to_live));
            Drawable liveDraw = getContext().getResources().getDrawable(
                R.drawable.video_common_to_live);
            liveDraw.setBounds(0, 0, liveDraw.getMinimumWidth(), liveDraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(liveDraw, null, drawable, null);
        } else if (url.contains("/knowledge/knowledgeDetail.htm") && !StringUtils.isEmpty(uri.getQueryParameter("articleId"))) {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_knowledge));
            Drawable knowledgeDraw = getContext().getResources().getDrawable(
                R.drawable.video_common_to_knowledge);
            knowledgeDraw.setBounds(0, 0, knowledgeDraw.getMinimumWidth(), knowledgeDraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(knowledgeDraw, null, drawable, null);
        } else if (url.contains("/examContent") || (url.contains("/examInfo") && !StringUtils.isEmpty(uri.getQueryParameter("examId")))) {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_iexam));
            Drawable examDraw = getContext().getResources().getDrawable(
                R.drawable.video_common_iexam);
            examDraw.setBounds(0, 0, examDraw.getMinimumWidth(), examDraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(examDraw, null, drawable, null);
        } else {
            addUrlView.setText(getContext().getResources().getString(R.string.video_publish_video_more_content));
            Drawable urlDraw = getContext().getResources().getDrawable(
                R.drawable.video_common_url_line);
            urlDraw.setBounds(0, 0, urlDraw.getMinimumWidth(), urlDraw.getMinimumHeight());
            addUrlView.setCompoundDrawables(urlDraw, null, drawable, null);
        }
    }

    /**
     * The layer is 120 dp tall and placed 40 dp from the top in compact mode, 110 dp otherwise.
     * compactLayout is updated only when the view exists.
     */
    public void setDanmakLayoutParams(boolean isCompactLayout) {
        if (danmakuView == null) {
            return;
        }
        compactLayout = isCompactLayout;
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(120));
        final int margin = isCompactLayout ? DensityUtils.dp(40) : DensityUtils.dp(110);
        layoutParams.topMargin = margin;
        danmakuView.setLayoutParams(layoutParams);
    }

    public void setDanmuVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, counts as hidden.
        danmakHidden = visibility != VISIBLE;
        if (visibility == VISIBLE) {
            // Showing restarts the layer from page 1 for videoData, which must then be non-null
            // because resetForCurrentVideo reads its id.
            commentList.clear();
            resetForCurrentVideo();
        }
        binding.danmakuIcon.setImageResource(
            visibility == View.VISIBLE ? R.drawable.video_common_danmaku_open :
                R.drawable.video_common_danmaku_close);
        if (danmakuView != null) {
            danmakuView.setVisibility(visibility);
        }
    }

    public void setFullScreenVisibility(int visibility) {
        // The cancel icon is always hidden here, whatever visibility is passed.
        binding.fullScreenIcon.setVisibility(visibility);
        binding.cancelFullScreenIcon.setVisibility(GONE);
    }

    public void setCommentContents(String contents) {
        // Empty text is ignored, so the current prompt stays.
        if (StringUtils.isEmpty(contents)) {
            return;
        }
        binding.sendCommentText.setText(contents);
    }

    public void setCommentCount(long commentCount) {
        commentCountView.setText(
            commentCount > 0 ? NumberFormatUtils.formatNumber(commentCount)
                : getContext().getResources().getString(R.string.video_home_comment_count));
    }

    /**
     * 设置关注后的按钮颜色和文字
     *
     * @param isFollow 是否已经关注
     */
    public void updateFollowButton(boolean isFollow) {
        // videoData must be set before this is called. The author's own video always gets the
        // "self" style whatever isFollow says. Followed and self share the outlined look; not
        // followed gets a filled accent button.
        String userId = UserSession.getInstance().getUserId();
        if (!StringUtils.isEmpty(userId)
            && userId.equals(videoData.getAuthorId())) {
            binding.followButton.setText(R.string.video_controller_self);
            binding.followButton.setStrokeColor(getResources().getColor(R.color.video_50fff));
            binding.followButton.setFillColor(getResources().getColor(R.color.host_transparent));
            binding.followButton.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
            binding.followButton.setTextColor(getResources().getColor(R.color.video_white));
        } else {
            if (isFollow) {
                binding.followButton.setText(R.string.video_focus_status1);
                binding.followButton.setStrokeColor(getResources().getColor(R.color.video_50fff));
                binding.followButton.setFillColor(getResources().getColor(R.color.host_transparent));
                binding.followButton.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
                binding.followButton.setTextColor(getResources().getColor(R.color.video_white));
            } else {
                binding.followButton.setText(R.string.video_focus_status0);
                binding.followButton.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
                binding.followButton.setStrokeColor(getResources().getColor(R.color.video_FFFF450D));
                binding.followButton
                    .setFillColor(getResources().getColor(R.color.video_FFFF450D));
                binding.followButton.setTextColor(getResources().getColor(R.color.video_white));
            }
        }
    }

    public void hideSeriesEntry() {
        this.seriesHidden = true;
        binding.seriesText.setVisibility(GONE);
    }

    /**
     * Called from toggleLike only when a like is added, never on unlike.
     */
    public interface LikeClickListener {
        void onLikeChanged(boolean isDouble);
    }

    public void setVideoDataIsTop(int isTop) {
        if (videoData == null) {
            return;
        }
        videoData.setIsTop(isTop);
    }
}
