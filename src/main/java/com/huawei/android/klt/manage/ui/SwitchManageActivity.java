/*
 * Shows the list of child schools with paged loading, lets the user expand a school's children,
 * and links to creating, joining and browsing public schools. SchoolListViewModel emits two
 * streams. The paged list goes to onSchoolListLoaded and bindSchoolList, which keep one cumulative
 * SchoolListData. Child results requested from onSchoolClick go to appendSchoolList, which
 * attaches them into that same object. Every change redraws the adapter from the whole list, and a
 * separate KltSchoolModel result opens the school manage page.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import host.klt.app.core.base.event.BaseRouteHelper;
import com.klt.android.modules.common.utils.ViewUtils;
import app.school.SchoolListHelper;
import app.school.adapter.SchoolAdapter;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.school.ui.SchoolListActivity;
import com.huawei.android.klt.school.viewmodel.SchoolListViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.school.KltSchoolModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchManageActivity extends BaseHostActivity implements View.OnClickListener, SchoolAdapter.OnSchoolClickListener {
    public SimpleStateView stateView;
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public FrameLayout bannerLayout;
    public RelativeLayout createSchoolLayout;
    public RelativeLayout joinSchoolLayout;

    public SchoolAdapter schoolAdapter;
    public KltSchoolModel schoolModel;
    public SchoolListViewModel schoolListViewModel;
    /**
     * The one cumulative list. It is set from the first bound page and then merged into, never
     * replaced.
     */
    public SchoolListData schoolList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_switch_manage_activity);

        initViews();
        initData();
    }

    @Override
    public void initView() {
        schoolListViewModel = getViewModel(SchoolListViewModel.class);
        schoolListViewModel.schoolList.observe(this, wrap -> onSchoolListLoaded(wrap));
        schoolListViewModel.schoolSearchResult.observe(this, wrap -> onSchoolListResult(wrap));

        schoolModel = getViewModel(KltSchoolModel.class);
        // Any emission opens the manage page; the result value itself is not read.
        schoolModel.resultLiveData.observe(this, result -> openSchoolManage());

        BaseRouteHelper.register(this);
    }

    @Override
    public void onDestroy() {
        BaseRouteHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void refreshPage() {
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // A new child school only sets needRefresh; the list is not reloaded here.
        if ("create_child_school_success".equals(event.action)) {
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.fl_banner) {
            openPublicSchools();
            return;
        }
        if (id == IdRes.rl_create_school) {
            // Create and join both go through the school URI handler, and each click is reported
            // with its own tracking code.
            SchoolListHelper.handleSchoolUri(this, "ui://klt.school/open?openPage=createSchool");
            EventTracker.getInstance().trackClick("02170704", view);
            return;
        }
        if (id == IdRes.rl_join_school) {
            SchoolListHelper.handleSchoolUri(this, "ui://klt.school/open?openPage=joinSchool");
            EventTracker.getInstance().trackClick("02170703", view);
        }
    }

    @Override
    public void onSchoolClick(SchoolBean school) {
        showLoading();
        // Requests the next page of this school's children: with childrenPage.current at 1, page 2
        // is asked for. The loading dialog stays up until onSchoolListResult dismisses it.
        schoolListViewModel.searchSchools(false, school.id, school.childrenPage.current + 1);
    }

    /**
     * The loading dialog shown here is dismissed in openSchoolManage when the model's result
     * arrives.
     */
    public void refreshAll() {
        showLoading();
        schoolModel.loadPointsSwitch();
    }

    public final void retryLoad() {
        stateView.showLoading();
        loadFirstPage();
    }

    /**
     * Always asks for the first page of child schools, both for the initial load and for
     * refreshPage.
     */
    public final void loadFirstPage() {
        schoolListViewModel.refreshSchools(false);
    }

    public final void onSchoolListLoaded(WrapListData<SchoolListData> wrap) {
        // A first page updates the state view before binding. A failed later page keeps the
        // current list and shows a toast.
        if (!wrap.isLoadMore()) {
            stateView.showList(wrap.data);
            if (wrap.isDataValid()) {
                bindSchoolList(wrap.data);
            }
        } else {
            refreshLayout.finishLoadMore();
            if (!wrap.isSuccessful()) {
                RouteUtils.showToast(this, StringRes.host_network_error_504);
            } else {
                bindSchoolList(wrap.data);
            }
        }
    }

    /**
     * Dismisses the loading shown in onSchoolClick whatever the outcome. A failure leaves the list
     * unchanged.
     */
    public final void onSchoolListResult(WrapListData<SchoolListData> wrap) {
        dismissLoading();
        if (wrap.isSuccessful()) {
            appendSchoolList(wrap.data);
        } else {
            RouteUtils.showToast(this, StringRes.host_network_error_504);
        }
    }

    public final void initData() {
        retryLoad();
    }

    public final void initViews() {
        stateView = findViewById(IdRes.state_view);
        stateView.setRetryListener(() -> retryLoad());

        refreshLayout = findViewById(IdRes.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        // More pages are requested through loadMoreSchools, a different call from the first-page
        // refreshSchools.
        refreshLayout.setOnLoadMoreListener(refresh -> schoolListViewModel.loadMoreSchools(false));

        listView = findViewById(IdRes.listview);

        bannerLayout = findViewById(IdRes.fl_banner);
        bannerLayout.setOnClickListener(this);

        createSchoolLayout = findViewById(IdRes.rl_create_school);
        createSchoolLayout.setOnClickListener(this);

        joinSchoolLayout = findViewById(IdRes.rl_join_school);
        joinSchoolLayout.setOnClickListener(this);
    }

    /**
     * Only the first bound data becomes schoolList. Later data either refreshes it (on a first
     * page) or is added to it, and the adapter always receives the whole converted list. For
     * example, binding pages 1 and 2 in turn gives an adapter holding both pages' schools, while a
     * new page 1 goes through refreshSchoolList.
     */
    public final void bindSchoolList(SchoolListData data) {
        if (schoolList == null) {
            schoolList = data;
        }

        if (schoolAdapter == null) {
            schoolAdapter = new SchoolAdapter(this, SchoolListHelper.toSchoolBeans(schoolList));
            schoolAdapter.setOnSchoolClickListener(this);
            listView.setAdapter(schoolAdapter);
        } else if (data.isFirstPage()) {
            schoolList.refreshSchoolList(data);
            schoolAdapter.setSchools(SchoolListHelper.toSchoolBeans(schoolList));
        } else {
            schoolList.addSchoolList(data);
            schoolAdapter.setSchools(SchoolListHelper.toSchoolBeans(schoolList));
        }

        ViewUtils.updateLoadMore(refreshLayout, data);
    }

    /**
     * Expects bindSchoolList to have run, since it uses schoolList and schoolAdapter directly. The
     * children are merged into the shared list, and the full list is redrawn.
     */
    public final void appendSchoolList(SchoolListData data) {
        SchoolListHelper.attachChildren(schoolList, data);
        schoolAdapter.setSchools(SchoolListHelper.toSchoolBeans(schoolList));
    }

    public final void openSchoolManage() {
        dismissLoading();
        RouteUtils.openBrochure(this, "ui://klt.school/open?openPage=schoolManage");
    }

    /**
     * The show_public flag set to true is the only extra passed to the school list screen.
     */
    public final void openPublicSchools() {
        Intent intent = new Intent(this, SchoolListActivity.class);
        intent.putExtra("show_public", true);
        startActivity(intent);
    }
}
