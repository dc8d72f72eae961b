/*
 * Lists alliance schools with paged loading and child schools loaded on demand, and switches to a
 * school when one is tapped. Results from unionList go to onSchoolListLoaded, which either
 * replaces the held schoolListData or merges a further page into it. Results from
 * schoolSearchResult go to onChildSchoolsLoaded, which merges one school's page of children. The
 * adapter is always rebuilt from schoolListData. Tapping a school saves it, and a logged-in user
 * first goes through a manager identity check whose result triggers the switch.
 */
package com.huawei.android.klt.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.school.viewmodel.SchoolListViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import host.route.RouteUtils;
import common.host.app.base.R;
import com.klt.host.app.SchoolCallback;
import app.school.SchoolListHelper;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import school.manage.adapter.PublicSchoolAdapter;
import school.manage.adapter.SchoolManageAdapter;

/**
 * 学校列表
 */
public class AllianceSchoolListFragment extends BaseMvvmFragment implements PublicSchoolAdapter.OnSchoolClickListener, SchoolCallback, SchoolManageAdapter.OnSchoolItemListener {

    public SchoolListViewModel schoolListViewModel;

    public SmartRefreshLayout refreshLayout;
    public SimpleStateView stateView;

    public ListView listView;

    public SchoolManageAdapter schoolListAdapter;

    public ImageView switchTipsView;
    public TextView allianceTitleView;

    public String fromSource;

    public boolean loaded;

    public SchoolListData schoolListData;

    public AllianceManagerViewModel allianceManagerViewModel;

    /**
     * A null source leaves "from" unset, so fromSource stays null.
     */
    public static AllianceSchoolListFragment newInstance(String source) {
        AllianceSchoolListFragment fragment = new AllianceSchoolListFragment();
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("from", source);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_alliance_school_list_fragment, null);
        // initViews and initData use schoolListViewModel, so initView must already have run.
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void initView() {
        schoolListViewModel = getViewModel(SchoolListViewModel.class);
        allianceManagerViewModel = getViewModel(AllianceManagerViewModel.class);
        // Any emitted identity value triggers the switch, whatever it holds.
        allianceManagerViewModel.managerIdentity.observe(this, identity -> {
            RouteUtils.openMainPage(getActivity());
        });
        schoolListViewModel.unionList.observe(this, this::onSchoolListLoaded);
    }

    public final void initViews(View parent) {
        stateView = parent.findViewById(R.id.state_view);
        stateView.setRetryListener(this::reload);

        refreshLayout = parent.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // One callback reloads the union list and the other requests the org list.
        refreshLayout.setOnRefreshListener(layout -> schoolListViewModel.loadUnionList());
        // Pages of child schools requested by onLoadMoreChildren arrive here.
        schoolListViewModel.schoolSearchResult.observe(this, this::onChildSchoolsLoaded);
        refreshLayout.setOnLoadMoreListener(layout -> schoolListViewModel.loadOrgList());

        listView = parent.findViewById(R.id.lv_content);

        switchTipsView = parent.findViewById(R.id.iv_switch_tips);
        allianceTitleView = parent.findViewById(R.id.tv_alliance_title);
    }

    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from");
        }
        // The switch tip is shown only when the fragment was opened with "accountDisable".
        if ("accountDisable".equals(fromSource)) {
            switchTipsView.setVisibility(View.VISIBLE);
        }
        reload();
    }

    public final void reload() {
        stateView.showLoading();
        refreshList();
    }

    public final void refreshList() {
        schoolListViewModel.loadUnionList();
    }

    public final boolean isInvalidData(WrapListData<SchoolListData> listData) {
        // A null wrapper or a null payload counts as invalid.
        return listData == null || listData.data == null;
    }

    public final void onSchoolListLoaded(WrapListData<SchoolListData> listData) {
        if (isInvalidData(listData)) {
            if (schoolListData == null) {
                loaded = true;
                updateStateView();
            }
            return;
        }
        // The header is updated before branching, so the total and paging state follow every valid
        // response.
        updateHeader(listData.data);
        loaded = true;
        // A fresh load replaces the held data as a whole. Since it was just set from non-null
        // data, only an empty list can stop it from being shown.
        if (!listData.isLoadMore()) {
            schoolListData = listData.data;
            if (updateStateView()) {
                showSchoolList();
            }
        } else {
            dismissLoading();
            if (listData.isSuccessful()) {
                appendSchoolList(listData.data);
            } else {
                // A failed page shows a toast and keeps the rows already shown.
                RouteUtils.showToast(getActivity(), R.string.host_network_error_504);
            }
        }
    }

    public final void onChildSchoolsLoaded(WrapListData<SchoolListData> listData) {
        // Loading is dismissed before the validity check, so an invalid result still clears the
        // spinner.
        dismissLoading();
        if (isInvalidData(listData)) {
            return;
        }
        if (listData.isSuccessful()) {
            mergeSchoolList(listData.data);
        } else {
            RouteUtils.showToast(getActivity(), R.string.host_network_error_504);
        }
    }

    /**
     * Returns true only once a load has arrived and the data is non-null and non-empty; the other
     * cases show the failed or empty state.
     */
    public final boolean updateStateView() {
        if (loaded) {
            if (schoolListData == null) {
                stateView.showLoadFailed();
                return false;
            } else if (schoolListData.isEmpty()) {
                stateView.showEmpty();
                return false;
            } else {
                stateView.hide();
                return true;
            }
        } else {
            return false;
        }
    }

    public final void appendSchoolList(SchoolListData schoolList) {
        // A first page replaces the held schools and a later one is added to them. This assumes an
        // earlier fresh load has set schoolListData and the adapter.
        if (schoolList.isFirstPage()) {
            schoolListData.refreshSchoolList(schoolList);
        } else {
            schoolListData.addSchoolList(schoolList);
        }
        schoolListAdapter.refreshData(SchoolListHelper.toSchoolBeans(schoolListData));
    }

    public final void updateHeader(SchoolListData schoolListData) {
        if (schoolListData == null) return;
        allianceTitleView.setText(getActivity()
                .getString(R.string.host_join_alliance_school_num, schoolListData.total));
        ViewUtils.updateLoadMoreState(refreshLayout, schoolListData);
    }

    public final void showSchoolList() {
        // The adapter and its listeners are set up only once; later calls just rebuild the rows.
        if (schoolListAdapter == null) {
            schoolListAdapter = new SchoolManageAdapter(getActivity(),
                    SchoolListHelper.toSchoolBeans(schoolListData));
            schoolListAdapter.setItemListener(this);
            schoolListAdapter.setCallback(this);
            listView.setAdapter(schoolListAdapter);
        } else {
            schoolListAdapter.refreshData(SchoolListHelper.toSchoolBeans(schoolListData));
        }
    }

    public final void mergeSchoolList(SchoolListData schoolListData) {
        // Children are merged into the held list, then every row is rebuilt from it.
        SchoolListHelper.attachChildren(this.schoolListData, schoolListData);
        schoolListAdapter.refreshData(SchoolListHelper.toSchoolBeans(this.schoolListData));
    }

    @Override
    public void onSchoolClicked(SchoolBean school) {
        // With no network nothing is saved and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            RouteUtils.showPrompt(getActivity(), getResources().getString(R.string.host_network_error_504));
            return;
        }
        SchoolListHelper.switchSchool(school);
        // When logged in, the switch happens in the managerIdentity observer once the check
        // returns.
        if (UserSession.getInstance().isLoggedIn()) {
            allianceManagerViewModel.checkManagerIdentity();
        } else {
            RouteUtils.openMainPage(getActivity());
        }
    }

    @Override
    public void onExpandClicked() {
    }

    @Override
    public void onCheckIdentity() {
        allianceManagerViewModel.checkManagerIdentity();
    }

    @Override
    public void onLoadMoreChildren(SchoolBean school) {
        showLoading();
        // Asks for the page after the child page already loaded, e.g. current 2 requests 3; the
        // result goes to onChildSchoolsLoaded, which hides the loading view.
        schoolListViewModel.searchSchools(true, school.id, school.childrenPage.current + 1);
    }
}
