/*
 * Shows groups one tree level at a time and hands the picked group back to the caller. Without a
 * GroupBean in the "data" extra it loads the school's top-level groups; with one it loads that
 * group's children and adds a header with the sub-group count. Opening a sub-group starts another
 * instance of this activity for request 1001, carrying the current selection, the crumb trail,
 * module and track id. Each level passes the selection back up on back press, or on confirm, which
 * finishes every level in turn. Both view models feed showGroupList, which builds the adapter once
 * and then replaces or appends pages.
 */
package com.huawei.android.klt.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.school.adapter.GroupCrumbAdapter;
import com.huawei.android.klt.school.viewmodel.ChildGroupViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.host.app.base.R;
import app.school.SchoolListHelper;
import school.manage.adapter.GroupSelectAdapter;
import app.common.mobile.host.school.ui.group.GroupSelectListener;
import com.huawei.android.klt.analytics.EventTracker;

import java.io.Serializable;

/**
 * 树形部门选择界面
 */
public class SelectGroupActivity extends BaseMvvmActivity implements View.OnClickListener, GroupSelectListener {

    public SchoolGroupViewModel schoolGroupViewModel;
    public ChildGroupViewModel childGroupViewModel;

    public RecyclerView crumbRecycler;
    public GroupCrumbAdapter crumbAdapter;

    public TextView subGroupText;

    public KltShadowLayout confirmLayout;
    public SmartRefreshLayout refreshLayout;

    public ListView groupListView;
    public GroupSelectAdapter groupAdapter;

    /**
     * Null at the top level; set only from a GroupBean in the "data" extra.
     */
    public GroupBean currentGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_select_group_activity);
        initViews();
        loadInitialData();
    }

    public final void initViews() {
        crumbRecycler = findViewById(R.id.rv_crumb);
        crumbRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        confirmLayout = findViewById(R.id.sl_confirm);
        confirmLayout.setOnClickListener(this);
        // Stays unclickable until updateConfirmButton sees a selected group.
        confirmLayout.setClickable(false);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // At a sub level this asks for the current group's children; at the top level it asks
            // for the school's next groups.
            if (currentGroup != null) {
                childGroupViewModel.loadGroupListByType(currentGroup.id);
            } else {
                schoolGroupViewModel.loadNextGroups(SchoolManager.getInstance().getSchoolId());
            }
        });

        groupListView = findViewById(R.id.lv_content);
    }

    /**
     * Uses both view models, so initView must already have assigned them.
     */
    public final void loadInitialData() {
        Serializable data = getIntent().getSerializableExtra("data");
        String module = getIntent().getStringExtra("module");
        if (data instanceof GroupBean) {
            currentGroup = (GroupBean) data;
        }
        if (currentGroup != null) {
            // The header is added before any data arrives, so subGroupText exists by the time
            // updateSubGroupCount runs; at the top level subGroupText stays null and no count is
            // shown.
            addSubGroupHeader();
            // The "DocumentLibrary" module selects paged child loading here and is passed as a
            // flag at the top level.
            if ("DocumentLibrary".equals(module)) {
                childGroupViewModel.loadGroupListByPage(currentGroup.id);
            } else {
                childGroupViewModel.loadGroupList(currentGroup.id);
            }
        } else {
            schoolGroupViewModel.loadGroups(SchoolManager.getInstance().getSchoolId(), "DocumentLibrary".equals(module));
        }
    }

    @Override
    public void initView() {
        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        // Both observers send successful results to showGroupList; a failed result leaves the list
        // as it was.
        schoolGroupViewModel.wrappedGroups.observe(this, data -> {
            refreshLayout.finishLoadMore();
            if (data.isSuccessful()) {
                showGroupList(data.data);
            }
        });
        childGroupViewModel = getViewModel(ChildGroupViewModel.class);
        childGroupViewModel.groupListLiveData.observe(this, data -> {
            refreshLayout.finishLoadMore();
            if (data.isSuccessful()) {
                showGroupList(data.data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches openSubGroup. A child that came back through its back key sends
        // key_is_back_event, so this level adopts its selection and stays open. Otherwise the
        // child confirmed, so its result is forwarded and this level finishes too, which unwinds
        // the whole chain. A result other than RESULT_OK is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("key_is_back_event", false)) {
                if (groupAdapter != null) {
                    groupAdapter.setSelectedGroup((GroupBean) data.getSerializableExtra("extra_selected_data"));
                    groupAdapter.notifyDataSetChanged();
                }
                updateConfirmButton();
            } else {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only levels started by openSubGroup carry key_is_back_event; they return their selection
        // with the flag so the parent keeps it instead of finishing. Before any data has loaded
        // the adapter is null and the default back runs, which the parent ignores.
        if (getIntent().getBooleanExtra("key_is_back_event", false) && groupAdapter != null) {
            Intent data = new Intent();
            data.putExtra("extra_selected_data", groupAdapter.getSelectedGroup());
            data.putExtra("key_is_back_event", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sl_confirm) {
            confirmSelection();
            if (getIntent().hasExtra("track_id")) {
                // 确认按钮埋点
                String trackId = getIntent().getStringExtra("track_id");
                EventTracker.getInstance().trackClick(trackId, v);
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean type) {
        updateConfirmButton();
    }

    @Override
    public void openSubGroup(GroupBean item) {
        Intent intent = new Intent(this, SelectGroupActivity.class);
        // crumbAdapter already exists here, because the adapter that calls this is only created in
        // showGroupList, which also builds the crumbs. The trail is stored in the item so the
        // child level can build its own crumbs from currentGroup.
        item.kltCrumbData = crumbAdapter.getData();
        intent.putExtra("data", item);
        if (groupAdapter != null) {
            intent.putExtra("extra_selected_data", groupAdapter.getSelectedGroup());
        }
        intent.putExtra("key_is_back_event", true);
        intent.putExtra("module", getIntent().getStringExtra("module"));
        intent.putExtra("track_id", getIntent().getStringExtra("track_id"));
        startActivityForResult(intent, 1001);
    }

    public final void addSubGroupHeader() {
        View header = getLayoutInflater().inflate(R.layout.host_select_group_header, groupListView, false);

        subGroupText = header.findViewById(R.id.tv_sub_group);

        groupListView.addHeaderView(header);
    }

    public final void confirmSelection() {
        Intent intent = new Intent();
        if (groupAdapter != null) {
            intent.putExtra("extra_selected_data", groupAdapter.getSelectedGroup());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void updateConfirmButton() {
        // Clickable only while the adapter holds a selected group.
        confirmLayout.setClickable(groupAdapter != null && groupAdapter.getSelectedGroup() != null);
    }

    public final void updateSubGroupCount(GroupListData data) {
        // Built lazily on the first list result, from currentGroup, which is null at the top
        // level.
        if (crumbAdapter == null) {
            crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbs(currentGroup));
            crumbRecycler.setAdapter(crumbAdapter);
        }
        if (subGroupText != null) {
            subGroupText.setText(getString(R.string.host_sub_department, data.total));
        }
    }

    public final void showGroupList(GroupListData groupListData) {
        if (groupAdapter == null) {
            groupAdapter = new GroupSelectAdapter(this, groupListData.getGroupList());
            // Runs only on the first result, seeding the selection that the parent level passed
            // in.
            groupAdapter.setSelectedGroup((GroupBean) getIntent().getSerializableExtra("extra_selected_data"));
            groupAdapter.setGroupListener(this);
            groupListView.setAdapter(groupAdapter);
            updateConfirmButton();
        } else {
            // Page 1 replaces the rows, as after a reload; any later page is appended.
            if (groupListData.current == 1) {
                groupAdapter.replaceData(groupListData.getGroupList());
            } else {
                groupAdapter.appendData(groupListData.getGroupList());
            }
        }

        // For example current 1 of 3 pages keeps paging enabled, while current 3 of 3 turns it
        // off.
        if (groupListData.current < groupListData.pages) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
        }

        updateSubGroupCount(groupListData);
    }
}
