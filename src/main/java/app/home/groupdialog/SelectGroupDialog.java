/*
 * Runs a full-screen dialog that lets the user drill down through a department and group
 * hierarchy, with a breadcrumb row above a paged, pull-to-refresh list and a confirm button. On
 * construction it inflates and wires the views, sizes the window and requests the root groups of
 * the current school. Entering a group pushes a crumb and loads that group's sub-groups from page
 * 1. Refresh and load-more reuse the group id and page stored in tempBean, which every loader
 * reads and writes. The first page of each shown group is cached by id, so tapping a crumb can
 * restore a level without a request, and confirm hands the adapter's selected group to the
 * GroupSelectListener.
 */
package app.home.groupdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.request.PortalApi;
import app.http.client.RetrofitManager;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.resource.util.ScreenUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.home.data.bean.HomeGroupCrumbBean;
import com.huawei.android.klt.home.data.bean.HomeGroupListData;
import com.huawei.android.klt.home.data.bean.HomeGroupTempBean;
import com.huawei.android.klt.home.index.adapter.home.HomeGroupCrumbAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeSelectGroupAdapter;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectGroupDialog extends Dialog implements View.OnClickListener, HomeSelectGroupAdapter.OnGroupSelectListener, HomeGroupCrumbAdapter.CrumbClickListener {
    public HomeSelectGroupAdapter groupAdapter;
    /**
     * Holds the breadcrumb path from the first entered group down to the current one. addCrumb
     * appends to both this list and the adapter, and onCrumbClick trims it.
     */
    public List<HomeGroupCrumbBean> crumbList = new ArrayList<>();
    public HomeGroupCrumbAdapter crumbAdapter;
    public RecyclerView crumbRecycler;
    public RecyclerView contentRecycler;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout rootLayout;
    public KltShadowLayout confirmLayout;
    /**
     * Holds the id and page index of the level currently shown; entering a group, refreshing and
     * tapping a crumb reset its page to 1.
     */
    public HomeGroupTempBean tempBean;
    public FrameLayout nextLevelLayout;
    public TextView subGroupText;
    public GroupSelectListener selectListener;
    /**
     * Maps a group id to its first-page records. showGroupData fills it only when the page is 1,
     * so a level restored from here shows only its first page until more is loaded.
     */
    public Map<String, HomeGroupTempBean> groupCache = new HashMap<>();
    /**
     * page and pageSize are sent only by loadRootGroups; sub-group requests send tempBean's page
     * and pageSize, but loadGroups compares results against this pageSize (20) for the
     * no-more-data check.
     */
    public int page = 1;
    public int pageSize = 20;

    public SelectGroupDialog(@NonNull Context context) {
        this(context, true);
    }

    public SelectGroupDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        initDialog(context);
    }

    /**
     * Order matters: initViews must run first because adjustHeight reads rootLayout; the root
     * request starts only after the views and adapters exist.
     */
    public final void initDialog(Context context) {
        tempBean = new HomeGroupTempBean();
        View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.home_select_group_dialog, null);
        initViews(dialogView);
        setContentView(dialogView);
        // The window is first made to fill the screen and the root layout is then set to 85% of
        // the screen height, e.g. 2000 px gives 1700 px.
        setWindowLayout();
        adjustHeight();

        // 更新目录列表
        loadRootGroups(SchoolManager.getInstance().getSchoolId());
    }

    public final void initViews(View dialogView) {
        rootLayout = dialogView.findViewById(IdRes.cl_dialog_root);
        refreshLayout = dialogView.findViewById(IdRes.refresh_layout);
        confirmLayout = dialogView.findViewById(IdRes.sl_confirm);
        nextLevelLayout = dialogView.findViewById(IdRes.fl_next_level_group);
        crumbRecycler = dialogView.findViewById(IdRes.rv_crumb);
        contentRecycler = dialogView.findViewById(IdRes.lv_content);
        subGroupText = dialogView.findViewById(IdRes.tv_sub_group);
        dialogView.findViewById(IdRes.img_close_pop).setOnClickListener(v -> dismiss());
        // The adapters are created only while their fields are null, and the crumb adapter is
        // given crumbList as its initial list.
        if (crumbAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            crumbRecycler.setLayoutManager(layoutManager);
            crumbAdapter = new HomeGroupCrumbAdapter();
            crumbAdapter.submitList(crumbList);
            crumbAdapter.setClickListener(this);
            crumbRecycler.setAdapter(crumbAdapter);
        }
        if (groupAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            contentRecycler.setLayoutManager(layoutManager);
            groupAdapter = new HomeSelectGroupAdapter();
            groupAdapter.submitList(new ArrayList<>());
            contentRecycler.setAdapter(groupAdapter);
        }
        groupAdapter.setListener(this);
        // Refresh resets the page to 1, so showGroupData replaces the list and re-caches it;
        // load-more increments first, and loadGroups rolls the page back if the request fails.
        refreshLayout.setOnRefreshListener(layout -> {
            tempBean.page = 1;
            loadGroups(tempBean.id);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            tempBean.page++;
            loadGroups(tempBean.id);
        });
        // Without a selectListener, the tap does nothing and the dialog stays open;
        // onSelectionChanged toggles whether this layout is clickable.
        confirmLayout.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onGroupSelected(groupAdapter.getSelectedGroup());
                dismiss();
            }
        });
    }

    public final void setWindowLayout() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public final void adjustHeight() {
        final ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.85);
        rootLayout.setLayoutParams(lp);
    }

    public SelectGroupDialog setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.img_close_pop) {
            dismiss();
        }
    }

    @Override
    public void onEnterGroup(GroupBean bean) {
        addCrumb(new HomeGroupCrumbBean(bean.name, bean.id));
        tempBean.page = 1;
        loadGroups(bean.id);
    }

    /**
     * 加载部门和班级信息
     */
    public void loadRootGroups(String groupId) {
        // Uses the dialog-level page and pageSize. A null body, an empty list or a failure leaves
        // the list untouched, and the refresh indicators are not finished here.
        RetrofitManager.getInstance().createService(PortalApi.class)
                .getDepartmentGroups(groupId, page, pageSize)
                .enqueue(new Callback<HomeGroupListData>() {
                    @Override
                    public void onResponse(Call<HomeGroupListData> call, Response<HomeGroupListData> response) {
                        HomeGroupListData data = response.body();
                        if (data != null && !(data.getGroupList().isEmpty())) {
                            // Records the root id in both the data and tempBean, so later refresh
                            // and load-more target the root level.
                            data.id = tempBean.id = groupId;
                            showGroupData(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeGroupListData> call, Throwable t) {

                    }
                });
    }

    /**
     * 加载部门和班级信息
     *
     * @param groupId 群组ID，班级ID，部门ID
     */
    public void loadGroups(String groupId) {
        // A null or empty id returns without making a request.
        if (TextUtils.isEmpty(groupId)) return;
        tempBean.id = groupId;

        // 更新目录列表
        RetrofitManager.getInstance().createService(PortalApi.class)
                .getSubGroups(groupId, groupId, tempBean.page, tempBean.pageSize)
                .enqueue(new Callback<HomeGroupListData>() {
                    @Override
                    public void onResponse(Call<HomeGroupListData> call, Response<HomeGroupListData> response) {
                        // Both indicators are finished for every HTTP response, whether it
                        // succeeds or not.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (response.isSuccessful()) {
                            HomeGroupListData data = response.body();
                            // An empty page changes nothing on screen, so entering a group with no
                            // sub-groups keeps the previous list visible.
                            if (data != null && !(data.getGroupList().isEmpty())) {
                                // 如果子目录为空则不展现在这个界面中
                                nextLevelLayout.setVisibility(View.VISIBLE);
                                subGroupText.setText(getContext().getString(HomeStringIds.home_sub_department, data.total));
                                data.id = groupId;
                                showGroupData(data);
                                // For example, 12 records mark the end of the data; exactly 20
                                // leave load-more enabled, so the next page is tried.
                                refreshLayout.setNoMoreData(data.getGroupList().size() < pageSize);
                            }
                        } else if (tempBean.page > 1) {
                            tempBean.page--;
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeGroupListData> call, Throwable t) {
                        if (tempBean.page > 1) {
                            tempBean.page--;
                        }
                        // Passing false tells the layout that the load or refresh failed.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * On page 1 it clears the adapter's list and caches this batch; on later pages it appends. The
     * breadcrumbs are refreshed as well because onEnterGroup may have added one.
     */
    public void showGroupData(HomeGroupListData data) {
        HomeGroupTempBean cachedGroups = new HomeGroupTempBean();
        cachedGroups.id = data.id;
        cachedGroups.records = data.records;
        cachedGroups.total = data.total;
        if (tempBean.page == 1) {
            groupAdapter.getGroups().clear();
            groupCache.put(cachedGroups.id, cachedGroups);
        }
        groupAdapter.getGroups().addAll(data.records);
        // 刷新面包屑
        crumbAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
    }

    public void addCrumb(HomeGroupCrumbBean crumbBean) {
        crumbList.add(crumbBean);
        crumbAdapter.addItem(crumbBean);
    }

    /**
     * The adapter reports whether a group is selected, and the confirm layout is clickable only
     * then.
     */
    @Override
    public void onSelectionChanged(boolean clickable) {
        confirmLayout.setClickable(clickable);
    }

    @Override
    public void onCrumbClick(int position, HomeGroupCrumbBean crumb) {
        // Drops every crumb after the tapped position; for example, with A, B, C, D and position
        // 1, only A and B remain. The adapter's items are then replaced with the trimmed list.
        int i = 0;
        for (Iterator<HomeGroupCrumbBean> iterator = crumbList.iterator(); iterator.hasNext(); i++) {
            HomeGroupCrumbBean bean = iterator.next();
            if (i > position) {
                iterator.remove();
            }
        }
        crumbAdapter.getItems().clear();
        crumbAdapter.getItems().addAll(crumbList);
        tempBean.id = crumb.departmentId;
        tempBean.page = 1;
        HomeGroupTempBean cachedGroups = groupCache.get(crumb.departmentId);
        // A cached non-empty first page is shown directly, and no-more-data is cleared so
        // load-more can fetch page 2. Otherwise the level is requested again from page 1.
        if (cachedGroups != null && cachedGroups.records != null && !cachedGroups.records.isEmpty()) {
            refreshLayout.setNoMoreData(false);
            groupAdapter.getGroups().clear();
            groupAdapter.getGroups().addAll(cachedGroups.records);
            // 刷新面包屑
            crumbAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        } else {
            loadGroups(crumb.departmentId);
        }
    }

    /**
     * Receives the adapter's selected group when the user confirms.
     */
    public interface GroupSelectListener {
        void onGroupSelected(GroupBean groupBean);
    }
}
