/*
 * Shows a paged two-column grid of short videos for one topic tag taken from the launching Intent.
 * onCreate registers for EventBus, inflates the layout and shows loading, then initData reads the
 * tag and requestTopicList serializes a TopicDetailsDto for the current page into JSON for the
 * view model. Results come back through the LiveData observers set in initView: topicVideos fills
 * or extends the adapter, totalCount updates the count text, and loadState drives the state view
 * for page 1 only. Pull-to-refresh, load-more, retry and a deletion event all lead back to
 * requestTopicList after adjusting page.
 */
package com.huawei.android.klt.video.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.center.utils.StringUtils;
import app.platform.shared.modules.video.R;
import app.video.picker.StateViewHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.video.databinding.VideoActivityTopicDetailsBinding;
import com.huawei.android.klt.video.home.adapter.TopicDetailsAdapter;
import com.huawei.android.klt.video.http.dto.TopicDetailsDto;
import com.huawei.android.klt.video.widget.divider.GridSpacingItemDecoration;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailsActivity extends BaseMvvmActivity {

    public VideoActivityTopicDetailsBinding binding;

    public TopicDetailsViewModel viewModel;

    public TopicDetailsAdapter adapter;

    public String topicTag;

    public TopicDetailsDto detailsDto;

    // 分页标识符
    public int page = 1;

    // Last page whose result was applied to the adapter.
    private int loadedPage = 0;

    @Override
    public void initView() {
        detailsDto = new TopicDetailsDto();
        viewModel = getViewModel(TopicDetailsViewModel.class);
        viewModel.topicVideos.observe(this, topicVideos -> {
            // Every emission, even a null one, makes the title bar transparent and ends the
            // refresh layout's pending states; only a non-null list is applied.
            binding.titleBar.setBackgroundColor(Color.TRANSPARENT);
            finishRefresh();
            if (topicVideos != null) {
                loadedPage = page;
                onVideosLoaded(topicVideos);
            }
        });

        viewModel.totalCount.observe(this, this::onTopicNumChange);

        viewModel.loadState.observe(this, state -> {
            // Only first-page loads update the state view; a failed load-more page only ends the
            // footer's loading, so the user can pull up again.
            if (page > 1) {
                if (state == 2) {
                    binding.refreshLayout.finishLoadMore(false);
                }
                return;
            }
            StateViewHelper.applyVideoStateWithRefresh(binding.stateView, binding.refreshLayout, state);
        });

    }

    private void onTopicNumChange(Integer num) {
        // 主题可观看视频数量
        binding.videoCount.setText(getResources().getString(R.string.video_topic_number_video, num));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout exists and unregistered in onDestroy.
        EventBusHelper.register(this);
        binding = VideoActivityTopicDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This opaque title bar colour lasts only until the first topicVideos emission turns it
        // transparent.
        binding.titleBar.setBackgroundColor(Color.parseColor("#FF001C46"));
        binding.stateView.showLoadingState();
        // initData sends the first request before the refresh and retry listeners are attached.
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData messageEvent) {
        String action = messageEvent.action;
        if ("video_deleted_success".equals(action)) {
            // 视频删除成功之后，刷新当前列表
            page = 1;
            requestTopicList();
        } else if ("SMALL_VIDEO_PUBLISH_UPDATE_ALL_LIST".equals(action)) {
            // 发布成功，关闭当前页面
            finish();
        }
    }

    public final void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public final void setupAdapter(List<SmallVideoDataDto> list) {
        if (adapter == null) {
            // The grid, its spacing decoration and the adapter are created only for the first
            // result; later results reuse them, so the decoration is added only once.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            binding.recyclerView.setLayoutManager(layoutManager);
            // 设置item水平垂直间距
            binding.recyclerView
                .addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(16), true));
            adapter = new TopicDetailsAdapter(this, list);
            binding.recyclerView.setAdapter(adapter);
        } else {
            // Page 1 replaces the items and any later page appends: page 2 adds up to 10 items
            // after the first 10.
            if (page == 1) {
                adapter.clear();
            }
            adapter.addItems(list);
        }
        // The click listener is set again on every load; position indexes the adapter's current
        // items.
        adapter.setOnItemClickListener((v, position) -> {
            // 进入观看页面
            startVideoAt(position);
        });
    }

    public final void initData() {
        Intent intent = getIntent();
        // 用来标识主题tag
        topicTag = intent.getStringExtra("video_home_topic_title");
        intent.getStringExtra("video_home_topic_status");
        requestTopicList();
    }

    public final void initListener() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        // Refresh resets page to 1, and load-more requests the page after the last loaded one.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestTopicList();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page = loadedPage + 1;
            requestTopicList();
        });

        // Retry shows loading again and repeats the request for the current page.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoadingState();
            requestTopicList();
        });
    }

    public final void requestTopicList() {
        // 0. 初始化数据
        detailsDto.limit = 10;
        detailsDto.page = page;
        detailsDto.sorting = "1D";
        ArrayList<String> tag = new ArrayList<>();
        tag.add(topicTag);
        detailsDto.tags = tag;
        Gson g = new GsonBuilder().disableHtmlEscaping().create();
        String json = g.toJson(detailsDto);

        // 1. 请求当前列表
        viewModel.requestTopicList(json);
    }

    public final void startVideoAt(int position) {
        // Hands TopicStartVideoActivity the clicked position as a string, the clicked video's id,
        // a flag marking entry from topic details, and the topic tag.
        Intent intent = new Intent(TopicDetailsActivity.this,
            TopicStartVideoActivity.class);
        // 当前点击的下标
        intent.putExtra("video_home_topic_position", position + "");
        // 当前点击的视频id
        intent.putExtra("video_home_topic_video_id",
            adapter.getItems().get(position).getId());
        // 是否从主题详情页进入的标识符
        intent.putExtra("video_home_topic_is_topic_detail", true);
        // 主题的tag
        intent.putExtra("video_home_topic_tag", topicTag);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public final void onVideosLoaded(List<SmallVideoDataDto> list) {
        // 显示内容视图
        binding.stateView.hideState();
        // 隐藏标题栏右侧按钮
        binding.titleBar.getRightImageButton().setVisibility(View.GONE);
        // For a tag like "#travel#", split gives ["", "travel"] and the title is "travel"; a tag
        // with no "#" uses the whole tag. The displayed text is prefixed with "# ".
        if (!StringUtils.isEmpty(topicTag)) {
            String[] split = topicTag.split("#");
            String title = split.length > 1 ? split[1] : split[0];
            binding.topicTitle.setText("# " + title);
        }
        // Refresh is re-enabled on every result, together with the two refreshLayout options set
        // next.
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // The adapter is updated last, after the content view and title are in place.
        setupAdapter(list);
    }
}
