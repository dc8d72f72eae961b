/*
 * Shows one list of a map step's resources, either the not completed ones or the completed ones
 * depending on completed. It keeps its own records list, filled from
 * CheckPointResourceViewModel.resourceData. A page at or below 1 replaces the list, and a later
 * page is added to the end. Scrolling to the bottom asks for the next page. Opening a resource
 * sets a flag, so that on resume the callback can reload every tab. After each load the step's
 * progress goes to the callback.
 */
package com.huawei.android.klt.center.studymap.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.center.ability.route.OpenHelper;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.CheckPointResBean;
import com.huawei.android.klt.center.bean.MapDetailRecordBean;
import com.huawei.android.klt.center.studymap.dialog.MapMissionDialog;
import com.huawei.android.klt.center.studymap.viewmodel.CheckPointResourceViewModel;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a map step's missions: its resources not yet completed (completed 0) or completed
 * (completed 1), page by page. Each load reports the step's progress to the callback.
 */
public class MapMissionFragment extends BaseMvvmFragment {
    /**
     * Sent to the view model as the list kind, 0 for not completed and 1 for completed.
     */
    private int completed;
    private MapDetailRecordBean record;
    private MapMissionDialog.MissionProgressCallback callback;
    /**
     * When false, coming back from a resource does not trigger callback.onRefresh.
     */
    private boolean autoRefresh = true;
    /**
     * Set when a resource is opened and read in onResume. It is cleared only when the refresh
     * through the callback runs.
     */
    private boolean returnedFromResource;
    private CheckPointResourceViewModel viewModel;
    private final List<CheckPointResBean.DataBean.RecordsBean> records = new ArrayList<>();
    private RecyclerView.Adapter<MissionHolder> adapter;

    public static MapMissionFragment newInstance(int completed, int position, MapDetailRecordBean record,
        MapMissionDialog.MissionProgressCallback callback) {
        MapMissionFragment fragment = new MapMissionFragment();
        fragment.completed = completed;
        fragment.record = record;
        fragment.callback = callback;
        return fragment;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(CheckPointResourceViewModel.class);
        // An answer with no data is ignored, and the list keeps what it shows.
        viewModel.resourceData.observe(this, bean -> {
            if (bean == null || bean.data == null) {
                return;
            }
            // The view model's page tells a fresh first page from a further one: page 1 clears the
            // list before its records are added.
            if (viewModel.page <= 1) {
                records.clear();
            }
            if (bean.data.records != null) {
                records.addAll(bean.data.records);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (callback != null) {
                // Each answer reports stepProgress, whichever page it belongs to.
                callback.onProgressChanged(bean.data.stepProgress);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<MissionHolder>() {
            @NonNull
            @Override
            public MissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MissionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.center_item_ability_resource, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MissionHolder holder, int index) {
                CheckPointResBean.DataBean.RecordsBean item = records.get(index);
                holder.titleText.setText(item.resourceTitle);
                // For example, a mandatory item at 40 shows the compulsory text, then " · 40%".
                holder.infoText.setText(getString(item.mandatory ? R.string.host_compulsory : R.string.host_compulsory_no)
                    + " · " + item.progress + "%");
                holder.itemView.setOnClickListener(v -> openResource(item));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Boolean more = viewModel.hasMoreData.getValue();
                // The next page is asked for only while scrolling down, at the very bottom of the
                // list, and when hasMoreData is true. A null value counts as no more.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && more != null && more) {
                    viewModel.loadNextPage();
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a resource hands the refresh to the callback. Otherwise the first page
        // loads only while the list is still empty, so returning from elsewhere keeps the rows
        // already shown.
        if (returnedFromResource && autoRefresh && callback != null) {
            // A resource was opened from this list; its completion may move it between the tabs,
            // so every tab on screen reloads.
            returnedFromResource = false;
            callback.onRefresh();
        } else if (records.isEmpty()) {
            refreshData(true);
        }
    }

    /**
     * Loads the first page again.
     */
    public void refreshData(boolean showLoading) {
        // Does nothing before record is set through newInstance or before the view model exists.
        if (record == null || viewModel == null) {
            return;
        }
        // Asks for the first page of this step's list of the chosen completion kind.
        viewModel.reload(record.id, completed, -1, -1, showLoading);
    }

    private void openResource(CheckPointResBean.DataBean.RecordsBean item) {
        if (getContext() == null) {
            return;
        }
        // Set before opening, so that the onResume that follows the resource page triggers the
        // refresh.
        returnedFromResource = true;
        // A null type becomes an empty string, which matches no case and ends in openWithParams.
        String type = item.resourceType == null ? "" : item.resourceType;
        // A "link" without a linkUrl falls through to openWithParams as well.
        if ("link".equalsIgnoreCase(type) && !TextUtils.isEmpty(item.linkUrl)) {
            OpenHelper.open(getContext(), item.linkUrl);
        } else if ("course".equalsIgnoreCase(type)) {
            OpenHelper.openCourseDetail(getContext(), item.resourceId);
        } else if ("live".equalsIgnoreCase(type)) {
            OpenHelper.openLiveMain(getContext(), item.resourceId, item.hasReplay, item.imageUrl);
        } else {
            OpenHelper.openWithParams(getContext(), item.applicationId, String.valueOf(item.applicationType));
        }
    }

    static class MissionHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView infoText;

        MissionHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_resource_title);
            infoText = itemView.findViewById(R.id.tv_resource_info);
        }
    }
}
