/*
 * Plays either a live stream or a list of recorded playback videos in a video view and drives a
 * separate controller widget through the layout binding. bindView sets up the binding, type model
 * and render view, and setListeners then attaches the prepare, error, info and completion
 * callbacks, which handle retries, loading and replay visuals, and advancing through the playlist.
 * While a video plays, a once-per-tick observer on the host activity's timer either advances the
 * live elapsed time or samples the playback position, and reports both through PlayerCallback.
 * Activity lifecycle events pause, rebuild, background or release the player and its render view.
 * Many methods cast the context to LiveMainActivity without checking it, so they expect that
 * activity as the host.
 */
package com.huawei.android.klt.live.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.core.utils.BitmapUtils;
import com.klt.android.modules.common.utils.ImageSaveUtils;
import core.general.android.base.live.ColorIds;
import app.resources.LayoutIds;
import app.resources.LiveStringIds;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.databinding.LivePlayerViewLayoutBinding;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.player.util.LivePlayerShortcutData;
import com.huawei.android.klt.live.player.util.LiveTypeModel;
import com.huawei.android.klt.live.player.util.PlayingListData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;
import com.ixtavik.yaguplayer.video.widget.media.MuduVideoView;
import com.ixtavik.yaguplayer.video.widget.media.TextureRenderView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

/**
 * 直播主播放器组件，负责视频播放、进度管理和控制面板交互
 */
public class LivePlayerView extends BaseConstraintLayout {

    /**
     * 播放状态监听
     */
    public interface PlayerCallback {
        /**
         * Receives the strings passed to notifyPlayState in this class, which are "start" when
         * rendering begins and "end" when the playlist finishes without looping.
         */
        void onPlayStateChanged(String state);

        /**
         * Called once per timer tick in "playback" mode, and only while the video is playing; the
         * same progressData instance is passed every time.
         */
        void onProgressUpdate(LiveProgressData progressData);

        /**
         * Called once per tick in "live" mode, and only after liveProgressTime has been seeded to
         * a positive value.
         */
        void onLiveTimeUpdate(String liveTimeString);
    }

    public static final String TAG = LivePlayerView.class.getSimpleName();

    /**
     * May be null; every use in this class checks it first.
     */
    public PlayerCallback callback;
    public LivePlayerViewLayoutBinding binding;

    public TextureRenderView renderView;

    /**
     * Replaced in bindView by the host's model when the host is a LiveBaseActivity. Its live type,
     * "live" or "playback", selects the branch in the tick, lifecycle, shortcut and control code.
     */
    public LiveTypeModel typeModel = new LiveTypeModel();

    public MuduVideoView videoView;

    /**
     * 视频播放总长度 （毫秒）
     */
    public long duration;

    /**
     * setPlayingList stores the caller's list itself, and playNextItem indexes into it with
     * playingIndex.
     */
    public List<PlayingListData> playingList = new ArrayList<>();

    /**
     * 当前播放项的下标
     */
    public int playingIndex = 0;

    /**
     * Set true on render start, on info codes 10001, 10003 and 10004, and on every tick; in this
     * class only stopOnError's ended branch or setPlayGoing clears it.
     */
    public boolean playGoing;
    /**
     * When true, playNextItem wraps back to index 0 after the last item instead of reporting
     * "end".
     */
    public boolean loopPlaylist = true;
    /**
     * Set when the playlist ends without looping and cleared on prepare or render start; while it
     * is set, resumeByState restarts the video instead of pausing or starting it.
     */
    public boolean resumePending;

    /**
     * An empty value means no current video. playAt and playWithLabel compare against it to skip
     * reloading the same URL, and playNextItem and ON_DESTROY clear it.
     */
    public String videoUrl = "";
    /**
     * Playback position in ms, written by the playback tick and reset to 0 by playAt and
     * playNextItem; onPrepared2 and stopOnError read it to decide whether to seek.
     */
    public long position;

    /**
     * 恢复播放时，需要seek到的播放时间点
     */
    public int seekPosition;

    public boolean buffering;
    /**
     * The info-707 handler sets buffering when its extra value is at or above this threshold.
     */
    public int bufferThreshold = 15000;

    /**
     * Counts consecutive error retries. It is reset on render start and in stopOnError, so the cap
     * applies only to an unbroken run of failures.
     */
    public int retryCount;
    public int maxRetryCount = 5000;

    public boolean firstPlay = true;
    /**
     * While true, every player listener returns at once, so no retry, playlist advance or UI
     * change runs.
     */
    public boolean hangUp = false;
    /**
     * Set by pauseVideo and cleared by startVideo. restoreRender and ON_RESUME use it to pause
     * again after briefly starting the rebuilt render view.
     */
    public boolean paused = false;

    public long liveStartTime;

    /**
     * Elapsed live time in ms, seeded by setLiveStartTimeNew. The tick adds 1000 only when it is
     * positive, so it stays 0 until seeded.
     */
    public long liveProgressTime;

    /**
     * pauseTime and savedLiveTime are captured on ON_PAUSE so that accumulateLiveTime can add the
     * time spent away when the activity resumes.
     */
    public long pauseTime;
    public long savedLiveTime;
    public String liveTimeText;

    /**
     * A single instance mutated on every playback tick, so callbacks that keep it see later
     * values.
     */
    public LiveProgressData progressData = new LiveProgressData();

    /**
     * Starts as a fixed name under the log directory. captureScreenshot replaces it with a
     * timestamped name under the image directory, and deleteScreenshotFile removes whatever file
     * it currently names.
     */
    public String screenshotPath;

    /**
     * 构建播放器视图
     *
     * @param context 上下文环境
     * @param attrs   XML属性集合
     */
    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public int getLayout() {
        return LayoutIds.live_player_view_layout;
    }

    @Override
    public void bindView(View rootView) {
        // Set before any capture happens, so deleteScreenshotFile always has a path to check, even
        // on ON_DESTROY.
        screenshotPath = LogTool.getLogPath() + "/shot";

        binding = LivePlayerViewLayoutBinding.bind(rootView);
        if (getContext() instanceof LiveBaseActivity) {
            // Hosts that are not a LiveBaseActivity keep the model created in the field
            // initializer.
            typeModel = ((LiveBaseActivity) getContext()).getLiveTypeModel();
        }
        LiveEventBusObserveManager.getInstance().observe(this);

        videoView = binding.videoView;
        videoView.setBackgroundColor(getResources().getColor(ColorIds.host_black));
        videoView.enableHud(false, null);
        // This first render view is replaced by createRenderView whenever a new URL is played or
        // the view is rebuilt on resume.
        renderView = new TextureRenderView(getContext());
        videoView.setRenderView(renderView);
        setDefaultAspect();
        setFocusableInTouchMode(false);
        setFocusable(false);
        setClickable(false);
    }

    @Override
    public void setListeners() {
        LogTool.debug(TAG, "initListener: ");
        // Gives the controller a back-reference so its controls can call into this view.
        binding.playerController.setPlayerView(this);

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                LogTool.debug(TAG, "onPrepared: ");
                if (hangUp) {
                    return;
                }

                // Preparing a source ends the "finished list" state, so resumeByState goes back to
                // plain pause and start.
                resumePending = false;
                onPrepared2();
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                LogTool.debug(TAG, "onError: " + what + "   i1: " + extra + "  retryCount: " + retryCount);
                if (hangUp) {
                    return false;
                }

                // Only error code -10000 triggers recovery. Any other code falls through and
                // returns false without changing state.
                if (what == -10000) {
                    // A session the controller already marks as "ended" is stopped rather than
                    // retried.
                    if ("ended".equals(binding.playerController.getStatus())) {
                        stopOnError();
                    } else {
                        if (retryCount < maxRetryCount) {
                            setControlsState(true, true);
                            binding.playerController.setLoadingVisible(true);
                            // An ongoing session in LiveMainActivity hands the retry to the
                            // activity's link-in timer; any other case reloads the same videoUrl
                            // straight away.
                            if ("ongoing".equals(binding.playerController.getStatus()) && getContext() instanceof LiveMainActivity) {
                                ((LiveMainActivity) getContext()).startLinkInTimer();
                            } else {
                                playVideo(videoUrl);
                            }

                            // For example, the first failure retries with retryCount going from 0
                            // to 1. Once the count reaches maxRetryCount, the next failure calls
                            // stopOnError instead.
                            retryCount++;
                        } else {
                            stopOnError();
                        }
                    }
                }

                return false;
            }
        });

        observeIntroduceDetail();

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (hangUp) {
                    return false;
                }

                // Each of these info codes shows the playback-error toast and changes no state.
                switch (what) {
                    case -10000:
                    case -1004:
                    case -1007:
                    case -1010:
                    case -110:
                    case 1:
                    case 100:
                    case 200:
                        ToastUtils.makeShortToast(getContext(), getResources().getString(LiveStringIds.live_playback_playing_error)).show();
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                        // The first frame is on screen, so the controller switches to its playing
                        // look, the tick observer starts and the retry count is cleared.
                        playGoing = true;
                        resumePending = false;
                        binding.playerController.setReplayVisible(false);
                        binding.playerController.setStartCoverVisible(false);
                        binding.playerController.setPlayingType(true);
                        binding.playerController.setLoadingVisible(false);

                        startProgressTicks();

                        notifyPlayState("start");

                        retryCount = 0;
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        binding.playerController.setLoadingVisible(true);
                        break;
                    case 707:
                        // Both values are compared as ints; the flag is recomputed on each such
                        // event.
                        buffering = extra >= bufferThreshold;
                        break;
                    case 10001:
                    case 10003:
                    case 10004:
                        playGoing = true;
                        break;
                    // Either of these codes hides the loading indicator that buffering start or
                    // setData showed.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case 10008:
                        binding.playerController.setLoadingVisible(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                LogTool.debug(TAG, "onCompletion: " + iMediaPlayer.isPlaying());

                if (hangUp) {
                    return;
                }

                // Completion always moves on through the playlist, which may loop, stop with
                // "end", or only log.
                playNextItem();
            }
        });
    }

    public LivePlayerViewLayoutBinding getBinding() {
        return binding;
    }

    /**
     * 关闭播放器
     */
    public void releasePlayer() {
        // Pauses and stops first, then suspends and detaches all four listeners before releasing,
        // so no late callback reaches this view. A throw at any step inside the try skips the
        // remaining steps and is not reported.
        if (videoView != null) {
            pausePlayer();
            stopPlayer();
            try {
                videoView.suspend();
                videoView.setOnInfoListener(null);
                videoView.setOnCompletionListener(null);
                videoView.setOnPreparedListener(null);
                videoView.setOnErrorListener(null);
                videoView.releaseWithoutStop();
                videoView.release(true);
                videoView.stopBackgroundPlay();
                videoView.setVisibility(GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 暂停播放器
     */
    public final void pausePlayer() {
        // pausePlayer and stopPlayer do nothing without a view and ignore any exception from the
        // player.
        if (videoView != null) {
            try {
                videoView.pause();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 停止播放器
     */
    public final void stopPlayer() {
        if (videoView != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 停止播放器,播放失败
     */
    public final void stopOnError() {
        // Example: with duration 60000 and position 45000, 45000 ≤ 50000, so the view resumes and
        // seeks to 45000. At position 55000, the ended controls are shown instead. Both paths then
        // release the player, set the status to "ended" and notify the activity.
        LogTool.debug(TAG, "onErrorStop: ");
        retryCount = 0;
        if (videoView != null && position <= duration - 10 * 1000L) {
            videoView.resume();
            videoView.seekTo((int) position);
        } else {
            updateControlsForType();
            playGoing = false;
        }

        releasePlayer();
        setPlayStatus("ended");
        if (getContext() instanceof LiveMainActivity) {
            ((LiveMainActivity) getContext()).onLiveEnded();
        }
    }

    /**
     * 重置RenderView，开始播放
     */
    public void restartVideo() {
        // Resumes the view's surface and then starts playback; this does nothing when there is no
        // view.
        if (videoView != null) {
            videoView.resume();
            videoView.start();
        }
    }

    /**
     * 预置播放内容
     */
    public void playAt(int index, String url, String liveType) {
        // 设置playingItem
        playingIndex = index;

        // The live type and, in the line above, the index are updated before the URL check, so
        // they change even when the URL is the same.
        typeModel.setLiveType(liveType);
        // The reset happens before the early return, so choosing the same URL again still drops
        // the saved resume position.
        position = 0L;
        if (!TextUtils.equals(videoUrl, url)) {
            videoUrl = url;
        } else {
            return;
        }
        if (videoView != null) {
            pausePlayer();
            // Playback of a new URL gets a fresh render view before setData loads and starts it.
            videoView.setRenderView(createRenderView());
        }

        // 进行视频url的播放
        setData(videoUrl);

    }

    /**
     * 预置播放内容
     */
    public void playWithLabel(String url, String liveType) {
        // Unlike playAt, this keeps playingIndex, position and the current render view.
        typeModel.setLiveType(liveType);

        if (!TextUtils.equals(videoUrl, url)) {
            videoUrl = url;
        } else {
            return;
        }

        // 进行视频url的播放
        setData(videoUrl);
    }

    public void pauseVideo() {
        // The flag is kept so that a later render rebuild pauses the video again.
        paused = true;
        pausePlayer();
    }

    /**
     * 继续播放视频
     */
    public void startVideo() {
        paused = false;
        videoView.start();
    }

    /**
     * 播放完成，自动播放下一个；列表播完时按循环设置从头播放，否则视为播放结束
     */
    public final void playNextItem() {
        ((LiveMainActivity) getContext()).onPlayItemCompleted(videoView.getDuration());

        // 播放完成，初始化position
        videoUrl = "";
        // The position is cleared so that onPrepared2 does not seek the next item to the old
        // offset.
        position = 0;

        // Example with 3 items: from index 0, the index becomes 1 and item 1 plays. From index 2,
        // it becomes 3, wraps to 0, and item 0 plays when looping is on. With one item, the first
        // branch never plays anything, because it needs more than one item.
        playingIndex++;
        if (playingIndex <= playingList.size() - 1) {
            if (playingList.size() > 1 && !TextUtils.isEmpty(playingList.get(playingIndex).url)) {
                //指定索引位置播放视频
                playVideo(playingList.get(playingIndex).url);
                ((LiveMainActivity) getContext()).onPlayingVideoChanged(playingList.get(playingIndex).videoId);
            } else {
                LogTool.i(TAG, "playing list is empty....");
            }
        } else if (playingIndex > playingList.size() - 1) {
            playingIndex = 0;

            // An empty list, looping turned off, or an empty first URL all end the list, and
            // resumePending is then set.
            if (loopPlaylist && !playingList.isEmpty() && !TextUtils.isEmpty(playingList.get(playingIndex).url)) {
                playVideo(playingList.get(playingIndex).url);
                ((LiveMainActivity) getContext()).onPlayingVideoChanged(playingList.get(playingIndex).videoId);
            } else {
                notifyPlayState("end");
                resumePending = true;
            }
        }

    }

    /**
     * 通知播放状态
     */
    public final void notifyPlayState(String state) {
        if (callback != null) {
            callback.onPlayStateChanged(state);
        }
    }

    /**
     * 构建MuduVideoView播放
     */
    public final void playVideo(String videoUrl) {
        // Stores the URL and sets it on a fresh render view. Unlike setData, it neither shows
        // loading nor calls start.
        this.videoUrl = videoUrl;

        pausePlayer();
        videoView.setRenderView(createRenderView());
        videoView.setVideoPath(videoUrl);
    }

    /**
     * 播放回调
     */
    public void setInPlayingListener(PlayerCallback playerCallback) {
        callback = playerCallback;
    }

    /**
     * Does nothing outside LiveMainActivity. The observer stays subscribed until the activity is
     * destroyed and reads typeModel on each tick, so a change of type takes effect on the next
     * tick.
     */
    public void startProgressTicks() {
        if (getContext() instanceof LiveMainActivity) {
            ((LiveMainActivity) getContext()).getPlayTimer().observeTicks(((LiveMainActivity) getContext()).bindUntilEvent(ActivityEvent.DESTROY), time -> {
                if ("live".equals(typeModel.getLiveType())) {
                    playGoing = true;

                    // Example: at 65000 ms a tick makes it 66000, which is formatted and pushed to
                    // the callback.
                    if (liveProgressTime > 0) {
                        liveProgressTime = liveProgressTime + 1000;
                        liveTimeText = TimeFormatUtils.formatTime(liveProgressTime);
                        if (callback != null) {
                            callback.onLiveTimeUpdate(liveTimeText);
                        }
                        binding.playerController.setReplayVisible(false);
                        LogTool.debug(TAG, "live progress updating: " + typeModel.getLiveType() + "  time：" + time + "  going:" + liveProgressTime);
                    }
                } else if ("playback".equals(typeModel.getLiveType())) {
                    // Skipped while paused or buffering, so progress and position keep their last
                    // sampled values.
                    if (videoView.isPlaying()) {
                        playGoing = true;

                        String playCurrent = TimeFormatUtils.formatTime(videoView.getCurrentPosition());
                        String playLength = TimeFormatUtils.formatTime(videoView.getDuration());

                        // The current and total times are joined with File.separator and used only
                        // for logging.
                        String playingTime = playCurrent + File.separator + playLength;
                        LogTool.debug(TAG, "getCurrentPosition: " + playingTime);

                        progressData.currentPosition = playCurrent;
                        progressData.totalDuration = playLength;
                        progressData.goingPosition = videoView.getCurrentPosition();
                        progressData.totalLength = videoView.getDuration();
                        progressData.playingIndex = playingIndex;
                        progressData.playingUrl = videoUrl;

                        // These become the bounds that onPrepared2 and stopOnError check when they
                        // decide whether to seek.
                        position = videoView.getCurrentPosition();
                        duration = videoView.getDuration();
                        if (callback != null) {
                            callback.onProgressUpdate(progressData);
                        }
                        binding.playerController.setReplayVisible(false);
                        LogTool.debug(TAG, "playback playing: " + typeModel.getLiveType());
                    }
                }
            });
        }
    }

    /**
     * Points the view at a new screenshot file, asks for a frame, and blocks the calling thread
     * for 300 ms before decoding the file. A null decode or any exception falls back to the render
     * view's bitmap, which may itself be null.
     */
    public Bitmap getShortcut() {
        Bitmap bitmap = null;
        try {
            captureScreenshot();
            videoView.getScreenImage();
            Thread.sleep(300);//延时0.3s，等待截屏
            try (FileInputStream inputStream = new FileInputStream(LivePlayerView.this.screenshotPath)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (bitmap == null) {
                bitmap = getRenderViewBitmap();
            }
        } catch (Exception e) {
            LogTool.i(TAG, "getShortcut exception");
            bitmap = getRenderViewBitmap();
        }
        return bitmap;
    }

    /**
     * Returns null when no render view exists, for example after ON_STOP cleared it in playback
     * mode.
     */
    private Bitmap getRenderViewBitmap() {
        Bitmap bitmap = null;
        if (renderView == null) {
            return bitmap;
        }
        if (renderView instanceof TextureRenderView) {
            bitmap = renderView.getBitmap();
        }
        return bitmap;
    }

    /**
     * Fills in time fields by type, leaving them unset for other types, and takes the image from
     * the course view if it is shown, otherwise from the cover image if it is visible, otherwise
     * from the video frame. The capture time is set to now.
     */
    public LivePlayerShortcutData getShortcutData() {
        LivePlayerShortcutData shortcutData = new LivePlayerShortcutData();
        if ("playback".equals(typeModel.getLiveType())) {
            shortcutData.playCurrentTime = progressData.goingPosition;
            shortcutData.playingTime = progressData.currentPosition;
        } else if ("live".equals(typeModel.getLiveType())) {
            shortcutData.liveGoingPosition = liveProgressTime;
            shortcutData.liveGoingTime = liveTimeText;
        }

        //课堂界面bitmap
        Bitmap courseBitmap = null;
        if ((((LiveMainActivity) getContext()).isCourseViewShown())) {
            View courseView = ((LiveMainActivity) getContext()).getCourseView();

            if (courseView != null) {
                courseView.invalidate();
                // The drawing cache is rebuilt after invalidate, so the bitmap reflects the course
                // view's current content.
                courseView.setDrawingCacheEnabled(true);
                courseView.buildDrawingCache();
                courseBitmap = courseView.getDrawingCache();
            }

            //叠加弹出层的bitmap
            if (courseBitmap != null) {
                // A popup bitmap, when present, is merged with the course snapshot so that the
                // shortcut shows both.
                Bitmap answerBitMap = ((LiveMainActivity) getContext()).popShown();
                if (answerBitMap != null) {
                    courseBitmap = BitmapUtils.mergeBitmaps(courseBitmap, answerBitMap);
                }
            }
        } else {
            if (binding.playerController.getBinding().coverImage.getVisibility() == VISIBLE) {
                courseBitmap = BitmapUtils.createViewBitmap(binding.playerController.getBinding().coverImage);
            } else {
                courseBitmap = getShortcut();
            }
        }
        shortcutData.shortcutBitMap = courseBitmap;

        shortcutData.shortcutDate = Calendar.getInstance().getTime();
        return shortcutData;
    }

    /**
     * Replaces the field with a new view, which callers then install on the video view; the old
     * render view is not touched here.
     */
    public final TextureRenderView createRenderView() {
        renderView = null;
        TextureRenderView renderView = new TextureRenderView(getContext());
        this.renderView = renderView;
        return renderView;
    }

    /**
     * 重建RenderView；若处于暂停状态，短暂播放后重新暂停以刷新画面
     */
    public void restoreRender() {
        // In the background no render view is rebuilt and the paused handling below is skipped.
        if (!((LiveMainActivity) getContext()).isInBackground()) {
            if (videoView != null) {
                videoView.setRenderView(createRenderView());
            }
        }

        if (paused) {
            if (!((LiveMainActivity) getContext()).isInBackground()) {
                // A paused video is started so that the new surface gets a frame.
                // resumeByState(false) then pauses it again after 100 ms, or restarts it if
                // resumePending is set.
                videoView.start();

                if (paused) {
                    postDelayed(() -> {
                        resumeByState(false);
                    }, 100);
                }
            }
        }
    }

    /**
     * Reacts to the host lifecycle. Pause records timing, resume rebuilds the surface, stop
     * backgrounds or pauses depending on type, and destroy clears the timing and releases the
     * player.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event state) {
        LogTool.debug(TAG, "onStateChanged: " + state.name());
        switch (state) {
            case ON_PAUSE:
                // 为了计算实际的progress，用pauseTime记录时间
                pauseTime = System.currentTimeMillis();
                // Snapshot of live progress, used as the base that accumulateLiveTime adds the
                // elapsed seconds to.
                savedLiveTime = liveProgressTime;
                break;
            case ON_RESUME:
                // 计算实际的直播进度
                accumulateLiveTime();
                // 播放视频
                if (!((LiveMainActivity) getContext()).isInBackground()) {
                    // A new render view is needed because the old one may have been dropped on
                    // ON_STOP; playback starts on it right away.
                    videoView.setRenderView(createRenderView());
                    videoView.start();

                    // A paused video stays paused, and the break skips restarting the progress
                    // timer.
                    if (paused) {
                        postDelayed(() -> {
                            resumeByState(false);
                        }, 100);
                        break;
                    }
                    // The playback timer stopped on ON_STOP is restarted here; live mode uses the
                    // tick without this restart.
                    if ("playback".equals(typeModel.getLiveType())) {
                        ((LiveMainActivity) getContext()).startProgressTimer();
                    }
                }
                break;
            case ON_DESTROY:
                // Clearing the URL and times means a later playAt with the same URL is not
                // skipped.
                videoUrl = "";
                liveStartTime = 0;
                liveProgressTime = 0;
                releasePlayer();
                deleteScreenshotFile();
                break;
            case ON_STOP:
                // Playback pauses and stops its timer when the activity stops. A live stream keeps
                // its session and only calls enterBackground() on the view.
                if (!"live".equals(typeModel.getLiveType())) {
                    // Only the field is dropped here; the render view is recreated on ON_RESUME.
                    pausePlayer();
                    if (renderView != null) {
                        renderView = null;
                    }

                    ((LiveMainActivity) getContext()).stopProgressTimer();
                } else {
                    if (videoView != null) {
                        videoView.enterBackground();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 恢复时按暂停时长（截断到整秒）累加直播进度，单位ms
     */
    public final void accumulateLiveTime() {
        // pauseTime stays 0 until the first ON_PAUSE, so there is nothing to add on the first
        // resume.
        if (pauseTime < 1000) {
            return;
        }

        // 计算进度前，实时的进度不能为0
        if (liveProgressTime <= 0) {
            // An unseeded live clock stays at 0 instead of jumping by the time spent away.
            return;
        }

        long onResumeTime = System.currentTimeMillis();

        if ("live".equals(typeModel.getLiveType())) {
            // 取暂停至恢复的时间差，截断到整秒
            long addTime = (onResumeTime - pauseTime) / 1000;
            // Example: a pause of 65400 ms gives 65 s, so addTime is 65000. With savedLiveTime at
            // 120000, safeTime is 185000.
            addTime = addTime * 1000;

            long safeTime = savedLiveTime + addTime;
            // The tick in startProgressTicks may keep adding 1000 ms while paused. Taking the
            // larger value keeps progress from moving backwards if the ticks already went past
            // savedLiveTime + addTime.
            if (safeTime > liveProgressTime) {
                liveProgressTime = safeTime;
            }
        }
    }

    /**
     * 新版本的视频直播时间
     */
    public void setLiveStartTimeNew(String startTime) {
        // The value is in seconds, so "90" becomes 90000 ms. A non-numeric string makes
        // Long.parseLong throw NumberFormatException; an empty string leaves the clock as it is.
        if (!TextUtils.isEmpty(startTime)) {
            liveProgressTime = Long.parseLong(startTime) * 1000;
        }
    }

    /**
     * 设置直播开始时间，并根据当前时间判断是否已过期
     */
    public void setLiveStartTime(String startTime) {
        //注意：SimpleDateFormat构造函数的样式与接收的字符串的样式相符
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing uses the device's default locale and time zone. A parse failure only logs,
        // keeping the previous start time and expired flag. The session counts as expired when the
        // start is earlier than now.
        try {
            liveStartTime = simpleDateFormat.parse(startTime).getTime();
            binding.playerController.setBoolExpired((liveStartTime - System.currentTimeMillis()) < 0);
        } catch (ParseException e) {
            LogTool.i(TAG, e.getMessage());
        }
    }

    /**
     * 初始化播放, 若无视频地址则只记录日志
     */
    public void setData(String video) {
        // Shows loading, sets the path and starts playback, so unlike playVideo it begins playing
        // without waiting for another call.
        if (TextUtils.isEmpty(video)) {
            LogTool.i(TAG, "setData: no url set to play......");
        } else {
            LogTool.debug(TAG, "setData 0: ");
            binding.playerController.setLoadingVisible(true);
            videoUrl = video;
            LogTool.debug(TAG, "setData 1: ");
            pausePlayer();
            LogTool.debug(TAG, "setData 2: ");
            videoView.setVideoPath(videoUrl);

            LogTool.debug(TAG, "setData 3: " + firstPlay);
            if (!firstPlay) {
                firstPlay = false;

                videoView.resume();
            }

            LogTool.debug(TAG, "setData 4: ");
            videoView.start();

            LogTool.debug(TAG, "setData: " + videoUrl);
        }
    }

    /**
     * 设置视频列表
     */
    public void setPlayingList(List<PlayingListData> data) {
        // Does not change playingIndex, so the next advance moves on from the old index in the new
        // list.
        this.playingList = data;
    }

    /**
     * 获取播放的视频位置
     */
    public int getVideoPosition() {
        // Returns 0 when there is no video view.
        int position = 0;
        if (videoView != null) {
            position = videoView.getCurrentPosition();
        }
        return position;
    }

    /**
     * 设置播放状态
     */
    public void setPlayStatus(String status) {
        binding.playerController.setStatus(status);
    }

    /**
     * 视频恢复播放状态
     *
     * @param toPauseIfPaused 为true时继续播放，否则暂停
     */
    public void resumeByState(boolean toPauseIfPaused) {
        // A pending resume after the list ended always restarts the video. Otherwise true starts
        // it and false pauses it, and both update the paused flag.
        if (resumePending) {
            restartVideo();
            return;
        }

        if (toPauseIfPaused) {
            startVideo();
        } else {
            pauseVideo();
        }
    }

    public String getmVideoPath() {
        return videoUrl;
    }

    public boolean isPlayGoing() {
        return playGoing;
    }

    public void setPlayGoing(boolean isPlaying) {
        playGoing = isPlaying;
    }

    public void setHangUp(boolean pauseOnHide) {
        // Hiding stops, suspends and hides the view; unhiding only shows it and calls start. While
        // hidden, all listeners return at once.
        hangUp = pauseOnHide;
        if (videoView != null) {
            if (hangUp) {
                pausePlayer();
                stopPlayer();
                videoView.suspend();
                videoView.setVisibility(GONE);
            } else {
                videoView.setVisibility(VISIBLE);
                videoView.start();
            }
        }
    }

    /**
     * Example: with duration 600000 and position 120000, 120000 lies between 10000 and 590000, so
     * it seeks there. At position 5000 or 595000 it plays from the start.
     */
    public void onPrepared2() {
        binding.playerController.setReplayVisible(false);
        binding.playerController.setStartCoverVisible(false);
        binding.playerController.setPlayingType(true);
        binding.playerController.setControlsState(false, false);
        setLoadingVisible(false);
        ((LiveMainActivity) getContext()).stopLinkInTimer();
        ((LiveMainActivity) getContext()).updateLoadingState(false);
        // Both bounds use position and duration as last written by the playback tick in
        // startProgressTicks. playAt and playNextItem reset position to 0, so a newly chosen
        // item never seeks.
        if (TextUtils.equals(typeModel.getLiveType(), "playback") && videoView != null && position >= 10 * 1000 && position <= duration - 10 * 1000) {
            videoView.resume();
            videoView.seekTo((int) position);
        }
    }

    public void setLoadingVisible(boolean visible) {
        binding.playerController.setLoadingVisible(visible);
    }

    public void setControlsState(boolean setTop, boolean needReadyImg) {
        binding.playerController.setControlsState(setTop, needReadyImg);
    }

    public void setLayoutPadding(boolean isAudition, boolean isRecord, int baseLeftPadding, int bottomPadding) {
        binding.playerController.setLayoutPadding(isAudition, isRecord, baseLeftPadding);
        binding.playerController.getBinding().coverImage.setPadding(bottomPadding, bottomPadding, bottomPadding, bottomPadding);
    }

    public void setFullScreenAspect() {
        videoView.setAspectRatio(1);
    }

    public void setDefaultAspect() {
        videoView.setAspectRatio(0);
    }

    public void seekToPlayingPosition(int progressPosition) {
        // The target in ms is compared with totalLength from the last playback tick. Before the
        // first tick, totalLength is 0, so any seek moves to the next item.
        seekPosition = progressPosition;
        if (videoView != null) {
            LogTool.debug(TAG, "seekToPlayingPosition: " + seekPosition + " " + this.toString());

            if (seekPosition < progressData.totalLength) {
                binding.playerController.setLoadingVisible(true);
                videoView.seekTo(seekPosition);
            } else {
                playNextItem();
            }
        }
    }

    /**
     * In playback mode the controller is taken out of the container. In live mode the ended view
     * shows for 1000 ms and is then hidden.
     */
    public void updateControlsForType() {
        if ("playback".equals(typeModel.getLiveType())) {
            binding.playerContainer.removeView(binding.playerController);
        } else if ("live".equals(typeModel.getLiveType())) {
            binding.playerController.setPlayingType(false);
            binding.playerController.showEndedView();
            postDelayed(() -> {
                binding.playerController.hideEndedView();
            }, 1000);
        }
    }

    public void setSpeed(float progress) {
        if (videoView != null) {
            videoView.setSpeed(progress);
        }
    }

    public void setCoverData(String videoCoverUrl) {
        binding.playerController.setCoverData(videoCoverUrl);
    }

    /**
     * 监听直播状态
     */
    public final void observeIntroduceDetail() {
        // Needs a LiveMainActivity host with this view model. A missing detail or an "ongoing"
        // status reloads the current URL; any other status stops playback as ended.
        if (!(getContext() instanceof LiveMainActivity)) {
            return;
        }
        LiveIntroduceViewModel viewModel = ((LiveMainActivity) (getContext())).getViewModel(LiveIntroduceViewModel.class);
        if (viewModel == null) {
            return;
        }
        viewModel.liveIntroduceDetail.observe(((LiveMainActivity) getContext()), new Observer<LiveIntroduceDetailBean>() {
            @Override
            public void onChanged(LiveIntroduceDetailBean detailBean) {
                if (detailBean == null || detailBean.getData() == null) {
                    LogTool.debug(TAG, "liveDetailBeanForRetry null to retry...");
                    reloadCurrent();
                } else {
                    LogTool.debug(TAG, "liveDetailBeanForRetry status = " + detailBean.getData().status);
                    if ("ongoing".equals(detailBean.getData().status)) {
                        reloadCurrent();
                    } else {
                        stopOnError();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData liveEventBusData) {
        // Only a "live_online_action" event with data true triggers recovery, and only when the
        // activity is in the foreground and the video is not playing.
        if (liveEventBusData.data == null) {
            return;
        }
        if (TextUtils.equals(liveEventBusData.action, "live_online_action")) {
            boolean isOnline = (boolean) liveEventBusData.data;
            if (isOnline) {
                if (!((LiveMainActivity) getContext()).isInBackground()) {

                    // 未恢复
                    if (videoView != null && !videoView.isPlaying()) {
                        resumePlayer();
                    }
                }
            }
        }
    }

    /**
     * 直播修复视频
     */
    public void resumePlayer() {
        LogTool.debug(TAG, "resumePlayer: ");
        // Each of the five known controller statuses leads to restartVideo; any other status
        // leaves the value at -1 and does nothing.
        int donePlayback = -1;

        String status = binding.playerController.getStatus();
        switch (status) {
            case "expired": {
                donePlayback = 1;
                break;
            }
            case "notStart": {
                donePlayback = 0;
                break;
            }
            case "expiredDisplayable": {
                donePlayback = 2;
                break;
            }
            case "beginning": {
                donePlayback = 3;
                break;
            }
            case "ongoing": {
                donePlayback = 4;
            }
        }

        switch (donePlayback) {
            // 已结束
            case 1:
                // 未开始
            case 0:
                // 已结束可回放
            case 2:
                // 将要开始
            case 3:
                // 进行中
            case 4:
                restartVideo();
                break;
        }
    }

    /**
     * 重新播放当前视频
     */
    public final void reloadCurrent() {
        // In the background the reload is handed to the activity instead of touching the player.
        if (!((LiveMainActivity) getContext()).isInBackground()) {
            playVideo(videoUrl);
        } else {
            ((LiveMainActivity) getContext()).requestReload();
        }
    }

    /**
     * 截图，将截图置于本地
     */
    public final void captureScreenshot() {
        // The previous file is removed first, so at most one screenshot file exists. If the image
        // directory is empty, the old path is kept and the view is not redirected.
        deleteScreenshotFile();

        if (!TextUtils.isEmpty(ImageSaveUtils.getImageDir())) {
            screenshotPath = ImageSaveUtils.getImageDir() + "shot_" + System.currentTimeMillis();
            if (videoView != null) {
                videoView.setScreenImagePath(screenshotPath);
            }
        }
    }

    //删除缓存的截图文件
    public final void deleteScreenshotFile() {
        LogTool.debug(TAG, "check remove ");
        // Does nothing when the file is already gone; the result of delete is not checked.
        if (screenshotPath != null) {
            File file = new File(screenshotPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public boolean isResumePending() {
        return resumePending;
    }

    public boolean isPaused() {
        return paused;
    }
}
