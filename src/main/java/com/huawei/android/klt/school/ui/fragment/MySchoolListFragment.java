/*
 * Shows one merged list of the user's own schools and the public schools, loaded in parallel by
 * SchoolListViewModel and PublicSchoolViewModel. Each first-load callback stores its data, null on
 * failure, and sets its loaded flag. tryShowContent waits for both flags before choosing the
 * failed, empty or content state. The adapter is built or refreshed from
 * SchoolListHelper.buildSchoolList over both stored lists. Later pages of either list, and child
 * schools requested by the adapter, are merged into the stored data, and then the whole list is
 * rebuilt. The adapter's identity check goes through AllianceManagerViewModel, whose result opens
 * the school home.
 */
package com.huawei.android.klt.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import host.common.app.core.AllianceIdentityCallback;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolListHelper;
import school.manage.adapter.SchoolManageAdapter;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.school.viewmodel.PublicSchoolViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolListViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 学校列表(我的,全部)
 */
public class MySchoolListFragment extends BaseMvvmFragment
    implements View.OnClickListener, SchoolManageAdapter.OnSchoolItemListener, AllianceIdentityCallback {
    /**
     * Taken from the from argument; only accountDisable changes the view, by showing the switch
     * tip.
     */
    public String fromSource;

    public SchoolListViewModel schoolListViewModel;

    /**
     * Each flag is set by the first result of its list, success or failure, and cleared by reload;
     * tryShowContent needs both.
     */
    public boolean hasMySchoolLoaded;
    public boolean hasPublicLoaded;
    /**
     * Null after a failed first load. The merged list is always built from both of these.
     */
    public SchoolListData mySchoolData;
    public SchoolListData publicSchoolData;

    public SimpleStateView stateView;
    public SchoolManageAdapter schoolAdapter;
    public ListView listView;
    public ImageView switchTipsView;
    public RelativeLayout createSchoolLayout;
    public RelativeLayout joinSchoolLayout;
    public SmartRefreshLayout refreshLayout;
    public PublicSchoolViewModel publicSchoolViewModel;

    /**
     * 获得实例
     *
     * @param from 入口
     * @return MySchoolListFragment
     */
    public static MySchoolListFragment newInstance(String from) {
        MySchoolListFragment fragment = new MySchoolListFragment();
        Bundle bundle = new Bundle();
        if (from != null) {
            bundle.putString("from", from);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        schoolListViewModel = getViewModel(SchoolListViewModel.class);
        schoolListViewModel.schoolList.observe(this, this::onMySchoolListResult);
        schoolListViewModel.schoolSearchResult.observe(this, this::onSchoolSearchResult);

        publicSchoolViewModel = getViewModel(PublicSchoolViewModel.class);
        publicSchoolViewModel.publicSchoolList.observe(this, this::onPublicSchoolResult);

        // The manager-identity result requested in onCheckIdentity opens the school home through
        // the adapter.
        AllianceManagerViewModel allianceManagerViewModel = getViewModel(AllianceManagerViewModel.class);
        allianceManagerViewModel.managerIdentity.observe(this,
            aBoolean -> schoolAdapter.openSchoolHome());
    }

    /**
     * True when the wrapper or its payload is null.
     */
    public final boolean isEmptyData(WrapListData<SchoolListData> wrapData) {
        // A failed first load of either list still sets its loaded flag, so tryShowContent can show
        // the failure state; the handlers ignore other null results.
        return wrapData == null || wrapData.data == null;
    }

    /**
     * Returns true only when both lists are loaded, both are non-null and at least one is
     * non-empty; the caller then builds the adapter. Example: an empty own list and three public
     * schools hide the state view and return true. A failed public load shows the failed state
     * instead, whatever the own list holds.
     */
    public final boolean tryShowContent() {
        if (!hasMySchoolLoaded || !hasPublicLoaded) {
            return false;
        }
        if (mySchoolData == null || publicSchoolData == null) {
            stateView.showLoadFailed();
            return false;
        }
        // 双空白
        if (mySchoolData.isEmpty() && publicSchoolData.isEmpty()) {
            stateView.showEmpty();
            return false;
        } else {
            stateView.hide();
            return true;
        }
    }

    /**
     * Both flags are cleared before the requests, so the loading state stays until both new
     * results arrive.
     */
    public final void reload() {
        stateView.showLoading();
        hasMySchoolLoaded = false;
        hasPublicLoaded = false;
        loadSchoolLists();
    }

    /**
     * Called from onCreateView after initViews, because it uses switchTipsView and stateView.
     */
    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from");
        }

        if ("accountDisable".equals(fromSource)) {
            switchTipsView.setVisibility(View.VISIBLE);
        }
        reload();
    }

    public final void initViews(View view) {
        stateView = view.findViewById(IdRes.state_view);
        // 设置重试
        stateView.setRetryListener(this::reload);

        refreshLayout = view.findViewById(IdRes.refresh_layout);
        // Pull-to-refresh is off; the layout only pages the public list, using the privacy session
        // key.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> publicSchoolViewModel.loadMorePublicSchools(
            PrivacyAgreement.getSessionKey()));

        listView = view.findViewById(IdRes.lv_content);
        switchTipsView = view.findViewById(IdRes.iv_switch_tips);

        createSchoolLayout = view.findViewById(IdRes.rl_create_school);
        createSchoolLayout.setOnClickListener(this);
        joinSchoolLayout = view.findViewById(IdRes.rl_join_school);
        joinSchoolLayout.setOnClickListener(this);
    }

    /**
     * 加载学校列表
     */
    public final void loadSchoolLists() {
        // Both requests are in flight together, and their results can arrive in either order.
        schoolListViewModel.refreshSchools(true);
        publicSchoolViewModel.loadPublicSchools(PrivacyAgreement.getSessionKey());
    }

    public final void onMySchoolListResult(WrapListData<SchoolListData> wrapData) {
        // A null payload on a first load marks the list as failed; on a load-more it is dropped.
        if (isEmptyData(wrapData)) {
            if (wrapData != null && !wrapData.isLoadMore()) {
                hasMySchoolLoaded = true;
                mySchoolData = null;
                tryShowContent();
            }
            return;
        }
        hasMySchoolLoaded = true;
        if (!wrapData.isLoadMore()) {
            // 刷新
            mySchoolData = wrapData.data;
            // 我的学校默认不展开
            mySchoolData.kltOnlyShowDefault = true;
            // The adapter is built only once both lists are in, so the second result to arrive
            // does it.
            if (tryShowContent()) {
                refreshAdapter();
            }
            return;
        }
        // load more
        dismissLoading();
        // A load-more result closes the loading dialog opened by onExpandClicked.
        if (wrapData.isSuccessful()) {
            appendMySchools(wrapData.data);
        } else {
            RouteUtils.showToast(getActivity(), StringRes.host_network_error_504);
        }
    }

    public final void onSchoolSearchResult(WrapListData<SchoolListData> wrapData) {
        // Carries the children requested by onLoadMoreChildren. Unlike the list handlers, a null
        // payload is simply ignored.
        dismissLoading();
        if (isEmptyData(wrapData)) {
            return;
        }
        if (wrapData.isSuccessful()) {
            setAllSchools(wrapData.data);
        } else {
            RouteUtils.showToast(getActivity(), StringRes.host_network_error_504);
        }
    }

    /**
     * Mirrors onMySchoolListResult, except that load-more ends the refresh layout's animation
     * instead of a dialog.
     */
    public final void onPublicSchoolResult(WrapListData<SchoolListData> wrapData) {
        if (isEmptyData(wrapData)) {
            if (wrapData != null && !wrapData.isLoadMore()) {
                hasPublicLoaded = true;
                publicSchoolData = null;
                tryShowContent();
            }
            return;
        }
        hasPublicLoaded = true;

        if (!wrapData.isLoadMore()) {
            // 刷新
            publicSchoolData = wrapData.data;
            if (tryShowContent()) {
                refreshAdapter();
            }
            return;
        }
        // load more
        refreshLayout.finishLoadMore();
        if (wrapData.isSuccessful()) {
            appendPublicSchools(wrapData.data);
        } else {
            RouteUtils.showToast(getActivity(), StringRes.host_network_error_504);
        }
    }

    /**
     * On the first successful show, creates the adapter and registers this fragment for item and
     * identity callbacks. Later calls replace the adapter's data with a fresh merge.
     */
    public final void refreshAdapter() {
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolManageAdapter(getActivity(),
                SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));
            schoolAdapter.setItemListener(this);
            schoolAdapter.setCallback(this);
            listView.setAdapter(schoolAdapter);
        } else {
            schoolAdapter.refreshData(SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));
        }
    }

    /**
     * A first-page result replaces the stored own list and any later page is appended. This needs
     * mySchoolData to have been set by an earlier first load.
     */
    public final void appendMySchools(SchoolListData schoolData) {
        if (schoolData.isFirstPage()) {
            mySchoolData.refreshSchoolList(schoolData);
        } else {
            mySchoolData.addSchoolList(schoolData);
        }
        schoolAdapter.refreshData(SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));
    }

    /**
     * Same merge rule as appendMySchools, and it also updates the refresh layout's load-more state
     * from the page just received.
     */
    public final void appendPublicSchools(SchoolListData data) {
        if (data.isFirstPage()) {
            publicSchoolData.refreshSchoolList(data);
        } else {
            publicSchoolData.addSchoolList(data);
        }

        schoolAdapter.refreshData(SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));

        ViewUtils.updateLoadMoreState(refreshLayout, data);
    }

    /**
     * The same search result is attached to both stored lists before the merged list is rebuilt.
     */
    public final void setAllSchools(SchoolListData allSchools) {
        SchoolListHelper.attachChildren(mySchoolData, allSchools);
        SchoolListHelper.attachChildren(publicSchoolData, allSchools);
        schoolAdapter.refreshData(SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));
    }

    @Override
    public void onExpandClicked() {
        // The first tap only reveals the schools already loaded, by clearing kltOnlyShowDefault
        // with no request. Later taps request the next page, which is answered in the load-more
        // branch of onMySchoolListResult.
        if (mySchoolData.kltOnlyShowDefault) {
            mySchoolData.kltOnlyShowDefault = false;
            schoolAdapter.refreshData(SchoolListHelper.buildSchoolList(mySchoolData, publicSchoolData));
        } else {
            showLoading();
            schoolListViewModel.loadMoreSchools(true);
        }
    }

    @Override
    public void onLoadMoreChildren(SchoolBean school) {
        showLoading();
        // Requests the next children page of that school; for example, childrenPage.current of 2
        // asks for page 3.
        schoolListViewModel.searchSchools(true, school.id, school.childrenPage.current + 1);
    }

    @Override
    public void onCheckIdentity() {
        getViewModel(AllianceManagerViewModel.class).checkManagerIdentity();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each button opens its page through SchoolListHelper.handleSchoolUri and records a click
        // event.
        if (viewId == IdRes.rl_create_school) {
            // 创建学校
            SchoolListHelper.handleSchoolUri(getActivity(),
                "ui://klt.school/open?openPage=createSchool");
            EventTracker.getInstance().trackClick("021602", view);
        } else if (viewId == IdRes.rl_join_school) {
            // 加入学校
            SchoolListHelper.handleSchoolUri(getActivity(),
                "ui://klt.school/open?openPage=joinSchool");
            EventTracker.getInstance().trackClick("021601", view);
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup container,
        @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The views are bound and the first load is started before the
        // view is returned.
        View rootView = inflater.inflate(LayoutRes.host_my_school_list_fragment, null);
        initViews(rootView);
        initData();
        return rootView;
    }
}
