/*
 * Shows a paged list of public schools and lets the user pick one, create a school or join one.
 * onCreateView binds the views and reads the arguments, which starts the first request through
 * PublicSchoolViewModel. First pages and load-more pages both come back through one observer,
 * onSchoolListLoaded, which passes them to renderSchoolList. Tapping a school checks the network,
 * then asks SchoolSwitchHelper to switch to it. After a first-login switch, the user ends up on
 * the main page. For logged-in users this goes through the AllianceManagerViewModel identity
 * check; for others it happens directly.
 */
package com.huawei.android.klt.school.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.klt.host.app.switcher.SchoolSwitchHelper;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;
import school.manage.adapter.PublicSchoolAdapter;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.login.ui.GuideCreateActivity;
import com.huawei.android.klt.school.viewmodel.PublicSchoolViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 公用学校/未开通校园学校列表展示
 */
public class PublicSchoolListFragment extends BaseMvvmFragment implements View.OnClickListener, PublicSchoolAdapter.OnSchoolClickListener {

    public RelativeLayout createSchoolLayout;
    public RelativeLayout joinSchoolLayout;
    public SimpleStateView stateView;
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public PublicSchoolAdapter schoolAdapter;
    public ImageView switchTipsView;
    public PublicSchoolViewModel viewModel;
    /**
     * Holds the "from" argument. Only the value "accountDisable" changes behaviour: it makes
     * switchTipsView visible.
     */
    public String fromPage;

    /**
     * A null from leaves the "from" key out of the bundle, so readArguments reads null and the
     * tips view stays as the layout defines it.
     */
    public static PublicSchoolListFragment newInstance(String from) {
        PublicSchoolListFragment fragment = new PublicSchoolListFragment();
        Bundle bundle = new Bundle();
        if (from != null) {
            bundle.putString("from", from);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(PublicSchoolViewModel.class);
        // Every list result, whether a first page or a load-more page, arrives through this one
        // observer.
        viewModel.publicSchoolList.observe(this, this::onSchoolListLoaded);
        // Any identity result opens the main page, whatever its value. onSchoolClicked triggers
        // this check for logged-in users.
        getViewModel(AllianceManagerViewModel.class)
            .managerIdentity
            .observe(this, result -> RouteUtils.openMainPage(getActivity()));
    }

    /**
     * Also used as the state view's retry listener, so a retry shows the loading state again
     * before re-requesting. It relies on viewModel having been assigned in initView.
     */
    public final void reloadData() {
        stateView.showLoading();
        requestSchoolList();
    }

    /**
     * 跳转到创建学校引导页面
     */
    public final void openCreateSchoolGuide() {
        Intent intent = new Intent(getActivity(), GuideCreateActivity.class);
        getActivity().startActivity(intent);
    }

    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromPage = arguments.getString("from");
        }

        // This touches switchTipsView, so the method must run after bindViews. It ends by starting
        // the first load.
        if ("accountDisable".equals(fromPage)) {
            switchTipsView.setVisibility(View.VISIBLE);
        }
        reloadData();
    }

    /**
     * 初始化View
     */
    public final void bindViews(View baseView) {
        stateView = baseView.findViewById(IdRes.state_view);
        stateView.setRetryListener(this::reloadData);

        refreshLayout = baseView.findViewById(IdRes.refresh_layout);
        // Pull-to-refresh is off and only the load-more gesture is active. Its refreshList result
        // comes back through onSchoolListLoaded as a load-more result.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.refreshList());

        listView = baseView.findViewById(IdRes.lv_content);

        switchTipsView = baseView.findViewById(IdRes.iv_switch_tips);

        joinSchoolLayout = baseView.findViewById(IdRes.rl_join_school);
        joinSchoolLayout.setOnClickListener(this);
        createSchoolLayout = baseView.findViewById(IdRes.rl_create_school);
        createSchoolLayout.setOnClickListener(this);
    }

    /**
     * 获取公用学校列表
     */
    public final void requestSchoolList() {
        viewModel.requestList();
    }

    public final void onSchoolListLoaded(WrapListData<SchoolListData> result) {
        // For a first page, the state view gets the data before validity is checked, so it is
        // updated even for an empty or failed page. Only valid data reaches the adapter.
        if (!result.isLoadMore()) {
            stateView.showList(result.data);
            if (result.isDataValid()) {
                renderSchoolList(result.data);
            }
        } else {
            // The load-more indicator is stopped before the outcome is checked, so it also stops
            // on failure. A failed page keeps the existing rows and shows a network error toast.
            refreshLayout.finishLoadMore();
            if (result.isSuccessful()) {
                renderSchoolList(result.data);
            } else {
                RouteUtils.showToast(getActivity(), StringRes.host_network_error_504);
            }
        }
    }

    public final void renderSchoolList(SchoolListData data) {
        // The adapter is created on the first rendered page and then reused. Later first pages
        // replace its rows, and any other page appends to them.
        if (schoolAdapter == null) {
            schoolAdapter = new PublicSchoolAdapter(getActivity(), data.getSchoolList());
            schoolAdapter.setListener(this);
            listView.setAdapter(schoolAdapter);
        } else {
            if (data.isFirstPage()) {
                schoolAdapter.replaceData(data.getSchoolList());
            } else {
                schoolAdapter.addData(data.getSchoolList());
            }
        }
        // Runs after every render with the same data, so the refresh layout's state follows the
        // page just shown.
        ViewUtils.updateRefreshState(refreshLayout, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Logged-in users are routed through SchoolListHelper with a school URI. Logged-out users
        // get the guide activity for create, or the navigator for join. The click is tracked in
        // both cases.
        if (id == IdRes.rl_create_school) {
            if (UserSession.getInstance().isLogin()) {
                SchoolListHelper.handleSchoolUri(getActivity(), "ui://klt.school/open?openPage=createSchool");
            } else {
                openCreateSchoolGuide();
            }
            EventTracker.getInstance().trackClick("021602", view);
        } else if (id == IdRes.rl_join_school) {
            if (UserSession.getInstance().isLogin()) {
                SchoolListHelper.handleSchoolUri(getActivity(), "ui://klt.school/open?openPage=joinSchool");
            } else {
                BridgeHolder.getNavigator().openUri(getActivity(), "ui://klt.school/open?openPage=joinSchool", true);
            }
            EventTracker.getInstance().trackClick("021601", view);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(LayoutRes.host_public_school_list_fragment, null);
        // bindViews must come before readArguments, because readArguments uses switchTipsView and
        // stateView.
        bindViews(baseView);
        readArguments();
        return baseView;
    }

    @Override
    public void onSchoolClicked(SchoolBean schoolBean) {
        // Without a connection, nothing is switched: a prompt is shown and the method returns.
        if (!NetworkUtils.isConnected()) {
            RouteUtils.showPrompt(getActivity(), getResources().getString(StringRes.host_network_error_504));
            return;
        }
        SchoolSwitchHelper.checkAndSwitch(getActivity(), schoolBean.domain, (success, firstLogin) -> {
            // Only a switch that both succeeded and reports firstLogin acts here. Any other
            // outcome leaves the page as it is.
            if (success && firstLogin) {
                SchoolListHelper.switchSchool(schoolBean);
                // Both branches end on the main page. Logged-in users reach it through the
                // managerIdentity observer set in initView; others reach it directly, after the
                // preference is set to false.
                if (UserSession.getInstance().isLogin()) {
                    getViewModel(AllianceManagerViewModel.class).checkManagerIdentity();
                } else {
                    PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
                    RouteUtils.openMainPage(getActivity());
                }
            }
        });
    }
}
