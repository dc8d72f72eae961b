/*
 * Lists the members of one group, or of the whole school when no group is passed, with paged
 * loading and buttons to add members or departments. Two view models feed one handler,
 * onMemberListLoaded. The group model is used when the intent carries a GroupBean, and the school
 * model otherwise. The first page is requested through refreshList and loadMembers, and further
 * pages through the refresh layout's listener. Both paths end in bindMemberList, which replaces or
 * appends adapter data. The add buttons are shown according to the login permission, and add or
 * delete events only set needRefresh.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import host.klt.app.core.base.event.BaseRouteHelper;
import com.klt.android.modules.common.utils.ViewUtils;
import host.route.widget.permission.LoginChecker;
import app.school.SchoolListHelper;
import app.school.adapter.MemberAdapter;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.data.bean.member.MemberListData;
import com.huawei.android.klt.manage.viewmodel.GroupMemberViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolMemberViewModel;
import com.huawei.android.klt.school.adapter.GroupCrumbAdapter;
import com.huawei.android.klt.widget.bean.PermissionBean;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreMemberActivity extends BaseHostActivity implements View.OnClickListener {
    public TextView addMemberView;
    public TextView addGroupView;
    public KltShadowLayout addMemberLayout;
    public KltShadowLayout newAddMemberLayout;
    public KltShadowLayout addGroupLayout;
    public SimpleStateView stateView;
    public RecyclerView crumbRecycler;
    public LinearLayout bottomLayout;
    public SmartRefreshLayout refreshLayout;
    public ListView contentList;

    public MemberAdapter memberAdapter;
    public GroupCrumbAdapter crumbAdapter;
    public GroupMemberViewModel groupMemberViewModel;
    public SchoolMemberViewModel schoolMemberViewModel;
    /**
     * Read once in initViews and shared by the member adapter and the add-button visibility rules.
     */
    public PermissionBean permission;
    /**
     * Null means the page covers the whole school rather than one group.
     */
    public GroupBean group;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_more_member_activity);

        initViews();
        loadIntentData();
    }

    @Override
    public void initView() {
        groupMemberViewModel = getViewModel(GroupMemberViewModel.class);
        schoolMemberViewModel = getViewModel(SchoolMemberViewModel.class);

        // Both sources share one handler because both emit WrapListData of MemberListData. Only
        // the one matching group is ever asked to load.
        groupMemberViewModel.membersLiveData.observe(this, this::onMemberListLoaded);
        schoolMemberViewModel.memberListLiveData.observe(this, this::onMemberListLoaded);

        BaseRouteHelper.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call in initView.
        BaseRouteHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void refreshPage() {
        // Reloads only the first page, without the loading state that refreshList adds.
        loadMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // Only the flag is set here; nothing is reloaded inside the handler.
        if ("add_member_success".equals(event.action) || "delete_member_success".equals(event.action)) {
            needRefresh = true;
        }
    }

    public final void onMemberListLoaded(WrapListData<MemberListData> wrap) {
        // A first-page result always updates the state view. When the data is not valid, the
        // breadcrumb is still created once, so the group path shows above the empty or error
        // state.
        if (!wrap.isLoadMore()) {
            stateView.showList(wrap.data);
            if (wrap.isDataValid()) {
                bindMemberList(wrap.data);
            } else if (crumbAdapter == null) {
                crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbs(group));
                crumbRecycler.setAdapter(crumbAdapter);
            }
        } else {
            // A failed load-more keeps the rows already shown and only shows the network error
            // toast.
            refreshLayout.finishLoadMore();
            if (!wrap.isSuccessful()) {
                RouteUtils.showToast(this, StringRes.host_network_error_504);
            } else {
                bindMemberList(wrap.data);
            }
        }
    }

    public final void initViews() {
        permission = LoginChecker.getPermission();
        crumbRecycler = findViewById(IdRes.rv_crumb);
        crumbRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        stateView = findViewById(IdRes.state_view);
        // Retry goes through refreshList, so the loading state shows again before the first page
        // is requested.
        stateView.setRetryListener(() -> refreshList());

        refreshLayout = findViewById(IdRes.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        // Asks for more rows by group id when a group is set, otherwise through the school model
        // for the current school id.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            String schoolId = SchoolManager.getInstance().getSchoolId();
            if (group != null) {
                groupMemberViewModel.loadMoreMembers(group.id);
            } else {
                schoolMemberViewModel.fetchMembers(schoolId);
            }
        });

        contentList = findViewById(IdRes.lv_content);

        bottomLayout = findViewById(IdRes.ll_bottom);
        addMemberView = findViewById(IdRes.tv_add_member);
        addMemberView.setOnClickListener(this);

        addGroupView = findViewById(IdRes.tv_add_group);
        addGroupView.setOnClickListener(this);

        // Must run after permission is read at the top of this method, since the visibility rules
        // use it.
        initAddButtons();
    }

    public final void refreshList() {
        stateView.showLoading();
        loadMembers();
    }

    /**
     * The group extra is optional. Any other type leaves group null, and the page then lists the
     * school's members.
     */
    public final void loadIntentData() {
        Object obj = getIntent().getSerializableExtra("data");
        if (obj instanceof GroupBean) {
            group = (GroupBean) obj;
        }
        refreshList();
        // Runs after the load request, and may hide the whole add bar regardless of the per-button
        // visibility set in initAddButtons.
        hideBottomIfNoPermission();
    }

    /**
     * Loads the first page: group members by group id, or the school's invited members by the
     * current school id.
     */
    public final void loadMembers() {
        String schoolId = SchoolManager.getInstance().getSchoolId();
        if (group != null) {
            groupMemberViewModel.refreshMembers(group.id);
        } else {
            schoolMemberViewModel.fetchInvitedMembers(schoolId);
        }
    }

    public final void initAddButtons() {
        addMemberLayout = findViewById(IdRes.shadow_more_add_member);
        newAddMemberLayout = findViewById(IdRes.shadow_more_new_add_member);
        addGroupLayout = findViewById(IdRes.shadow_more_add_group);

        // The visibility values come straight from LoginChecker for each permission key and are
        // applied unchanged to the two shadow buttons.
        int addMemberVisibility = LoginChecker.getVisibility(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_MEMBERS");
        int addGroupVisibility = LoginChecker.getVisibility(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_DEPARTMENTS");
        addMemberLayout.setVisibility(addMemberVisibility);
        addGroupLayout.setVisibility(addGroupVisibility);

        // The single new button replaces both only for this exact pair. With add-member VISIBLE
        // and add-department GONE it appears, but an INVISIBLE add-department value keeps the
        // two-button layout.
        if (addMemberVisibility == View.VISIBLE && addGroupVisibility == View.GONE) {
            showNewAddMemberOnly();
        }
    }

    public final void hideBottomIfNoPermission() {
        // The bar is always hidden for the max school id. For the second max school id it is
        // hidden only when there is no sync result or the sync has finished, so a second-max
        // school with an unfinished sync keeps it.
        boolean maxSchool = SchoolListHelper.isSecondMaxSchoolId() || SchoolListHelper.isMaxSchoolId();
        if (maxSchool && (SchoolListHelper.isMaxSchoolId()
                || !SchoolManageActivity.hasSyncResult() || SchoolManageActivity.isSyncFinish())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Its click listener is attached only here, so the new button reacts to taps only when this
     * layout is chosen.
     */
    public final void showNewAddMemberOnly() {
        addMemberLayout.setVisibility(View.GONE);
        addGroupLayout.setVisibility(View.GONE);
        newAddMemberLayout.setVisibility(View.VISIBLE);
        newAddMemberLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The add-member text and the single new button lead to the same invite screen.
        if (id == IdRes.tv_add_member || id == IdRes.shadow_more_new_add_member) {
            openInvite();
            return;
        }
        if (id == IdRes.tv_add_group) {
            openAddGroup();
        }
    }

    /**
     * Passes the current group under "data" when one is set; without a group, no extra is added.
     */
    public final void openAddGroup() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }

    /**
     * Same rule as openAddGroup: the group goes along under "data" only when present.
     */
    public final void openInvite() {
        Intent intent = new Intent(this, InviteHomeActivity.class);
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }

    /**
     * The breadcrumb adapter is built once from the group's crumbs. The member adapter is created
     * with the first data. After that, first pages replace its rows and other pages are appended.
     * updateLoadMore then receives the same list, so the paging state follows it.
     */
    public final void bindMemberList(MemberListData memberList) {
        if (crumbAdapter == null) {
            crumbAdapter = new GroupCrumbAdapter(this, SchoolListHelper.getGroupCrumbs(group));
            crumbRecycler.setAdapter(crumbAdapter);
        }

        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter(this, memberList.getData(), permission);
            contentList.setAdapter(memberAdapter);
        } else if (memberList.isFirstPage()) {
            memberAdapter.replaceData(memberList.getData());
        } else {
            memberAdapter.appendData(memberList.getData());
        }

        ViewUtils.updateLoadMore(refreshLayout, memberList);
    }
}
