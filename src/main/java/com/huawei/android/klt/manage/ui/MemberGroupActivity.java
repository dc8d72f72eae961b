/*
 * Shows one level of the school's group tree: a preview of up to three members in a list header,
 * the child groups as a paged list, a breadcrumb row and add buttons filtered by permission. With
 * no group in the intent it shows the school level; otherwise it shows the given group. reloadData
 * clears two loaded flags and starts a member request and a group request, and the view models
 * answer through LiveData observers. Both answers go through checkDataReady, so nothing is drawn
 * until both lists have arrived. Add and delete events arriving on the event bus only set a flag.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.common.mobile.host.school.ui.group.GroupSelectListener;
import c.g.a.b.member.dialog.UpperLimitDialog;
import host.route.widget.permission.LoginChecker;
import app.school.SchoolListHelper;
import app.school.adapter.GroupAdapter;
import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.modules.common.utils.ViewUtils;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.data.bean.member.MemberListData;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.manage.viewmodel.GroupMemberViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolMemberViewModel;
import com.huawei.android.klt.school.adapter.GroupCrumbAdapter;
import com.huawei.android.klt.school.viewmodel.ChildGroupViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.huawei.android.klt.view.custom.MemberItemView;
import com.huawei.android.klt.widget.bean.PermissionBean;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 架构/班级/部门
 */
public class MemberGroupActivity extends BaseHostActivity implements View.OnClickListener, GroupSelectListener {
    public LinearLayout moreLayout;
    public LinearLayout memberContainer;
    public TextView subGroupText;
    public ListView contentList;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout bottomLayout;
    public RecyclerView crumbView;
    public GroupCrumbAdapter crumbAdapter;
    public GroupAdapter groupAdapter;
    public SimpleStateView stateView;

    public TextView addMemberText;
    public TextView addGroupText;

    /**
     * Null means the school-level view; otherwise the group taken from the "data" extra. loadData,
     * the paging listener, the crumbs and the started screens all branch on this.
     */
    public GroupBean group;
    /**
     * Read once in initViews, so permission changes during the screen's life are not picked up by
     * the add buttons or the member item clicks.
     */
    public PermissionBean permission;
    public MemberViewModel memberViewModel;
    public MemberListData memberListData;
    public GroupListData groupListData;
    public SchoolMemberViewModel schoolMemberViewModel;
    public GroupMemberViewModel groupMemberViewModel;
    public ChildGroupViewModel childGroupViewModel;
    public SchoolGroupViewModel schoolGroupViewModel;
    /**
     * Each flag is set by its own callback and cleared only by reloadData; checkDataReady needs
     * both set before it judges the data.
     */
    public boolean memberDataLoaded;
    public boolean groupDataLoaded;
    public KltShadowLayout addMemberLayout;//添加成员按钮
    public KltShadowLayout addGroupLayout;//添加部门、班级按钮
    public KltShadowLayout newAddMemberLayout;//无添加部门和班级权限，只有添加成员权限时，显示的添加成员按钮

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_member_group_activity);
        initViews();
        readIntentData();
    }

    @Override
    public void onDestroy() {
        // Balances the register call at the end of initView.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public final void initViews() {
        crumbView = findViewById(IdRes.rv_crumb);
        // Must come before updateAddButtons at the end of this method, which reads this field.
        permission = LoginChecker.getPermission();
        stateView = findViewById(IdRes.state_view);
        crumbView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                reloadData();
            }
        });
        refreshLayout = findViewById(IdRes.refresh_layout);
        // Paging only fetches more groups; members are never paged, and onMemberListLoaded ignores
        // load-more results.
        refreshLayout.setOnLoadMoreListener((layout) -> {
            layout.setEnableRefresh(false);
            String schoolId = SchoolManager.getInstance().getSchoolId();
            if (group != null) {// 非架构
                childGroupViewModel.loadGroupListByType(group.id);
            } else {// 架构
                schoolGroupViewModel.loadNextGroups(schoolId);
            }
        });
        contentList = findViewById(IdRes.lv_content);
        View headerView = getLayoutInflater().inflate(LayoutRes.host_member_group_header, contentList, false);
        moreLayout = headerView.findViewById(IdRes.ll_more);
        memberContainer = headerView.findViewById(IdRes.ll_member);
        moreLayout.setOnClickListener(this);
        subGroupText = headerView.findViewById(IdRes.tv_sub_group);
        // Members and the sub-group count sit in a list header, so they scroll with the group
        // rows.
        contentList.addHeaderView(headerView);

        bottomLayout = findViewById(IdRes.ll_bottom);
        addGroupText = findViewById(IdRes.tv_add_group);
        addGroupText.setOnClickListener(this);
        addMemberText = findViewById(IdRes.tv_add_member);
        addMemberText.setOnClickListener(this);

        updateAddButtons();
    }

    @Override
    public void initView() {
        memberViewModel = getViewModel(MemberViewModel.class);
        // Answers the add-member click from onClick. Over the limit, a dialog shows the maximum
        // member count. Otherwise, and also when the bean is null, the invite screen opens and an
        // event is tracked.
        memberViewModel.upperLimitLiveData.observe(this, new Observer<MemberUpperLimitBean>() {
            @Override
            public void onChanged(MemberUpperLimitBean upperLimitBean) {
                if (upperLimitBean != null && upperLimitBean.isUpperLimit()) {
                    UpperLimitDialog upperLimitDialog = new UpperLimitDialog(MemberGroupActivity.this);
                    upperLimitDialog.setUpperLimitTips(upperLimitBean.data.maxMemberCount);
                    upperLimitDialog.show();
                } else {
                    openInviteHome();
                    EventTracker.getInstance().trackEvent("02170201", MemberGroupActivity.class);
                }
            }
        });
        schoolMemberViewModel = getViewModel(SchoolMemberViewModel.class);
        // The school and group member models share one handler; loadData only ever asks one of
        // them, depending on group.
        schoolMemberViewModel.memberListLiveData.observe(this, new Observer<WrapListData<MemberListData>>() {
            @Override
            public void onChanged(WrapListData<MemberListData> listData) {
                onMemberListLoaded(listData);
            }
        });
        groupMemberViewModel = getViewModel(GroupMemberViewModel.class);
        groupMemberViewModel.membersLiveData.observe(this, new Observer<WrapListData<MemberListData>>() {
            @Override
            public void onChanged(WrapListData<MemberListData> listData) {
                onMemberListLoaded(listData);
            }
        });
        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        schoolGroupViewModel.wrappedGroups.observe(this, new Observer<WrapListData<GroupListData>>() {
            @Override
            public void onChanged(WrapListData<GroupListData> listData) {
                onGroupListLoaded(listData);
            }
        });
        childGroupViewModel = getViewModel(ChildGroupViewModel.class);
        childGroupViewModel.groupListLiveData.observe(this, new Observer<WrapListData<GroupListData>>() {
            @Override
            public void onChanged(WrapListData<GroupListData> listData) {
                onGroupListLoaded(listData);
            }
        });

        // Registered after the observers so event handling starts with the view models in place;
        // onDestroy unregisters.
        EventBusHelper.register(this);
    }

    /**
     * An extra that is not a GroupBean leaves group null, so the screen falls back to the school
     * level.
     */
    public final void readIntentData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("data");
        if (serializable instanceof GroupBean) {
            this.group = (GroupBean) serializable;
        }
        reloadData();
        // The bottom bar stays visible either when the school is neither the max nor the
        // second-max id, or when it is not the max id and a sync result exists but is unfinished.
        // For example, the max school id always hides it. The second-max id hides it with no sync
        // result and keeps it while a sync is running.
        if ((!SchoolListHelper.isSecondMaxSchoolId() && !SchoolListHelper.isMaxSchoolId())
            || (!SchoolListHelper.isMaxSchoolId()
            && SchoolManageActivity.hasSyncResult()
            && !SchoolManageActivity.isSyncFinish())) {
            return;
        }
        bottomLayout.setVisibility(View.GONE);
    }

    public final void openInviteHome() {
        Intent intent = new Intent(this, InviteHomeActivity.class);
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }

    public final void reloadData() {
        // Resetting both flags makes checkDataReady wait for two fresh answers instead of mixing
        // in a stale one.
        groupDataLoaded = false;
        memberDataLoaded = false;
        stateView.showLoading();
        loadData();
    }

    public final void loadData() {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        // Sends two independent requests; their answers can come back in either order.
        if (group != null) {//非架构
            groupMemberViewModel.refreshMembers(group.id);
            childGroupViewModel.loadGroupList(group.id);
        } else {// 架构
            schoolMemberViewModel.fetchInvitedMembers(schoolId);
            schoolGroupViewModel.loadGroups(SchoolManager.getInstance().getSchoolId(), false);
        }
    }

    /**
     * Sets the flag even on failure, so a null data payload reaches checkDataReady and ends as the
     * load-failed state rather than endless loading.
     */
    public final void onGroupListLoaded(WrapListData<GroupListData> listData) {
        groupDataLoaded = true;
        boolean loadMore = listData.isLoadMore();
        if (!loadMore) {
            groupListData = listData.data;
            if (checkDataReady()) {
                showMembers(memberListData);
                showGroups(groupListData);
            } else if (crumbAdapter == null) {
                crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbs(group));
                crumbView.setAdapter(crumbAdapter);
            }
        } else {// load more
            // A paged answer skips checkDataReady. Success appends or replaces through showGroups;
            // failure keeps the current rows and shows a toast.
            refreshLayout.finishLoadMore();
            if (listData.isSuccessful()) {
                showGroups(listData.data);
            } else {
                RouteUtils.showToast(this, HostStringRes.host_network_error_504);
            }
        }
    }

    /**
     * Only first-page answers are stored. Rendering always draws both lists, using whatever group
     * data is stored at that moment.
     */
    public final void onMemberListLoaded(WrapListData<MemberListData> listData) {
        memberDataLoaded = true;
        boolean loadMore = listData.isLoadMore();
        if (!loadMore) {
            memberListData = listData.data;
            if (checkDataReady()) {
                showMembers(memberListData);
                showGroups(groupListData);
            }
        }
    }

    //只有添加成员权限时，显示的添加成员按钮
    public final void showNewAddMemberButton() {
        addMemberLayout.setVisibility(View.GONE);
        newAddMemberLayout.setVisibility(View.VISIBLE);
        addGroupLayout.setVisibility(View.GONE);
        newAddMemberLayout.setOnClickListener(this);
    }

    //更新添加按钮
    public final void updateAddButtons() {
        addMemberLayout = findViewById(IdRes.shadow_add_member);
        newAddMemberLayout = findViewById(IdRes.shadow_new_add_member);
        addGroupLayout = findViewById(IdRes.shadow_add_group);
        // Each value is used directly as a View visibility constant.
        int oprateAddGroup = LoginChecker.getVisibility(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_DEPARTMENTS");
        int oprateAddMember = LoginChecker.getVisibility(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_MEMBERS");
        addGroupLayout.setVisibility(oprateAddGroup);
        addMemberLayout.setVisibility(oprateAddMember);
        // Member allowed but group not: both original shadow buttons are hidden and the standalone
        // member button is shown. It is the only place that button gets its click listener.
        if (oprateAddMember == View.VISIBLE && oprateAddGroup == View.GONE) {
            showNewAddMemberButton();
        }
    }


    /**
     * The first call builds the adapter from this page. Later calls replace the rows for a first
     * page and append them otherwise.
     */
    public final void showGroups(GroupListData listData) {
        if (crumbAdapter == null) {
            crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbs(group));
            crumbView.setAdapter(crumbAdapter);
        }
        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter(this, listData.getGroupList());
            groupAdapter.setClickListener(this::onGroupClick);
            contentList.setAdapter(groupAdapter);
        } else {
            if (listData.isFirstPage()) {
                groupAdapter.replaceData(listData.getGroupList());
            } else {
                groupAdapter.appendData(listData.getGroupList());
            }
        }
        ViewUtils.updateLoadMore(refreshLayout, listData);
        // total comes from the response, so the count can exceed the rows shown before further
        // pages load.
        subGroupText.setText(getString(HostStringRes.host_sub_department, listData.total));
    }

    public final void showMembers(MemberListData memberListData) {
        // Five members gives three rows and the "more" entry. Three members gives three rows and
        // no entry. Zero members gives an empty but visible container.
        if (memberListData.getData().size() > 3) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        memberContainer.setVisibility(View.VISIBLE);
        memberContainer.removeAllViews();
        int count = Math.min(memberListData.getData().size(), 3);
        for (int i = 0; i < count; i++) {
            MemberItemView memberItemView = createMemberItem(memberListData.getData().get(i));
            memberContainer.addView(memberItemView);
        }
    }

    public final MemberItemView createMemberItem(MemberData member) {
        MemberItemView memberItemView = new MemberItemView(this);
        memberItemView.setAvatar(member.getUserAvatar());
        memberItemView.setTitle(member.getUserName());
        memberItemView.setDesc(member.getGroupName());
        memberItemView.setDividerVisible(true);
        memberItemView.setOnClickListener((view) -> {
            // The view permission is checked at click time, so rows without it are shown but do
            // nothing when tapped.
            if (permission != null && LoginChecker.getVisibility(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_VIEW_MEMBERS") == View.VISIBLE) {
                openMemberInfo(member);
            }
        });
        return memberItemView;
    }

    /**
     * Has side effects: every false return past the flag check also switches the state view, and
     * true hides it.
     */
    public final boolean checkDataReady() {
        if (!memberDataLoaded || !groupDataLoaded) {
            return false;
        }
        // Null means that request failed. Either failure fails the whole page, even if the other
        // list loaded.
        if (memberListData == null || groupListData == null) {
            stateView.showLoadFailed();
            return false;
        }
        // Empty only when both lists are empty; one empty list still renders.
        if (memberListData.isEmpty() && groupListData.isEmpty()) {
            stateView.showEmptyWithMessage(getString(HostStringRes.host_no_group_member_data));
            return false;
        }
        stateView.hide();
        return true;
    }

    public final void openMemberInfo(MemberData member) {
        // At the second-max school id with no sync result, taps are ignored.
        if (SchoolListHelper.isSecondMaxSchoolId() && !SchoolManageActivity.hasSyncResult()) {
            return;
        }

        Intent intent = new Intent();
        // The alternate detail screen is used only at the second-max id with a finished sync;
        // every other case uses MemberInfoActivity.
        if (SchoolListHelper.isSecondMaxSchoolId() && SchoolManageActivity.isSyncFinish()) {
            intent.setClass(this, MemberInfoActivity2.class);
        } else {
            intent.setClass(this, MemberInfoActivity.class);
        }
        intent.putExtra("data", member);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.ll_more) {
            openMoreMembers(group);
        } else if (id == IdRes.tv_add_member || id == IdRes.shadow_new_add_member) {
            // The result arrives through the upperLimitLiveData observer in initView, not here.
            memberViewModel.checkUpperLimit();
        } else if (id == IdRes.tv_add_group) {
            openAddGroup();
            EventTracker.getInstance().trackClick("02170202", v);
        }
    }

    public final void openAddGroup() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }

    public final void openMoreMembers(GroupBean group) {
        Intent intent = new Intent(this, MoreMemberActivity.class);
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }


    @Override
    public void refreshPage() {
        // Unlike reloadData, this keeps the loaded flags and the loading view. Whichever list
        // returns first is drawn at once next to the other list's previously stored data.
        loadData();
    }

    @Override
    public void onGroupClick(GroupBean group) {
        // ruleType 1 opens another instance of this screen for the child group; any other value
        // goes straight to that group's member list.
        if (group.ruleType == 1) {
            Intent intent = new Intent(this, MemberGroupActivity.class);
            // This copies the current path onto the clicked bean so the child screen can extend
            // the breadcrumb. It relies on crumbAdapter, which every group answer creates.
            group.kltCrumbData = crumbAdapter.getData();
            intent.putExtra("data", group);
            startActivity(intent);
        } else {
            openMoreMembers(group);
        }
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Only these three actions set the flag; other events are ignored and nothing is reloaded
        // here.
        if ("add_member_success".equals(eventBusData.action)
            || "delete_member_success".equals(eventBusData.action)
            || "add_group_success".equals(eventBusData.action)) {
            needRefresh = true;
        }
    }
}
