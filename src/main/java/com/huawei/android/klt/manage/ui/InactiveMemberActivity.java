/*
 * Shows a paged list of inactive members for the group whose id arrives in the "groupId" extra,
 * with an empty state that lets permitted users start adding members. onCreate wires the views and
 * shows the loading state, and every fetch goes through loadMembers to MemberListViewModel. Its
 * memberListLiveData result is drawn by showMembers, which uses the view model's pageIndex to
 * decide between replacing and appending adapter rows. Tapping the empty tip asks MemberViewModel
 * for the member upper limit, and that answer either opens UpperLimitDialog or runs
 * checkCanAddMember. Member add or delete events from the event bus set needRefresh, and
 * refreshPage reloads through the same path.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.android.host.R;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import c.g.a.b.member.dialog.UpperLimitDialog;
import app.school.SchoolListHelper;
import app.school.adapter.InactiveMemberAdapter;
import com.huawei.android.klt.analytics.EventTracker;
import host.route.widget.permission.LoginChecker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.data.bean.school.InactiveMembersBean;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberListViewModel;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 不活跃成员界面
 */
public class InactiveMemberActivity extends BaseHostActivity {

    public MemberViewModel memberViewModel;
    public MemberListViewModel memberListViewModel;
    public SimpleStateView stateView;
    public LinearLayout emptyLayout;
    public TextView emptyTip;
    public TextView sendSmsTips;
    /**
     * Read once in initViews and passed unchanged to every fetch; it is null when the launching
     * intent has no "groupId" extra.
     */
    public String groupId;
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public InactiveMemberAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_inactive_member_activity);
        initViews();
        initLoad();
    }

    @Override
    public void initView() {
        // Both view models are assigned here and not in onCreate, while loadMembers dereferences
        // memberListViewModel, so this must have run before initLoad or any refresh.
        memberViewModel = getViewModel(MemberViewModel.class);
        memberViewModel.upperLimitLiveData.observe(this, memberUpperLimitBean -> {
            // A null bean falls to the else branch, so a missing answer is treated as below the
            // limit and the add flow continues.
            if (memberUpperLimitBean != null && memberUpperLimitBean.isUpperLimit()) {
                new UpperLimitDialog(this).setUpperLimitTips(memberUpperLimitBean.data.maxMemberCount).show();
            } else {
                checkCanAddMember();
                EventTracker.getInstance().reportEvent("02171601", InactiveMemberActivity.class);
            }
        });

        memberListViewModel = getViewModel(MemberListViewModel.class);
        memberListViewModel.memberListLiveData.observe(this, inactiveMembersBean -> {
            // A null bean or null data puts the whole page into the load-failed state, whose retry
            // calls reloadMembers; showMembers repeats the null check on its own.
            if (inactiveMembersBean != null && inactiveMembersBean.data != null) {
                showMembers(inactiveMembersBean);
                return;
            }
            stateView.showLoadFailed();
        });

        // Paired with the unregister in onDestroy; without it, add and delete events would never
        // reach onEventMainThread.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Only the two success actions matter and any other action is ignored; this method only
        // sets the flag and does not reload by itself.
        if ("add_member_success".equals(eventBusData.action) || "delete_member_success".equals(
            eventBusData.action)) {
            needRefresh = true;
        }
    }

    @Override
    public void refreshPage() {
        // Fetches without showing the loading state, so the current rows stay visible during the
        // request; pageIndex is reset to 1 so page one is fetched again.
        memberListViewModel.pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        loadMembers();
    }

    public final void initLoad() {
        reloadMembers();
    }

    public final void initViews() {
        groupId = getIntent().getStringExtra("groupId");
        stateView = findViewById(R.id.state_view);
        // A retry after a failure shows the loading state again before it fetches.
        stateView.setRetryListener(() -> reloadMembers());

        emptyLayout = findViewById(R.id.ll_empty);
        sendSmsTips = findViewById(R.id.tv_send_sms_tips);
        emptyTip = findViewById(R.id.tv_empty_tip);
        setupEmptyTipClick();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        // The callback only calls loadMembers, and the view model decides which page is requested.
        refreshLayout.setOnLoadMoreListener(refreshLayout->{
            loadMembers();
        });

        listView = findViewById(R.id.lv_content);

        // The int result goes straight to setVisibility, so it has to be one of the View
        // visibility constants; in this file the empty tip is the only way into the add flow.
        int addVisibility = LoginChecker.getPermissionVisibility(LoginChecker.getPermission(),
            "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_MEMBERS");
        emptyTip.setVisibility(addVisibility);

        KltTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            finish();
        });
    }

    public final void reloadMembers() {
        stateView.showLoading();
        loadMembers();
    }

    public final void loadMembers() {
        memberListViewModel.fetchMembers(groupId);
    }

    /**
     * Page 1 with no records shows the empty layout, hides the SMS tip and returns before the
     * increment, so pageIndex stays 1. Page 1 with records replaces the rows and shows the SMS
     * tip. Later pages append, and an empty later page only calls N(true). Example: a first page
     * of 20 rows moves pageIndex from 1 to 2, and an empty third page still moves it from 3 to 4.
     */
    public final void showMembers(InactiveMembersBean inactiveMembersBean) {
        if (inactiveMembersBean == null || inactiveMembersBean.data == null) {
            return;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        stateView.hide();
        if (memberListViewModel.pageIndex == 1) {
            List<InactiveMembersBean.DataDTO.RecordsDTO> records = inactiveMembersBean.data.records;
            if (records == null || records.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                sendSmsTips.setVisibility(View.GONE);
                return;
            } else {
                emptyLayout.setVisibility(View.GONE);
                updateAdapter(inactiveMembersBean.data.records);
                sendSmsTips.setVisibility(View.VISIBLE);
            }
        } else {
            List<InactiveMembersBean.DataDTO.RecordsDTO> records = inactiveMembersBean.data.records;
            if (records == null || records.isEmpty()) {
                refreshLayout.setNoMoreData(true);
            } else {
                updateAdapter(inactiveMembersBean.data.records);
            }
        }
        // Runs after updateAdapter has read the old value, so the adapter sees the page just
        // fetched and pageIndex then names the next one.
        memberListViewModel.pageIndex++;
    }

    public final void setupEmptyTipClick() {
        emptyTip.setOnClickListener(v -> {
            // The answer arrives later on upperLimitLiveData, which observeData watches; it is not
            // returned here.
            memberViewModel.checkMemberUpperLimit();
        });
    }

    /**
     * The checks run in order and the first match wins: a silent return, then a toast when the
     * sync has finished, then a toast for isMaxSchoolId, and only then the invite home screen.
     */
    public final void checkCanAddMember() {
        // Going by the code, this local flag is true when isSecondMaxSchoolId holds and
        // SchoolManageActivity reports no sync result, and in that case nothing is shown.
        boolean hasSyncResult = SchoolListHelper.isSecondMaxSchoolId() && !SchoolManageActivity.hasSyncResult();
        if (hasSyncResult) {
            return;
        }
        // Reached only when a sync result exists or isSecondMaxSchoolId is false; a finished sync
        // then stops the add with a multi-line toast.
        boolean isSync =
            SchoolListHelper.isSecondMaxSchoolId() && SchoolManageActivity.isSyncFinish();
        if (isSync) {
            ToastUtils.makeMultiLineToast(this, getString(R.string.host_welink_add_member_tips)).show();
            return;
        }
        // Applies only when neither second-max case has returned.
        if (SchoolListHelper.isMaxSchoolId()) {
            ToastUtils.makeMultiLineToast(this, getString(R.string.host_imc_add_member_tips)).show();
            return;
        }

        // Started with no extras, and only after all three checks pass.
        Intent intent = new Intent(this, InviteHomeActivity.class);
        startActivity(intent);
    }

    /**
     * The first call creates the adapter from the list whatever the page. Later calls replace rows
     * on page 1 and append otherwise, reading pageIndex before showMembers increments it.
     */
    public final void updateAdapter(List<InactiveMembersBean.DataDTO.RecordsDTO> list) {
        if (adapter == null) {
            adapter = new InactiveMemberAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            if (memberListViewModel.pageIndex == 1) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }
        }
    }
}
