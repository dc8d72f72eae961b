/*
 * Shows one learning map, read from the "mapId" or "id" extra, with its name, progress and steps.
 * onCreate builds the views and calls load, which asks MapDetailViewModel for the map. showMap
 * fills the header and the steps from mapLiveData, and stateLiveData hides the state view or shows
 * the load error. Tapping a step opens its missions in a MapMissionDialog when the step is
 * unlocked, and shows a toast otherwise.
 */
package com.huawei.android.klt.center.studymap.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.MapDetailRecordBean;
import com.huawei.android.klt.center.bean.MivoVexBean;
import com.huawei.android.klt.center.studymap.dialog.MapMissionDialog;
import com.huawei.android.klt.center.studymap.viewmodel.MapDetailViewModel;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A learning map: its name, progress and steps. Tapping an unlocked step opens its missions.
 * Extras: "mapId" (or "id").
 */
public class StudyMapDetailActivity extends BaseMvvmActivity {
    private MapDetailViewModel viewModel;
    private SimpleStateView stateView;
    private TextView nameView;
    private TextView progressView;
    private String mapId;
    /**
     * Copied from the map's stepList on each showMap and read by StepAdapter.
     */
    private final List<MapDetailRecordBean> steps = new ArrayList<>();
    private StepAdapter adapter;

    @Override
    public void initView() {
        viewModel = getViewModel(MapDetailViewModel.class);
        viewModel.mapLiveData.observe(this, this::showMap);
        // Only ERROR and NORMAL change the state view. LOADING and EMPTY are shown from load and
        // showMap.
        viewModel.stateLiveData.observe(this, state -> {
            if (state == SimpleStateView.State.ERROR) {
                stateView.showLoadFailed();
            } else if (state == SimpleStateView.State.NORMAL) {
                stateView.hide();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_study_map_detail);
        mapId = getIntent().getStringExtra("mapId");
        if (TextUtils.isEmpty(mapId)) {
            // "id" is read only when "mapId" is missing or empty.
            mapId = getIntent().getStringExtra("id");
        }
        KltTitleBar titleBar = findViewById(R.id.map_title_bar);
        titleBar.getCenterTextView().setText(R.string.center_map_detail_title);
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        nameView = findViewById(R.id.map_name);
        progressView = findViewById(R.id.map_progress);
        stateView = findViewById(R.id.map_state_view);
        // Retrying runs the same load, so an empty map id shows the empty state again.
        stateView.setRetryListener(this::load);
        RecyclerView list = findViewById(R.id.map_step_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StepAdapter();
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(mapId)) {
            // With no map id there is nothing to ask for, so no request is made.
            stateView.showEmpty();
            return;
        }
        stateView.showLoading();
        viewModel.loadMapDetail(mapId);
    }

    private void showMap(MivoVexBean map) {
        if (map == null) {
            stateView.showEmpty();
            return;
        }
        nameView.setText(map.getName());
        // A value of at most 1 is taken as a fraction: 0.35 gives 35. A larger value is already a
        // percent: 42 gives 42.
        int percent = Math.round(map.mapPercent <= 1f ? map.mapPercent * 100 : map.mapPercent);
        progressView.setText(getString(R.string.center_map_detail_progress, map.stepCount, percent));
        // The list is replaced rather than extended, so each load shows only the latest steps.
        steps.clear();
        if (map.stepList != null) {
            steps.addAll(map.stepList);
        }
        adapter.notifyDataSetChanged();
        // A map with no steps shows the empty state over the list, even though the name and
        // progress were filled in.
        if (steps.isEmpty()) {
            stateView.showEmpty();
        }
    }

    private void openStep(MapDetailRecordBean step) {
        if (!step.isUnLock) {
            Toast.makeText(this, R.string.center_map_step_locked, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog gets the whole step record and shows its missions.
        new MapMissionDialog(step).show(getSupportFragmentManager(), "MapMissionDialog");
    }

    private class StepAdapter extends RecyclerView.Adapter<StepHolder> {
        @NonNull
        @Override
        public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new StepHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StepHolder holder, int position) {
            MapDetailRecordBean step = steps.get(position);
            // Steps are numbered from 1: the item at position 0 shows "1. " and its name.
            holder.title.setText((position + 1) + ". " + step.name);
            // Uses the same fraction-or-percent rule as the map's progress: 0.5 shows 50%.
            float progress = step.stepProgress <= 1f ? step.stepProgress * 100 : step.stepProgress;
            // A locked step shows the locked text instead of a progress figure.
            holder.subtitle.setText(step.isUnLock ? Math.round(progress) + "%"
                : getString(R.string.center_map_step_locked));
            holder.itemView.setOnClickListener(v -> openStep(step));
        }

        @Override
        public int getItemCount() {
            return steps.size();
        }
    }

    private static class StepHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        StepHolder(View itemView) {
            super(itemView);
            // The rows use the platform's two-line item layout, so the ids come from android.R.
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
