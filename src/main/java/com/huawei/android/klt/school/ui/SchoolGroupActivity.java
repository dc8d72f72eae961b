/*
 * Lets the user pick a group from a school's group hierarchy, one level per activity instance.
 * Launch extras decide the mode: a GroupBean under "data" loads that group's children through
 * ChildGroupViewModel, otherwise the school's groups load through SchoolGroupViewModel, and both
 * feeds end in showGroupList. With an "id" or a bean the screen lists groups with a crumb trail
 * and a child count; with neither it shows only a school header row with a checkbox. Going deeper
 * starts another instance for request 10001, and a RESULT_OK from it is copied up and finishes
 * this one, so one confirmation closes the whole chain.
 */
package com.huawei.android.klt.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import app.route.school.BridgeHolder;
import app.school.SchoolListHelper;
import app.common.mobile.host.school.ui.group.GroupSelectListener;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.school.adapter.GroupCrumbAdapter;
import com.huawei.android.klt.school.adapter.GroupListAdapter;
import com.huawei.android.klt.school.viewmodel.ChildGroupViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;

// 用于学校基层组织选择
public class SchoolGroupActivity extends BaseMvvmActivity implements View.OnClickListener, GroupSelectListener {
    public LinearLayout navLayout;
    public RelativeLayout navRelativeLayout;
    public CheckBox checkBox;
    public TextView nameText;
    public ImageView moreImage;

    public RecyclerView crumbRecycler;
    public GroupCrumbAdapter crumbAdapter;

    public TextView countText;
    public TextView confirmText;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView listRecycler;
    public GroupListAdapter groupListAdapter;

    public String groupId;
    public GroupBean groupBean;

    public SchoolGroupViewModel schoolGroupViewModel;
    public ChildGroupViewModel childGroupViewModel;

    @Override
    public void initView() {
        // loadGroupData and the load-more handler both use these view models, so they must be
        // assigned before either runs. Only successful results reach showGroupList; a failed load
        // adds nothing to the screen.
        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        schoolGroupViewModel.wrappedGroups.observe(this, (groupsData) -> {
            refreshLayout.finishLoadMore();
            if (groupsData.isSuccessful()) {
                showGroupList(groupsData.data);
            }
        });
        childGroupViewModel = getViewModel(ChildGroupViewModel.class);
        childGroupViewModel.groupListLiveData.observe(this, (result) -> {
            refreshLayout.finishLoadMore();
            if (result.isSuccessful()) {
                showGroupList(result.data);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_school_group_activity);
        initViews();
        loadGroupData();
    }

    // 加载列表数据
    public final void loadGroupData() {
        // openSchoolGroup puts the school id here. The first screen may carry neither this nor a
        // bean, and then showGroupList falls back to the school header.
        groupId = getIntent().getStringExtra("id");
        Serializable extra = getIntent().getSerializableExtra("data");
        if (extra instanceof GroupBean) {
            groupBean = (GroupBean) extra;
        }

        if (groupBean != null) {
            childGroupViewModel.loadGroupList(groupBean.id);
        } else {
            schoolGroupViewModel.loadGroups(SchoolManager.getInstance().getSchoolId(), false);
        }
    }

    // 加载视图
    public final void initViews() {
        navLayout = findViewById(R.id.ll_nav);
        navRelativeLayout = findViewById(R.id.rl_nav);
        checkBox = findViewById(R.id.cb_box);
        nameText = findViewById(R.id.tvName);
        moreImage = findViewById(R.id.iv_more);

        crumbRecycler = findViewById(R.id.rv_crumb);
        crumbRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        countText = findViewById(R.id.tv_count);

        confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Loading more makes the same choice as loadGroupData: with a bean it asks
        // ChildGroupViewModel by the bean's id, otherwise SchoolGroupViewModel fetches the next
        // groups of the current school.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (groupBean != null) {
                childGroupViewModel.loadGroupListByType(groupBean.id);
            } else {
                schoolGroupViewModel.loadNextGroups(SchoolManager.getInstance().getSchoolId());
            }
        });

        listRecycler = findViewById(R.id.recycler_view);
        listRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids differ, so at most one branch runs; rl_nav only gets this listener in
        // showSchoolHeader.
        if (id == R.id.rl_nav) {
            openSchoolGroup(SchoolManager.getInstance().getSchoolId());
        }
        if (id == R.id.tv_confirm) {
            returnResult();
        }
    }

    /**
     * The school id goes in as "id", so the new instance takes the list path in showGroupList
     * instead of showing the header again.
     */
    public final void openSchoolGroup(String schoolId) {
        Intent intent = new Intent(this, SchoolGroupActivity.class);
        intent.putExtra("id", schoolId);
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // openSchoolGroup and openChildGroup both use 10001, so a deeper screen's confirmation is
        // forwarded with its data and this screen closes too. A cancelled child leaves this one
        // open.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * In list mode the adapter's selected group is returned. In header mode the school bean is
     * returned only if the checkbox is ticked; otherwise RESULT_OK goes back with no "data" extra.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        if (groupListAdapter != null) {
            intent.putExtra("data", groupListAdapter.getSelectedGroup());
        } else if (checkBox.isChecked()) {
            intent.putExtra("data", SchoolManager.getInstance().getSchoolBean());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The nav row can be used only when child groups exist and the school itself is not ticked,
     * while confirm follows the tick. Example: total 3 and unticked enables the row and disables
     * confirm, and ticking flips both; with total 0 the row stays disabled either way.
     */
    public final void updateNavState(boolean enable, boolean checked) {
        if (enable && !checked) {
            moreImage.setImageResource(R.drawable.common_arrow_right_dark);
            navRelativeLayout.setEnabled(true);
        } else {
            moreImage.setImageResource(R.drawable.common_arrow_right_dark_disable);
            navRelativeLayout.setEnabled(false);
        }
        confirmText.setEnabled(checked);
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        confirmText.setEnabled(enable);
    }

    @Override
    public void openChildGroup(GroupBean groupBean) {
        Intent intent = new Intent(this, SchoolGroupActivity.class);
        // The current crumb list is stored on the passed bean so the child screen can build its
        // trail from it. crumbAdapter is set by updateCrumbAndCount in the same showGroupList call
        // that wires this listener, so it exists before any row can be tapped.
        groupBean.kltCrumbData = crumbAdapter.getData();
        intent.putExtra("data", groupBean);
        startActivityForResult(intent, 10001);
    }

    // 更新层级和子组织数量
    public final void updateCrumbAndCount(GroupListData groupListData) {
        // The crumb trail is built once, from groupBean or from a default when it is null; later
        // pages only refresh the count text.
        if (crumbAdapter == null) {
            crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbsOrDefault(groupBean, true));
            crumbRecycler.setAdapter(crumbAdapter);
        }
        countText.setText(getString(R.string.host_child_group_count, groupListData.total));
    }

    public final void showGroupList(GroupListData groupListData) {
        if (groupId != null || groupBean != null) {
            if (groupListAdapter == null) {
                groupListAdapter = new GroupListAdapter(this, groupListData.getGroupList());
                groupListAdapter.setListener(this);
                listRecycler.setAdapter(groupListAdapter);
            } else {
                // Page 1 replaces the rows so a fresh load does not stack on old data; page 2 of
                // 3, for example, is appended.
                if (groupListData.current == 1) {
                    groupListAdapter.replaceData(groupListData.getGroupList());
                } else {
                    groupListAdapter.appendData(groupListData.getGroupList());
                }
            }

            // Both switches get true only while pages remain: current 2 of 3 passes true, and
            // current 3 of 3 passes false.
            if (groupListData.current < groupListData.pages) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableAutoLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableAutoLoadMore(false);
            }
            updateCrumbAndCount(groupListData);
        } else {
            showSchoolHeader(groupListData);
        }
    }

    public final void showSchoolHeader(GroupListData groupListData) {
        navLayout.setVisibility(View.GONE);
        navRelativeLayout.setVisibility(View.VISIBLE);
        nameText.setText(BridgeHolder.getNavigator().getSchoolName());

        // With no child groups the nav row stays disabled whatever the checkbox says. The listener
        // captures this value, so a later call replaces it along with its own count.
        boolean hasChildGroup = groupListData.total > 0;
        boolean checked = checkBox.isChecked();
        updateNavState(hasChildGroup, checked);
        final boolean finalHasChildGroup = hasChildGroup;
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateNavState(finalHasChildGroup, isChecked);
        });
        navRelativeLayout.setOnClickListener(this);
    }

}
