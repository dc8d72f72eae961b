/*
 * Lets the user search courses by keyword, page through the results and tick entries, then returns
 * the ticked set to the caller. onCreate reads the team-target flag. It then calls initWidgets to
 * build the views and initData to read the preselected list from the Intent; initData finishes the
 * activity at once if that list is absent. Searches and load-more requests go to
 * CourseSearchViewModel, and the searchLiveData observer registered in initView feeds each page
 * into the adapter through showSearchResult. The adapter owns the selection: updateSelectedCount
 * redraws the count label and confirm button from it, and finishWithResult packs it into the
 * result Intent.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.module.main.base.util.KeyboardUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import course.picker.CoursePickerHelper;
import app.host.module.main.widget.text.SimpleTextWatcher;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import com.huawei.android.klt.widget.filter.EmojiFilter;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.coursepicker.adapter.CoursePickerAdapter;
import com.huawei.android.klt.home.coursepicker.adapter.CourseSearchAdapter;
import com.huawei.android.klt.home.coursepicker.viewmodel.CoursePickerViewModel;
import com.huawei.android.klt.home.coursepicker.viewmodel.CourseSearchViewModel;
import com.huawei.android.klt.home.data.bean.CoursePickerData;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程搜索
 *
 */
public class CourseSearchActivity extends BaseMvvmActivity implements View.OnClickListener,
    CoursePickerAdapter.OnSelectionChangeListener {
    private static final String TAG = "CourseSearchActivity";
    /**
     * Request code for the checked-list screen opened by openCheckedActivity; onActivityResult
     * only reads results that carry this code.
     */
    private static final int EDIT_REQUEST_CODE = 2001;

    // 搜索栏视图组件
    public RelativeLayout searchBar;
    public EditText searchEdit;
    public ImageView clearView;
    public TextView cancelView;

    // 主体组件
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SimpleStateView stateLayout;

    // 底部组件
    public RelativeLayout bottomLayout;
    public TextView checkView;
    public TextView confirmView;

    public CourseSearchAdapter adapter;

    /**
     * Courses passed in extra_default_selected_data; stays empty if that extra is not an
     * ArrayList, and is handed to the adapter when the adapter is first created.
     */
    public ArrayList<CoursePickerBean> defaultSelectedData = new ArrayList<>();
    /**
     * Preselected courses from the launching Intent; initData finishes the activity while this is
     * null.
     */
    public List<CoursePickerBean> selectedData;
    /**
     * Read from extra_selected_type and pushed to the search view model before every search
     * request.
     */
    public int selectedType = 0;
    /**
     * Set from extra_is_team_target in onCreate before the widgets are built; it switches the
     * input filters, hint, empty state, label colour and result format.
     */
    public boolean isTeamTarget = false;

    /**
     * In team mode each selected bean becomes a JSON object holding type, id, applicationType and
     * applicationId, and the array goes in as a string. If building the array throws, the error is
     * logged and the Intent is still returned without a selection. Otherwise the selected list
     * goes in as is, so adapter.getSelectedData must return an ArrayList for the cast to hold.
     */
    public final void finishWithResult(int resultCode) {
        Intent result = new Intent();
        if (isTeamTarget) {
            try {
                JSONArray jArray = new JSONArray();
                for (CoursePickerBean bean : adapter.getSelectedData()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("type", bean.type);
                    jObject.put("id", bean.id);
                    jObject.put("applicationType", bean.applicationType);
                    jObject.put("applicationId", bean.applicationId);
                    jArray.put(jObject);
                }
                result.putExtra("extra_selected_data", jArray.toString());
            } catch (Exception e) {
                LogTool.error(TAG, e);
            }
        } else {
            result.putExtra("extra_selected_data", (ArrayList<CoursePickerBean>) adapter.getSelectedData());
        }
        setResult(resultCode, result);
        finish();
    }

    /**
     * Trimmed, so a box holding only spaces counts as an empty keyword.
     */
    public final String getSearchKeyword() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void initView() {
        // Each result first dismisses the loading view. If the box was emptied while the request
        // ran, the list is cleared instead of showing stale results. A null payload is ignored.
        getViewModel(CourseSearchViewModel.class).searchLiveData.observe(this,
            new Observer<CoursePickerData>() {
                @Override
                public void onChanged(CoursePickerData coursePickerData) {
                    dismissLoading();
                    refreshLayout.finishLoadMore();
                    if (getKeywordOf(CourseSearchActivity.this).length() == 0) {
                        clearResults(CourseSearchActivity.this);
                        return;
                    }
                    if (coursePickerData != null) {
                        applySearchResult(CourseSearchActivity.this, coursePickerData);
                    }
                }
            });
    }

    /**
     * The selected type is set on the view model before the search so that the query uses it.
     */
    public final void requestSearch() {
        getViewModel(CourseSearchViewModel.class).setFilterType(selectedType);
        getViewModel(CourseSearchViewModel.class).searchPage(isTeamTarget, this.getSearchKeyword());
    }

    /**
     * Page 1 replaces the list and sets the keyword on the adapter, while later pages append. A
     * page exactly pageSize long is taken to mean more may follow, and the same test feeds both
     * refresh-layout calls: with pageSize 20, a page of 20 passes true and a page of 7 passes
     * false. Data without a pageVO is dropped and the list is left untouched.
     */
    public final void showSearchResult(CoursePickerData data) {
        if (data.pageVO == null) {
            return;
        }
        if (data.pageVO.curPage == 1) {
            adapter.setKeyword(getSearchKeyword());
            adapter.setData(data.getResourceData());
        } else {
            adapter.addData(data.getResourceData());
        }
        refreshLayout.setEnableLoadMore(data.getResourceData().size() == data.pageVO.pageSize);
        // Same condition as the line above, written as a double negation.
        refreshLayout.setEnableAutoLoadMore(!(data.getResourceData().size() != data.pageVO.pageSize));
        // The state view follows the whole adapter count, not this page, so an empty later page
        // still shows content.
        if (adapter.getItemCount() > 0) {
            stateLayout.showContent();
        } else {

            // Team mode shows a search-specific image and text; other modes use the generic
            // no-data state.
            if (isTeamTarget) { // 团队中目标空态
                stateLayout.showEmpty(DrawableIds.common_state_search_not_result, getString(HomeStringIds.host_search_no_data));
            } else {
                stateLayout.showNoData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed return from the checked-list screen replaces the adapter's selection;
        // the count label and confirm button are then recomputed.
        if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<CoursePickerBean> result = (ArrayList<CoursePickerBean>) data.getSerializableExtra("extra_selected_data");
            adapter.setSelectedData(result);
            updateSelectedCount(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel, but the current selection is still packed into the result
        // Intent.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.tv_cancel) {
            this.onBackPressed();
        } else if (id == IdRes.iv_clear) {
            // Emptying the text fires the text watcher, which clears the result list.
            searchEdit.setText("");
        } else if (id == IdRes.tv_check) {
            this.openCheckedActivity();
        } else if (id == IdRes.tv_confirm) {
            this.finishWithResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.course_search_activity);
        // The flag must be read before initWidgets, which branches on it.
        if (getIntent() != null) {
            isTeamTarget = getIntent().getBooleanExtra("extra_is_team_target", false);
        }

        this.initWidgets();
        // initData needs the views from initWidgets, because it attaches the adapter to the
        // RecyclerView and writes the count label.
        this.initData();
    }

    /**
     * Static forwarders that let the observer and the text watcher reach instance members.
     */
    public static void clearResults(CourseSearchActivity activity) {
        activity.clearResultList();
    }

    public static SmartRefreshLayout getRefreshLayout(CourseSearchActivity activity) {
        return activity.refreshLayout;
    }

    public static String getKeywordOf(CourseSearchActivity activity) {
        return activity.getSearchKeyword();
    }

    public static void applySearchResult(CourseSearchActivity activity, CoursePickerData data) {
        activity.showSearchResult(data);
    }

    /**
     * Shows the content state rather than an empty state, so a cleared search shows a blank list.
     * The selection itself is kept and the count is redrawn.
     */
    public final void clearResultList() {
        if (adapter != null) {
            adapter.setData(new ArrayList<>());
        }
        stateLayout.showContent();
        updateSelectedCount(null);
    }

    @Override
    public void updateSelectedCount(CoursePickerData.CoursePickerBean bean) {
        List<CoursePickerData.CoursePickerBean> data = adapter.getSelectedData();
        String selectedContent = "";
        String textColor = "#FF25A4C0";
        if (isTeamTarget) {
            getViewModel(CoursePickerViewModel.class).setFilterType(2);
            selectedContent = getString(HomeStringIds.course_target_study_content_num, data.size());
            textColor = "#FF0D94FF";
        } else {
            getViewModel(CoursePickerViewModel.class).setFilterType(1);
            selectedContent = getString(HomeStringIds.course_study_content_num, data.size());
            textColor = "#FF25A4C0";
        }
        checkView.setText((CoursePickerHelper.buildCheckedCourseText(this, selectedContent, textColor)));
        confirmView.setEnabled(data.size() > 0);
    }

    /**
     * 跳转已选择结果列表
     */
    public final void openCheckedActivity() {
        if (adapter == null) {
            return;
        }
        // Both lists are cast to ArrayList so that they can go into the Intent as Serializable
        // extras.
        ArrayList<CoursePickerBean> defaultSelected = (ArrayList<CoursePickerBean>) adapter.getDefaultSelectedData();
        ArrayList<CoursePickerBean> selectedData = (ArrayList<CoursePickerBean>) adapter.getSelectedData();

        Intent intent = new Intent(this, CourseCheckedActivity.class);
        intent.putExtra("extra_selected_data", selectedData);
        intent.putExtra("team_target_state", isTeamTarget);
        intent.putExtra("extra_default_selected_data", defaultSelected);
        // The child's answer comes back to onActivityResult under EDIT_REQUEST_CODE.
        startActivityForResult(intent, EDIT_REQUEST_CODE);
    }

    public final void initWidgets() {
        // 搜索栏视图组件
        searchBar = findViewById(IdRes.search_bar);
        searchEdit = findViewById(IdRes.et_search);
        // Default filters cap input at 20 characters. Team mode replaces this whole array below,
        // so the cap does not apply there.
        searchEdit.setFilters(new InputFilter[]{new SpecialCharFilter(), new MaxLengthFilter(20)});
        searchEdit.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // A search runs only on the IME search action and only for a non-blank keyword.
            // Returning false keeps the default action handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (CourseSearchActivity.this.searchEdit.getText().toString().trim().length() > 0) {
                    showLoading();
                    CourseSearchActivity.this.requestSearch();
                }
            }
            return false;
        });
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box clears the results; typing never starts a search by itself.
                if (s.length() <= 0) {
                    CourseSearchActivity.clearResults(CourseSearchActivity.this);
                }
            }
        });
        cancelView = findViewById(IdRes.tv_cancel);
        cancelView.setOnClickListener(this);
        clearView = findViewById(IdRes.iv_clear);
        clearView.setOnClickListener(this);

        // 主体组件
        refreshLayout = findViewById(IdRes.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more reads the box's current keyword, so text edited without submitting changes
        // what later pages query.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> CourseSearchActivity.this.getViewModel(CourseSearchViewModel.class).searchNextPage(isTeamTarget, CourseSearchActivity.this.getSearchKeyword()));
        recyclerView = findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 底部组件
        bottomLayout = findViewById(IdRes.rl_bottom);
        checkView = findViewById(IdRes.tv_check);
        checkView.setOnClickListener(this);
        confirmView = findViewById(IdRes.tv_confirm);
        confirmView.setOnClickListener(this);

        stateLayout = findViewById(IdRes.state_layout);

        // Team styling and filters are applied last so that they override the defaults set above.
        if (isTeamTarget) {
            confirmView.setBackgroundResource(DrawableIds.host_team_map_confirm_selector);
            searchEdit.setHint(HomeStringIds.course_target_search_hint);
            searchEdit.setFilters(new InputFilter[]{new EmojiFilter(), new SpecialCharFilter(), new SpaceFilter()});
        }
    }

    public final void initData() {
        // 已经选择过数据
        Serializable serializable = getIntent().getSerializableExtra("extra_selected_data");
        selectedType = getIntent().getIntExtra("extra_selected_type", 0);
        // Anything other than an ArrayList leaves selectedData null, and the activity then
        // finishes.
        if (serializable instanceof ArrayList) {
            selectedData = (ArrayList<CoursePickerBean>) serializable;
        }

        if (selectedData == null) {
            finish();
            return;
        }

        Serializable defaultSelected = getIntent().getSerializableExtra("extra_default_selected_data");
        if (defaultSelected instanceof ArrayList) {
            defaultSelectedData = (ArrayList<CoursePickerBean>) defaultSelected;
        }
        // The adapter takes defaultSelectedData at construction, so that list is read first.
        initAdapter();
        String selectedContent = "";
        String textColor = "#FF25A4C0";
        // Repeats the label logic that initAdapter already ran through updateSelectedCount, here
        // sized from selectedData.
        if (isTeamTarget) {
            getViewModel(CoursePickerViewModel.class).setFilterType(2);
            selectedContent = getString(HomeStringIds.course_target_study_content_num, selectedData.size());
            textColor = "#FF0D94FF";
        } else {
            getViewModel(CoursePickerViewModel.class).setFilterType(1);
            selectedContent = getString(HomeStringIds.course_study_content_num, selectedData.size());
            textColor = "#FF25A4C0";
        }
        checkView.setText((CoursePickerHelper.buildCheckedCourseText(this, selectedContent, textColor)));
        // 自动打开键盘
        KeyboardUtils.showSoftInput(this, searchEdit);
    }

    /**
     * Creates the adapter only once, so repeat calls keep the existing instance and listener. Team
     * mode and the selection are reapplied on every call.
     */
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new CourseSearchAdapter(this, new ArrayList<>(), defaultSelectedData);
            adapter.setOnSelectionChangeListener(CourseSearchActivity.this);
            recyclerView.setAdapter(adapter);
        }
        adapter.setTeamTarget(isTeamTarget);
        adapter.setSelectedData(selectedData);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        updateSelectedCount(null);
    }
}
