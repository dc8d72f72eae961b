/*
 * Plays one video of a series as a single page of the series pager, and reports a play count each
 * time playback starts. initData reads the series and video that newInstance stored in the
 * arguments, loads the first-frame image, wires the player listeners and calls startPlayback.
 * playIfVisible finds the enclosing RecyclerView and, on its next layout, starts only the page
 * whose video view is fully in view, pausing the others. The lifecycle callbacks pause the player
 * and set the hidden and pausedOnStop flags, which the prepared listener reads so a player that
 * finishes loading off screen stays paused. Clicking the page asks a parent
 * SeriesVideoMainFragment to finish with the current selection.
 */
package com.huawei.android.klt.video.home.series;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.R;
import com.huawei.android.klt.video.base.VBaseFragment;
import com.huawei.android.klt.video.databinding.VideoSeriesFragmentBinding;
import com.huawei.android.klt.video.home.SmallVideoViewModel;
import com.huawei.android.klt.video.home.widget.KltVideoView;
import com.huawei.android.klt.video.http.dto.VideoPlayCount;
import com.huawei.android.klt.video.ui.player.SeriesPlayTimer;
import com.huawei.android.klt.widget.broadcast.KltNetworkBroadcast;
import app.ui.toast.ToastUtils;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;
import com.klt.android.modules.common.utils.ViewUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance is created by SeriesVideoMainFragment's pager adapter for one position; createView
 * must run before initData, because initData reads views from the binding.
 */
public class SeriesVideoItemFragment extends VBaseFragment {

    public VideoSeriesFragmentBinding binding;
    public KltNetworkBroadcast networkBroadcast;
    public AudioManager audioManager;
    public KltVideoView videoView;
    public VideoSeriesDataDto seriesData;
    public SmallVideoDataDto videoData;
    public SmallVideoViewModel viewModel;
    /**
     * Set in onStop and read, then cleared, by the prepared listener, so a video that finishes
     * preparing after the fragment stopped is paused at once.
     */
    public boolean pausedOnStop;
    /**
     * Mirrors onHiddenChanged; the prepared listener pauses when it is true but, unlike
     * pausedOnStop, does not reset it.
     */
    public boolean hidden;

    public SeriesVideoItemFragment() {
        LogTool.debug("SeriesVideoItemFragment-->");
    }

    /**
     * The argument keys written here must match the ones initData reads back.
     */
    public static SeriesVideoItemFragment newInstance(VideoSeriesDataDto seriesData, SmallVideoDataDto myVideo, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIES_VIDEO", seriesData);
        bundle.putInt("SERIES_POSITION", position);
        bundle.putSerializable("SERIES_VIDEO_ORIGN", myVideo);
        SeriesVideoItemFragment fragment = new SeriesVideoItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(SmallVideoViewModel.class);
        viewModel.videoListData.observe(this, new Observer<List<SmallVideoDataDto>>() {
            @Override
            public void onChanged(List<SmallVideoDataDto> smallVideoDataDtos) {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        // A root click only has an effect when this fragment is nested in a
        // SeriesVideoMainFragment; in any other parent it does nothing.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof SeriesVideoMainFragment) {
                    SeriesVideoMainFragment parent = (SeriesVideoMainFragment) getParentFragment();
                    parent.finishWithSelection();
                }
            }
        });
    }

    @Override
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoSeriesFragmentBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // Unregistered again in onDestroy.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        LogTool.debug(eventBusData.toString());
        if ("VIDEO_DANMU_VISIBILITY".equals(eventBusData.action)) {
            Integer mode = (Integer) eventBusData.data;
        }
    }

    /**
     * Strips the root frame and re-adds the video view at full width and height; the completion
     * listener calls this before replaying.
     */
    public final void resetPlayerContainer() {
        binding.getRoot().removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        binding.getRoot().addView(videoView, layoutParams);
    }

    /**
     * Returns early while videoView is still null, which is the case before initData assigns it.
     * Otherwise it releases the previous player state before setting a new path. The URL is
     * videoUrl when it is non-empty, otherwise originalUrl, otherwise an empty string; for
     * example, videoUrl "" with originalUrl "a.mp4" plays "a.mp4". The play count is reported on
     * every start, including replays.
     */
    public final void startPlayback() {
        SmallVideoDataDto smallVideo = videoData;
        if (videoView == null) {
            return;
        }
        videoView.release();
        String videoUrl = StringUtils.isEmpty(smallVideo.getVideoUrl()) ? (StringUtils.isEmpty(smallVideo.getOriginalUrl()) ? ""
                : smallVideo.getOriginalUrl()) : smallVideo.getVideoUrl();
        videoView.setVideoPath(videoUrl);
        videoView.start();
        VideoPlayCount videoPlayCount = new VideoPlayCount();
        videoPlayCount.module_id = "KNOWLEDGE";
        videoPlayCount.resource_type = "smallVideo";
        videoPlayCount.owner_id = smallVideo.getAuthorId();
        videoPlayCount.resource_id = smallVideo.getId();
        viewModel.reportPlayCount(videoPlayCount);
        // Runs once the player is prepared; a fragment that is hidden or was stopped pauses here,
        // and every preparation starts a new SeriesPlayTimer.
        videoView.setOnPreparedListener(mp -> {
            if (hidden || pausedOnStop) {
                videoView.pause();
                pausedOnStop = false;
            }
            new SeriesPlayTimer(this, 200L, 200L).start();
        });
    }

    @Override
    public void initData() {
        // Registered before the arguments are read and unregistered in onDestroy.
        registerNetworkReceiver();

        Bundle bundle = getArguments();

        if (bundle != null) {
            seriesData = (VideoSeriesDataDto) bundle.getSerializable("SERIES_VIDEO");
            videoData = (SmallVideoDataDto) bundle.getSerializable("SERIES_VIDEO_ORIGN");
            bundle.getInt("SERIES_POSITION");
        }

        // Kept only so onDestroy can abandon audio focus.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        videoView = binding.videoView;

        // Shows the video's first frame as a poster; this needs the arguments to contain a video.
        ImageRequest imageRequest = ImageLoader.getInstance().load(videoData.getFirstFrameUrl());
        imageRequest.withContext(getContext());
        imageRequest.into(binding.firstFrameImage);

        // On completion the player is reset, reattached and started again, so the video loops and
        // each loop reports another play count.
        videoView.setOnCompletionListener((mPlayer) -> {
            mPlayer.reset();
            resetPlayerContainer();
            startPlayback();
        });

        // This listener runs on every layout pass while the video view is attached, and each
        // call adds another listener on the RecyclerView.
        ViewUtils.addGlobalLayoutListenerWhileAttached(videoView, this::playIfVisible);
        videoView.setOnErrorListener((mPlayer, i) -> {
            return false;
        });
        videoView.setOnErrorListener((mPlayer, i) -> {
            return false;
        });
        videoView.setPlayingListener((playing, time) -> {
        });
        videoView.setBackgroundColor(Color.rgb(0, 0, 0));

        // Publishes the series list and load status 1 to the view model when series data is
        // present.
        if (seriesData != null) {
            viewModel.videoListData.postValue(seriesData.videoData);
            viewModel.loadStatus.postValue(1);
        }

        StatusBarUtils.enterImmersive(getActivity().getWindow());

        startPlayback();
    }

    /**
     * When the connection drops while the video is playing, it pauses and shows a toast. When the
     * connection returns and the video is not playing, it calls playIfVisible, so only the page in
     * view resumes.
     */
    public final void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkBroadcast = new KltNetworkBroadcast();
        getActivity().registerReceiver(networkBroadcast, intentFilter);
        networkBroadcast.setListener((netStatus) -> {
            if (!netStatus) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    ToastUtils.makeShortToast(getActivity(), getActivity().getResources().getString(R.string.video_small_no_net_work)).show();
                    return;
                }
            }

            if (netStatus) {
                if (videoView != null && !videoView.isPlaying()) {
                    playIfVisible();
                }
            }
        });
    }


    /**
     * Walks up the parents until it reaches a RecyclerView, such as the one inside ViewPager2, and
     * returns if the chain ends first, for example when the view is detached.
     */
    public final void playIfVisible() {
        ViewParent tempVideoParent = videoView.getParent();
        while (!(tempVideoParent instanceof RecyclerView)) {
            if (tempVideoParent == null) {
                return;
            }
            tempVideoParent = tempVideoParent.getParent();
        }
        if (tempVideoParent == null) {
            return;
        }
        RecyclerView listView = (RecyclerView) tempVideoParent;

        // Adds a one-shot layout listener on each call; it rechecks all pages on the next layout
        // and then removes itself.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect vr = new Rect();
                videoView.getLocalVisibleRect(vr);


                int count = listView.getChildCount();
                if (count > 0) {
                    for (int index = 0; index < count; index++) {
                        View rootVideoItem = listView.getChildAt(index);
                        // Expects every page in the list to contain a KltVideoView with the id
                        // videoView.
                        KltVideoView targetVideoView = rootVideoItem.findViewById(R.id.videoView);
                        targetVideoView.getLocalVisibleRect(vr);
                        // A local visible rect with top 0 means the page's top edge is on screen;
                        // a page scrolled half off the top has a top of about half its height and
                        // is paused.
                        if (vr.top == 0) {
                            targetVideoView.start();
                            // Compares hash codes to tell whether the visible page is this
                            // fragment's own video view; if it is a different page, this one
                            // pauses.
                            if ((videoView.hashCode()) != targetVideoView.hashCode()) {
                                videoView.pause();
                            }
                        } else {
                            targetVideoView.pause();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (networkBroadcast != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(networkBroadcast);
        }
        videoView.release();

        audioManager.abandonAudioFocus(null);
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;

    }

    @Override
    public void onStop() {
        super.onStop();
        pausedOnStop = true;
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Static accessor for the binding of the given fragment.
     */
    public static VideoSeriesFragmentBinding getBinding(SeriesVideoItemFragment fragment) {
        return fragment.binding;
    }
}
