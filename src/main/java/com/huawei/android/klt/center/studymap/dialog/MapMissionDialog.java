/*
 * A bottom sheet that lists a map level's tasks in two non-swipeable pages, incomplete and
 * complete, each a MapMissionFragment built by MissionPagerAdapter. The header shows the level
 * number, name and progress from record, and updateProgress re-applies progress from a newer list.
 * The tab buttons switch pages, or reload the page already shown, while the tab counts arrive
 * through CenterTabCountViewModel LiveData. The filter button opens LinkResourceScreeningDialog
 * seeded with mandatoryType and resourceType. On confirm the new values are stored, the filter
 * icon is updated and an "action_request_course" event carrying both values is posted. The
 * fragments call back through MissionProgressCallback to reload visible pages or to post a
 * map-progress refresh once progress reaches 1.
 */
package com.huawei.android.klt.center.studymap.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.resource.drawable.DrawableIds;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;

import com.huawei.android.klt.center.bean.MapDetailRecordBean;
import com.huawei.android.klt.center.databinding.CenterMapMissionResourceDialogBinding;
import com.huawei.android.klt.center.entry.viewmodel.CenterTabCountViewModel;
import com.huawei.android.klt.center.studymap.ui.MapMissionFragment;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 图地图任务弹窗
 */
public class MapMissionDialog extends BaseBottomDialog {

    /**
     * Bound in onCreateView; applyProgress checks it for null because it can be called before the
     * view exists.
     */
    public CenterMapMissionResourceDialogBinding binding;
    public ViewModelProvider viewModelProvider;
    public CenterTabCountViewModel tabCountViewModel;
    // 当前是否已经选择筛选功能的按钮
    public boolean filterChecked;
    // 当前任务类型
    public int mandatoryType = 1;
    // 当前资源类型
    public int resourceType = 1001;
    /**
     * Null when the no-argument constructor is used; the header is then left unfilled, and the
     * pages receive null.
     */
    public MapDetailRecordBean record;
    /**
     * Built once in initView; the null check there reuses the same adapter if the view is created
     * again.
     */
    public MissionPagerAdapter pagerAdapter;
    /**
     * Kept here so that a value set before the adapter exists is applied when it is built.
     */
    public boolean autoRefresh = true;

    public MapMissionDialog(MapDetailRecordBean record) {
        this.record = record;
    }

    public MapMissionDialog() {
    }

    @Override
    public int getDialogHeight() {
        // A fixed height of 580dp, converted to pixels.
        return dpToPx(580);
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // Before the view is created there is no adapter yet; initView then applies the stored
        // value.
        if (pagerAdapter != null) {
            pagerAdapter.setAutoRefresh(autoRefresh);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.center_map_mission_resource_dialog, container);
        binding = CenterMapMissionResourceDialogBinding.bind(view);
        // 曝光
        EventTracker.getInstance().trackPageView("0512050102", MapMissionDialog.class.getSimpleName());
        initView();
        return view;
    }

    public final void initView() {
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        if (pagerAdapter == null) {
            // The callback reads the pagerAdapter field at call time, so it works even though the
            // adapter is still being constructed here.
            pagerAdapter = new MissionPagerAdapter(this, record, new MissionProgressCallback() {
                @Override
                public void onRefresh() {
                    if (pagerAdapter != null) {
                        pagerAdapter.refreshVisibleFragments();
                    }
                }

                @Override
                public void onProgressChanged(float progress) {
                    // progress is a fraction; each report of 1.0 or more posts the refresh event
                    // again.
                    if (progress >= 1.0f) {
                        EventBusHelper.post(new EventBusData("action_refresh_map_progress"));
                    }
                }
            });
            pagerAdapter.setAutoRefresh(autoRefresh);
        }

        if (record != null) {
            // 等级处理
            if (record.index == 0) {
                // Index 0 is shown as "1"; any other index is shown as is, so 3 shows "3".
                binding.tvLevel.setText("1");
            } else {
                binding.tvLevel.setText(String.valueOf(record.index));
            }

            // 关卡名称
            binding.tvLevelName.setText(TextUtils.isEmpty(record.name) ? "" : record.name);
            applyProgress(record.stepProgress);
        }

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setUserInputEnabled(false); // 禁用用户输入，禁止滑动
        // With only two pages, a limit of 2 keeps the page not on screen alive as well.
        binding.viewPager.setOffscreenPageLimit(2); // 设置ViewPager的预加载页面数量


        // 数量回显
        observeTabCount();
        initListeners();
    }

    public final void observeTabCount() {
        // Also keeps this method from running before initView has built the provider.
        if (viewModelProvider == null) {
            return;
        }

        tabCountViewModel = viewModelProvider.get(CenterTabCountViewModel.class);
        // Observed with the dialog as lifecycle owner; each TabCount updates a single tab.
        tabCountViewModel.getTabCountLiveData().observe(this, this::updateTabText);
    }

    /**
     * 切换到指定页，已在该页时刷新
     */
    public final void selectPage(int position) {
        int currentItem = binding.viewPager.getCurrentItem();
        List<MapMissionFragment> fragments = pagerAdapter.getFragments();
        // The list only grows as createFragment runs, so a page that has not been created yet
        // makes this return without switching.
        if (fragments.size() <= position) {
            return;
        }

        if (currentItem == position) {
            MapMissionFragment fragment = fragments.get(position);
            // Tapping the tab of the page already shown reloads it instead of switching.
            fragment.refreshData(true);
        } else {
            binding.viewPager.setCurrentItem(position);
        }
    }

    /**
     * 请求课程
     */
    public final void requestCourse() {
        // Both current filter values travel in the event's extra bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("key_map_type_mandatory", mandatoryType);
        bundle.putInt("key_map_type_resource", resourceType);
        EventBusData data = new EventBusData("action_request_course");
        data.extra = bundle;
        EventBusHelper.post(data);
    }

    public final void initListeners() {
        binding.ivClose.setOnClickListener(v -> {
            dismiss();
            EventTracker.getInstance().trackClick("051205010205",v);
        });

        binding.cbSifting.setOnClickListener(v -> {
            // The flag and icon follow the actual filter values; after confirm, updateFilterIcon
            // sets the icon again.
            filterChecked = !((resourceType == 1001) && (mandatoryType == 1));
            updateFilterIcon();

            // The screening dialog opens with the current values so it shows the active filters.
            showScreeningDialog();
            EventTracker.getInstance().trackClick("051205010203",v);
        });

        binding.rbComplete.setOnClickListener((view) -> {
            // The complete tab maps to page 1 and the incomplete tab to page 0, matching
            // createFragment.
            selectPage(1);
            EventTracker.getInstance().trackClick("051205010202",view);
        });

        binding.rbIncomplete.setOnClickListener((view) -> {
            selectPage(0);
            EventTracker.getInstance().trackClick("051205010201",view);
        });
    }

    public void updateProgress(List<MapDetailRecordBean> data) {
        // A null or empty list, a null record, or no item with a matching id leaves the progress
        // unchanged; the first match wins.
        if (data == null || data.isEmpty()) {
            return;
        }

        for (MapDetailRecordBean item : data) {
            if (item == null) {
                continue;
            }

            if (record != null && TextUtils.equals(record.id, item.id)) {
                // 找到当前记录
                applyProgress(item.stepProgress);
                break;
            }
        }
    }

    public final void updateFilterIcon() {
       // The outline icon means both filters are at their defaults (1001 and 1); any other
       // combination shows the filled icon.
       if ((resourceType == 1001) && (MapMissionDialog.this.mandatoryType == 1)) {
           binding.cbSifting.setImageResource(DrawableIds.common_sifting_line);
       } else {
           binding.cbSifting.setImageResource(DrawableIds.common_sifting_fill);
       }
    }

    public final void applyProgress(float progress) {
        if (binding == null) {
            return;
        }

        // The update is posted to run later, so binding is checked again inside the runnable. The
        // fraction is truncated to a percent: 0.37 gives 37, and 0.999 gives 99.
        binding.progressBar.post(() -> {
            if (binding == null) {
                return;
            }

            int progressVal = (int) (progress * 100);
            binding.progressBar.setProgress(progressVal);
        });
    }

    public final void showScreeningDialog() {
        // The second argument of showDialog repeats mandatoryType, so the radio state matches the
        // constructor value.
        LinkResourceScreeningDialog screeningDialog = new LinkResourceScreeningDialog(mandatoryType, resourceType);
        screeningDialog.setScreeningListener((typeFilter, resourceType1) -> {
            // The icon is then derived from the new values; the request event carries them to
            // whichever code refreshes the list.
            filterChecked = false;
            this.mandatoryType = typeFilter;
            this.resourceType = resourceType1;
            updateFilterIcon();

            requestCourse();
        });

        // Shown through getFragmentManager() with an empty tag.
        screeningDialog.showDialog(mandatoryType, getFragmentManager(), "");
    }

    public final void updateTabText(CenterTabCountViewModel.TabCount data) {
        if (data == null) {
            return;
        }

        int tabType = data.getTabType();
        // Negative counts are clamped to 0. tabType 1 updates the complete tab, and any other
        // value updates the incomplete tab.
        int size = Math.max(0, data.getCount());

        if (tabType == 1) {
            // 已完成
            binding.rbComplete.setText(String.format(getString(StringRes.center_tab_complete), Integer.valueOf(size)));
        }else{
            // 未完成
            binding.rbIncomplete.setText(String.format(getString(StringRes.center_tab_incomplete), Integer.valueOf(size)));
        }
    }

    /**
     * Passed to every page fragment, which uses it to ask for a reload or to report progress.
     */
    public interface MissionProgressCallback {
        void onRefresh();

        void onProgressChanged(float progress);
    }

    public static class MissionPagerAdapter extends FragmentStateAdapter {
        public MapDetailRecordBean record;
        public MissionProgressCallback callback;
        public boolean autoRefresh = true;

        // 存放fragment
        public List<MapMissionFragment> fragments = new ArrayList<MapMissionFragment>();

        public MissionPagerAdapter(@NonNull Fragment fragment, MapDetailRecordBean record,
            MissionProgressCallback callback) {
            // Uses the dialog's child fragment manager and lifecycle, so the pages live and die
            // with the dialog.
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
            this.record = record;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            // Always two pages: 0 is incomplete and 1 is complete.
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            MapMissionFragment fragment;
            if (position == 0) {
                // The first argument selects the list kind (0 for incomplete, 1 for complete), and
                // the page position is passed along as well.
                fragment = MapMissionFragment.newInstance(0, position, record, callback); // 未完成
            } else {
                fragment = MapMissionFragment.newInstance(1, position, record, callback);// 已完成
            }

            fragment.setAutoRefresh(autoRefresh);
            // selectPage and refreshVisibleFragments read this list, which only holds fragments
            // created so far, in creation order.
            fragments.add(fragment);
            return fragment;
        }

        public List<MapMissionFragment> getFragments() {
            return fragments;
        }

        public void refreshVisibleFragments() {
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            for (MapMissionFragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                // Only fragments currently visible reload; hidden pages are skipped.
                if (fragment.isVisible()) {
                    fragment.refreshData(true);
                }
            }
        }

        public void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            // Reaches only the fragments created so far; later ones take the value in
            // createFragment.
            for (MapMissionFragment fragment : fragments) {
                fragment.setAutoRefresh(this.autoRefresh);
            }
        }
    }
}
