/*
 * Shows the courses already ticked in the picker so the user can untick some before sending the
 * list back. readIntentData takes the current selection and the preselected defaults from the
 * launching intent, builds a CourseCheckedAdapter over them and writes the count into the title.
 * Adapter selection callbacks keep that count current. Title action 3 returns the adapter's
 * selection as the result, while action 2 closes without one.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.HomeStringIds;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.coursepicker.adapter.CourseCheckedAdapter;
import com.huawei.android.klt.home.coursepicker.adapter.CoursePickerAdapter;
import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseCheckedActivity extends BaseMvvmActivity implements CommonTitleBar.TitleBarListener, CoursePickerAdapter.OnSelectionChangeListener {
    public KltTitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Copied from the intent; it only picks the team target wording for the title count.
     */
    public boolean teamTarget;
    public CourseCheckedAdapter adapter;
    /**
     * The list passed in by the picker; it stays null unless readIntentData finds an ArrayList
     * extra.
     */
    public List<CoursePickerBean> selectedData;

    /**
     * Preselected items from the caller, handed to the adapter alongside the current selection.
     */
    public ArrayList<CoursePickerBean> defaultSelectedData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.course_checked_activity);
        // initViews must run first, because readIntentData builds the adapter on recyclerView and
        // writes the count into titleBar.
        initViews();
        readIntentData();
    }

    @Override
    public void initView() {

    }

    /**
     * Pushes the selection into the adapter and refreshes the title count; it needs setupAdapter
     * to have run.
     */
    public final void setAdapterData() {
        adapter.setSelectedData(selectedData);
        updateCheckedCount(null);
    }

    // 读取页面数据
    public final void readIntentData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("extra_selected_data");
        teamTarget = getIntent().getBooleanExtra("team_target_state", false);

        // If the extra is missing or not an ArrayList, selectedData stays null and the page closes
        // without a result.
        if (serializableExtra instanceof ArrayList) {
            selectedData = (ArrayList<CoursePickerBean>) serializableExtra;
        }
        if (selectedData == null) {
            finish();
            return;
        }

        // The default selection is optional; without it defaultSelectedData stays empty.
        Serializable defaultSelectedSerializable = getIntent().getSerializableExtra("extra_default_selected_data");
        if (defaultSelectedSerializable instanceof ArrayList) {
            defaultSelectedData.clear();
            defaultSelectedData.addAll((ArrayList) defaultSelectedSerializable);
        }
        setupAdapter();
        setAdapterData();
    }

    // 初始化
    public final void initViews() {
        titleBar = findViewById(IdRes.title_bar);
        titleBar.setListener(this);
        refreshLayout = findViewById(IdRes.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        recyclerView = findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // 返回数据给课程选择界面
    public final void returnResult() {
        // The cast needs getSelectedData to return an ArrayList; that list becomes the
        // Serializable extra that CoursePickerActivity reads under request code 2001.
        ArrayList<CoursePickerBean> returnData = (ArrayList<CoursePickerBean>) adapter.getSelectedData();
        Intent intent = new Intent();
        intent.putExtra("extra_selected_data", returnData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void setupAdapter() {
        // The adapter is built only once, so a repeated call keeps the existing adapter and
        // listener.
        if (adapter == null) {
            // 初始化适配器
            adapter = new CourseCheckedAdapter(this, selectedData, defaultSelectedData);
            adapter.setOnSelectionChangeListener(this);
            adapter.setTeamTarget(teamTarget);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onTitleBarItemClick(View v, int action, String name) {
        // Action 2 closes without a result, so the picker keeps its own selection; action 3 sends
        // the edited list back.
        if (action == 2) {
            finish();
        } else if (action == 3) {
            // 返回数据给课程选择界面
            returnResult();
        }
    }

    @Override
    public void updateCheckedCount(CoursePickerBean data) {
        // The argument is ignored and the count is taken from the adapter's whole selection, so it
        // is right both after setAdapterData and after each adapter change.
        List<CoursePickerBean> checkedData = adapter.getSelectedData();
        String checkedNum;
        if (teamTarget) {
            checkedNum = getString(HomeStringIds.course_target_checked_num, checkedData.size());
        } else {
            checkedNum = getString(HomeStringIds.course_checked_num, checkedData.size());
        }
        titleBar.getCenterTextView().setText(checkedNum);
    }
}
