/*
 * Shows a video series as a two-column grid under a header with the series name, author, avatar,
 * view count and video count, and opens the player when a tile is tapped. On each resume it checks
 * isRequestSeries and asks SeriesViewModel for the series by seriesId and userId. The observer set
 * up in initView then takes the first video as the source of author details, fills the header
 * through updateView and wires the listeners. The event bus subscription, active from onCreate to
 * onDestroy, replaces the list on refresh events and patches isTop flags. A second LiveData drives
 * the loading and error view.
 */
package com.huawei.android.klt.video.home.series;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import host.resource.DrawableRes2;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.video.VideoRouter;
import app.video.picker.StateViewHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.databinding.VideoActivitySeriesBinding;
import com.huawei.android.klt.video.home.adapter.SeriesGridAdapter;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesActivity extends BaseMvvmActivity {
    public SeriesGridAdapter adapter;
    public VideoActivitySeriesBinding binding;
    /**
     * The first video of the series; its author, avatar and orgFlag fill the header and decide
     * where the profile click goes.
     */
    public SmallVideoDataDto currentVideo;
    /**
     * 0 when the author is an organisation (orgFlag 1), otherwise 1; passed to openUserHomePage.
     */
    public int followType;
    public SeriesViewModel viewModel;
    public VideoSeriesDataDto videoSeriesDataDto;
    /**
     * Kept as a string and parsed to a long on each request, both in onResume and in retry.
     */
    public String seriesId;
    public String userId;

    @Override
    public void initView() {
        // The view model must be set before onResume runs, because onResume calls requestSeries on
        // it.
        this.viewModel = getViewModel(SeriesViewModel.class);
        this.viewModel.seriesLiveData.observe(this, series -> {
            if (series != null) {
                this.videoSeriesDataDto = series;
                // The header uses the first video; an empty video list makes get(0) throw.
                this.currentVideo = series.getVideoData().get(0);
                updateView();
                // Runs after updateView because the item click listener is set on the adapter that
                // updateView creates; each new emission replaces the earlier listeners.
                setupListeners();
            }
        });
        this.viewModel.stateLiveData.observe(this, state -> {
            // The colours are reapplied on every state change, and the right button is hidden in
            // case the title bar shows it.
            this.binding.titleBar.setStatusBarColor(Color.parseColor("#FF001C46"));
            this.binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
            this.binding.titleBar.getRightImageButton().setVisibility(View.GONE);
            VideoActivitySeriesBinding videoActivitySeriesBinding = this.binding;
            StateViewHelper.applyVideoStateWithRefresh(videoActivitySeriesBinding.stateView, videoActivitySeriesBinding.refreshLayout, state);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoActivitySeriesBinding inflated = VideoActivitySeriesBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());
        this.binding.stateView.setRetryListener(this::retrySeries);
        // Paired with unregister in onDestroy; events arrive on the main thread through
        // onEventMainThread.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public void onEventMainThread(EventBusData event) {
        // Carries a whole VideoSeriesDataDto that replaces the grid contents. It relies on an
        // adapter from an earlier updateView, and currentVideo keeps the first load's author
        // details.
        if ("series_video_refresh".equals(event.action)) {
            this.videoSeriesDataDto = (VideoSeriesDataDto) event.data;
            this.adapter.clear();
            this.adapter.addItems(this.videoSeriesDataDto.videoData);
            updateView();
        } else if ("SERIES_VIDEO_TOP_DATA_REFRESH".equals(event.action)) {
            // Matches videos by id and copies only isTop onto the held model objects; nothing in
            // this branch redraws the grid.
            SmallVideoDataDto data = (SmallVideoDataDto) event.data;
            for (SmallVideoDataDto smallVideoDataDto : this.videoSeriesDataDto.getVideoData()) {
                if (smallVideoDataDto.getId().equals(data.getId())) {
                    smallVideoDataDto.setIsTop(data.getIsTop());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with trackPageStart in onResume using code 100701.
        EventTracker.getInstance().trackPageEnd("100701", "SeriesActivity", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        String isRequestSeries = getIntent().getStringExtra("isRequestSeries");
        // Continues only when the extra parses as true, which Boolean.parseBoolean accepts
        // case-insensitively, so "TRUE" passes. A missing value, an empty string or "false" closes
        // the activity.
        if (StringUtils.isEmpty(isRequestSeries) || !Boolean.parseBoolean(isRequestSeries)) {
            finish();
            return;
        }
        this.seriesId = getIntent().getStringExtra("seriesId");
        this.userId = getIntent().getStringExtra("userId");
        // Loading is shown first; the state LiveData later replaces it.
        this.binding.stateView.showLoadingState();
        try {
            // Runs on every resume, so coming back from the player reloads the series. A null or
            // non-numeric seriesId makes parseLong throw; the error is only logged and the loading
            // view stays.
            this.viewModel.requestSeries(Long.parseLong(this.seriesId), this.userId);
        } catch (Exception e) {
            LogTool.error(SeriesActivity.class.getSimpleName(), e.getMessage());
        }
        EventTracker.getInstance().trackPageStart("100701", "SeriesActivity");
    }

    /**
     * The extra keys here must match the ones PlaySeriesDetailsActivity reads.
     */
    public final void openDetails(SmallVideoDataDto video, VideoSeriesDataDto series, int position) {
        Intent intent = new Intent(this, PlaySeriesDetailsActivity.class);
        intent.putExtra("SERIES_VIDEO", series);
        intent.putExtra("SERIES_VIDEO_ORIGN", video);
        intent.putExtra("SERIES_POSITION", position);
        startActivity(intent);
    }

    @SuppressLint({"SetTextI18n"})
    public final void updateView() {
        this.binding.titleBar.getRightImageButton().setVisibility(View.GONE);
        VideoSeriesDataDto series = this.videoSeriesDataDto;
        // Without a loaded series and a first video there is nothing to show, so the screen
        // closes.
        if (series == null || this.currentVideo == null) {
            finish();
            return;
        }
        if (series == null) {
            finish();
            return;
        }
        // Empty names leave the layout's existing text in place.
        if (!StringUtils.isEmpty(series.getSetName())) {
            this.binding.seriesName.setText(this.videoSeriesDataDto.getSetName());
        }
        if (!StringUtils.isEmpty(this.currentVideo.getAuthor())) {
            this.binding.authorName.setText(this.currentVideo.getAuthor());
        }
        // Organisation authors (orgFlag 1) lose every compound drawable on the author name.
        if (this.currentVideo.getOrgFlag() == 1) {
            this.binding.authorName.setCompoundDrawables(null, null, null, null);
        }
        // The view count is formatted and then followed by the localized suffix string.
        this.binding.viewCount.setText(NumberFormatUtils.formatCount(this.videoSeriesDataDto.getViewCount().longValue()) + getString(StringRes.video_share_the_video_count));
        ImageRequest request = ImageLoader.getInstance().load(this.currentVideo.getAvatarUrl());
        request.placeholder(DrawableRes2.common_default_avatar);
        request.circle();
        request.with(this);
        request.into(this.binding.avatar);
        // Pull-to-refresh and load-more are off because the whole series comes in one response.
        this.binding.refreshLayout.setEnabled(false);
        this.binding.refreshLayout.setEnableRefresh(false);
        this.binding.refreshLayout.setEnableLoadMore(false);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SeriesGridAdapter seriesGridAdapter = this.adapter;
        // The adapter is created once and attached; later updates clear it and refill it with the
        // new list instead of replacing it.
        if (seriesGridAdapter == null) {
            this.adapter = new SeriesGridAdapter(this, this.videoSeriesDataDto.getVideoData());
            this.binding.recyclerView.setAdapter(this.adapter);
        } else {
            seriesGridAdapter.clear();
            this.adapter.addItems(this.videoSeriesDataDto.getVideoData());
        }
        // The count is the size of the loaded list, e.g. 12 videos give the format argument 12.
        this.binding.updateCount.setText(getString(StringRes.video_series_update, Integer.valueOf(this.videoSeriesDataDto.getVideoData().size())));
        // the author's own series hides the author info
        if (UserSession.getInstance().getUserId().equals(this.currentVideo.getAuthorId())) {
            this.binding.authorContainer.setVisibility(View.GONE);
            this.binding.avatar.setVisibility(View.GONE);
            this.binding.authorName.setVisibility(View.GONE);
            return;
        }
        this.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps that ClickUtils reports as fast clicks.
                if (!ClickUtils.isFastClick()) {
                    EventTracker.getInstance().trackClick("100119", binding.avatar);
                    // A logged-out user is sent to login and no profile page opens.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        BridgeHolder.getInstance().startLogin(SeriesActivity.this, null);
                        return;
                    }
                    if (currentVideo.getOrgFlag() == 1) {
                        followType = 0;
                    } else {
                        followType = 1;
                    }
                    VideoRouter.openUserHomePage(view.getContext(), currentVideo.getAuthorId(), followType);
                }
            }
        });
        // Behaves the same as the avatar click, with the author name as the tracked view.
        this.binding.authorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    EventTracker.getInstance().trackClick("100119", binding.authorName);
                    if (!UserSession.getInstance().isLoggedIn()) {
                        BridgeHolder.getInstance().startLogin(SeriesActivity.this, null);
                        return;
                    }
                    if (currentVideo.getOrgFlag() == 1) {
                        followType = 0;
                    } else {
                        followType = 1;
                    }
                    VideoRouter.openUserHomePage(view.getContext(), currentVideo.getAuthorId(), followType);
                }
            }
        });
    }

    public final void setupListeners() {
        this.adapter.setOnItemClickListener((view, position) -> {
            // Checks the position against the current list, which a refresh event may have
            // replaced with a shorter one.
            if (this.adapter.getItems() != null && this.adapter.getItems().size() > 0 && this.adapter.getItems().size() > position) {
                SmallVideoDataDto video = this.adapter.getItems().get(position);
                if (video != null) {
                    openDetails(video, this.videoSeriesDataDto, position);
                }
            }
        });
    }

    /**
     * Repeats onResume's request with the same seriesId and userId, under the same parse-and-log
     * handling.
     */
    private void retrySeries() {
        this.binding.stateView.showLoadingState();
        try {
            this.viewModel.requestSeries(Long.parseLong(this.seriesId), this.userId);
        } catch (Exception e) {
            LogTool.error(SeriesActivity.class.getSimpleName(), e.getMessage());
        }
    }
}
