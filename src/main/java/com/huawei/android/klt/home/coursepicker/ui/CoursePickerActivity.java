/*
 * Lists course resources page by page from CoursePickerViewModel and lets the user tick them, in
 * either plain course mode or team target mode chosen by an intent flag. Preselected items arrive
 * as a JSON string and go to CoursePickerAdapter, which owns the selection. Every selection change
 * recounts it into the bottom text and toggles the confirm button. The search and checked pages
 * are started for a result with the current selection and feed their changes back here. Confirm
 * returns the selection as a serializable list, or in team target mode as a JSON string.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import course.picker.CoursePickerHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.coursepicker.adapter.CoursePickerAdapter;
import com.huawei.android.klt.home.coursepicker.viewmodel.CoursePickerViewModel;
import com.huawei.android.klt.home.data.bean.CoursePickerData;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程选择页面
 */
public class CoursePickerActivity extends BaseMvvmActivity implements View.OnClickListener, CoursePickerAdapter.OnSelectionChangeListener {
    public KltTitleBar titleBar;
    public TextView searchView;
    public ImageView siftButton;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public TextView checkView;
    public TextView confirmView;
    public SimpleStateView stateView;

    /**
     * Current filter type: 1 in course mode and 2 in team target mode after updateStudyTypeUi,
     * then whatever the sift dialog picks; it is also handed to the search page.
     */
    public int studyType = 0;
    public boolean teamTarget = false;
    /**
     * Set in initView; until then the sift dialog's listener does nothing.
     */
    public CoursePickerViewModel viewModel;
    /**
     * Filled once from the intent JSON and handed to the adapter when the first page arrives.
     */
    public ArrayList<CoursePickerBean> defaultSelectedData = new ArrayList<>();
    /**
     * Stays null until the first page with a pageVO arrives, so the search and checked pages
     * cannot be opened before that.
     */
    public CoursePickerAdapter adapter;
    public ResourceSiftDialog siftDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.course_picker_activity);
        // Runs before initViews because initViews reads teamTarget to adjust the layout for team
        // target mode.
        parseIntentData();
        initViews();
        updateStudyTypeUi();
    }

    // 按模式设置默认筛选类型并加载首页数据
    public final void updateStudyTypeUi() {
        String checkedNum;
        String checkedColor;
        if (teamTarget) {
            getViewModel(CoursePickerViewModel.class).setFilterType(2);
            studyType = 2;
            checkedNum = getString(HomeStringIds.course_target_study_content_num, 0);
            checkedColor = "#FF0D94FF";
        } else {
            getViewModel(CoursePickerViewModel.class).setFilterType(1);
            studyType = 1;
            checkedNum = getString(HomeStringIds.course_study_content_num, 0);
            checkedColor = "#FF25A4C0";
        }
        checkView.setText(CoursePickerHelper.buildCheckedCourseText(this, checkedNum, checkedColor));
        getViewModel(CoursePickerViewModel.class).loadPage(teamTarget);
    }

    // 读取传递过来的数据
    public final void parseIntentData() {
        // Both extras are optional: without an intent or a preselection string,
        // defaultSelectedData stays empty.
        if (getIntent() == null) return;
        // 是否为目标制订,默认false
        teamTarget = getIntent().getBooleanExtra("extra_is_team_target", false);
        // 默认的已勾选的课程信息
        String defaultSelectedJson = (String) getIntent().getSerializableExtra("extra_default_selected_data");
        if (defaultSelectedJson == null) return;

        // Expects an object whose hasAdded array holds items with id, type, applicationId and
        // applicationType; absent fields take the optString and optInt defaults. Items parsed
        // before a JSON error stay in defaultSelectedData.
        try {
            JSONObject jsonObject = new JSONObject(defaultSelectedJson);
            JSONArray hasAdded = jsonObject.getJSONArray("hasAdded");
            for (int i = 0; i < hasAdded.length(); i++) {
                JSONObject item = hasAdded.getJSONObject(i);
                CoursePickerBean bean = new CoursePickerBean();
                bean.id = item.optString("id");
                bean.type = item.optString("type");
                bean.applicationId = item.optString("applicationId");
                bean.applicationType = item.optInt("applicationType");
                defaultSelectedData.add(bean);
            }
        } catch (Exception e) {
            LogTool.logError("CoursePickerActivity", e);
        }
    }

    // 初始化视图
    public final void initViews() {
        titleBar = findViewById(IdRes.title_bar);
        searchView = findViewById(IdRes.tv_search);
        searchView.setOnClickListener(this);
        siftButton = findViewById(IdRes.iv_sifting);
        siftButton.setOnClickListener(this);
        emptyLayout = findViewById(IdRes.empty_layout);
        refreshLayout = findViewById(IdRes.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Loading more asks the view model for the next page; the result comes back through
        // courseLiveData and is appended in renderPageData.
        refreshLayout.setOnLoadMoreListener(it -> {
            // 加载下一页
            getViewModel(CoursePickerViewModel.class).loadNextPage(teamTarget);
        });
        recyclerView = findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        bottomLayout = findViewById(IdRes.rl_bottom);
        checkView = findViewById(IdRes.tv_check);
        checkView.setOnClickListener(this);
        confirmView = findViewById(IdRes.tv_confirm);
        confirmView.setOnClickListener(this);

        stateView = findViewById(IdRes.loadingView);
        // The right title text opens CreateLinkActivity; it is hidden in team target mode below.
        titleBar.getRightTextView().setOnClickListener(v -> {
            openCreateLink();
        });

        stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                stateView.showLoading();
                updateStudyTypeUi();
            }
        });

        // 团队目标模式下调整布局
        if (teamTarget) {
            titleBar.getCenterTextView().setText(HomeStringIds.course_target_add_target);
            titleBar.getRightTextView().setVisibility(View.GONE);
            searchView.setText(HomeStringIds.course_target_search_hint);
            confirmView.setBackgroundResource(DrawableIds.host_team_map_confirm_selector);
        }
    }

    // 确认选择并返回结果
    public final void confirmSelection() {
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent();
        // Team target callers get a JSON array string with the four fields of each item, the same
        // item format parseIntentData reads but without the hasAdded wrapper; course mode callers
        // get the list itself.
        if (teamTarget) {
            // 如果是第三视角下，需要额外封装数据
            try {
                JSONArray jsonArray = new JSONArray();
                for (CoursePickerBean data : adapter.getSelectedData()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("applicationType", data.applicationType);
                    jsonObject.put("type", data.type);
                    jsonObject.put("applicationId", data.applicationId);
                    jsonObject.put("id", data.id);
                    jsonArray.put(jsonObject);
                }
                intent.putExtra("extra_selected_data", jsonArray.toString());
            } catch (Exception e) {
                LogTool.logError("CoursePickerActivity", e);
            }

        } else {
            // 课程选择
            intent.putExtra("extra_selected_data", (ArrayList) adapter.getSelectedData());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // 更新刷新视图状态
    public final void updateRefreshState(boolean hasMore) {
        refreshLayout.resetNoMoreData();
        refreshLayout.finishLoadMore(0, true, !hasMore);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(!hasMore);
    }

    // 处理分页数据
    public final void renderPageData(CoursePickerData pageData) {
        // A page without pageVO is ignored entirely, so neither the list nor the empty state
        // changes.
        if (pageData.pageVO == null) {
            return;
        }

        // The first page builds the adapter with the preselection. Later pages replace the list
        // when curPage is 1 and are appended otherwise.
        if (adapter == null) {
            // 初始化适配器
            adapter = new CoursePickerAdapter(this, pageData.getResourceData(), defaultSelectedData);
            adapter.setOnSelectionChangeListener(this);
            adapter.setTeamTarget(teamTarget);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageData.pageVO.curPage == 1) {
                adapter.replaceData(pageData.getResourceData());
            } else {
                adapter.addData(pageData.getResourceData());
            }
        }

        // 返回条数等于分页大小时认为还有更多数据
        boolean scrollBottom = pageData.getResourceData().size() == pageData.pageVO.pageSize;
        updateRefreshState(scrollBottom);

        // The empty check uses the adapter's total rather than this page, so an empty later page
        // keeps the list shown. Team target mode reports through stateView, course mode through
        // emptyLayout.
        if (adapter.getItemCount() <= 0) {
            // 空数据
            if (teamTarget) {
                stateView.showEmpty();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 有数据
            if (teamTarget) {
                stateView.hide();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    // 展示筛选弹窗
    public final void showSiftDialog() {
        // The dialog and its listener are built once and reused; only the team mode flag is
        // refreshed on each show.
        if (siftDialog == null) {
            siftDialog = new ResourceSiftDialog();
            siftDialog.setOnSiftListener(new ResourceSiftDialog.OnSiftSelectedListener() {
                @Override
                public void onSelected(int siftType) {
                    // A pick stores the new type and reloads with loadPage, the same call used for
                    // the first page.
                    studyType = siftType;
                    if (viewModel != null) {
                        viewModel.setFilterType(studyType);
                        viewModel.loadPage(teamTarget);
                    }
                }
            });
            siftDialog.setCancelable(true);
        }
        siftDialog.setTeamMode(teamTarget);
        siftDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(CoursePickerViewModel.class);
        }
        // A null page stands for a failed load, and only team target mode shows an error state for
        // it.
        viewModel.courseLiveData.observe(this, new Observer<CoursePickerData>() {
            @Override
            public void onChanged(CoursePickerData pageData) {
                // 刷新视图去停止加载
                refreshLayout.finishLoadMore();

                if (pageData != null) {
                    renderPageData(pageData);
                } else {
                    if (teamTarget) {
                        stateView.setState(SimpleStateView.State.EMPTY, getString(HomeStringIds.home_service_error));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the starts below: 1003 is search, 2001 the checked list and 4002
        // create link.
        if (requestCode == 1003) {
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("extra_selected_data");
                // A confirmed search result is passed unchanged to this page's caller and this
                // page closes, so the search page's extras reach the caller directly. Any other
                // result only syncs the selection if a list came back.
                if (resultCode == Activity.RESULT_OK) {
                    // 直接抛出
                    setResult(resultCode, data);
                    finish();
                } else {
                    if (serializableExtra instanceof ArrayList) {
                        // 回传了最新的选择内容
                        adapter.setSelectedData((ArrayList) serializableExtra);
                        updateCheckedCount(null);
                    }
                }
            }
        } else if (requestCode == 2001) {
            // Only a RESULT_OK from CourseCheckedActivity carries the edited list; closing that
            // page any other way keeps the current selection.
            if (resultCode == Activity.RESULT_OK) {
                // 回传了最新的选择内容
                ArrayList<CoursePickerBean> serializableExtra = (ArrayList<CoursePickerBean>) data.getSerializableExtra("extra_selected_data");
                adapter.setSelectedData(serializableExtra);
                updateCheckedCount(null);
            }
        } else if (requestCode == 4002) {
            // Returning from CreateLinkActivity closes this page whatever the result code.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_search) {
            // 搜索课程
            openCourseSearch();
        } else if (v.getId() == IdRes.tv_check) {
            // 跳转到已选择的页面
            openCourseChecked();
        } else if (v.getId() == IdRes.tv_confirm) {
            // 确定添加
            confirmSelection();
        } else if (v.getId() == IdRes.iv_sifting) {
            // Returns early when ClickUtils reports a fast click, so repeated taps do not show the
            // dialog again.
            if (ClickUtils.isFastClick()){
                return;
            }
            // 展示筛选dialog
            showSiftDialog();
        }
    }

    @Override
    public void updateCheckedCount(CoursePickerBean data) {
        // 更新选择内容
        List<CoursePickerBean> selectedData = adapter.getSelectedData();
        String checkedNum;
        String checkedColor;
        if (teamTarget) {
            // 第三视角
            checkedNum = getString(HomeStringIds.course_target_study_content_num, selectedData.size());
            checkedColor = "#FF0D94FF";
        } else {
            checkedNum = getString(HomeStringIds.course_study_content_num, selectedData.size());
            checkedColor = "#FF25A4C0";
        }
        checkView.setText(CoursePickerHelper.buildCheckedCourseText(this, checkedNum, checkedColor));

        // 更新确定按钮状态
        confirmView.setEnabled(selectedData.size() > 0);
    }

    // 跳转到已选择的页面
    public final void openCourseChecked() {
        // Nothing opens before the first page has built the adapter.
        if (adapter == null) {
            return;
        }
        // The casts need the adapter to hand back ArrayList instances, which the intent then
        // carries as Serializable extras.
        ArrayList<CoursePickerBean> selectedData = (ArrayList<CoursePickerBean>) adapter.getSelectedData();
        ArrayList<CoursePickerBean> defaultSelectedData = (ArrayList<CoursePickerBean>) adapter.getDefaultSelectedData();
        Intent intent = new Intent(this, CourseCheckedActivity.class);
        intent.putExtra("extra_selected_data", selectedData);
        // CourseCheckedActivity reads the mode under team_target_state, unlike the
        // extra_is_team_target key used for the search page.
        intent.putExtra("team_target_state", teamTarget);
        intent.putExtra("extra_default_selected_data", defaultSelectedData);
        startActivityForResult(intent, 2001);
    }

    // 跳转到搜索页面
    public final void openCourseSearch() {
        // Same guard as the checked page: there is no selection to pass until the adapter exists.
        if (adapter == null) {
            return;
        }
        ArrayList<CoursePickerBean> selectedData = (ArrayList<CoursePickerBean>) adapter.getSelectedData();
        ArrayList<CoursePickerBean> defaultSelectedData = (ArrayList<CoursePickerBean>) adapter.getDefaultSelectedData();
        Intent intent = new Intent(this, CourseSearchActivity.class);
        intent.putExtra("extra_is_team_target", teamTarget);
        intent.putExtra("extra_selected_data", selectedData);
        intent.putExtra("extra_default_selected_data", defaultSelectedData);
        // The current filter type is passed along as well.
        intent.putExtra("extra_selected_type", studyType);
        startActivityForResult(intent, 1003);
    }

    /**
     * Request code 4002 makes this page close when CreateLinkActivity returns.
     */
    public final void openCreateLink() {
        Intent intent = new Intent(this, CreateLinkActivity.class);
        startActivityForResult(intent, 4002);
    }
}
