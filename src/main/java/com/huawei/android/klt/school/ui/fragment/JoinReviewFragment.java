/*
 * Shows a paged list of school join requests for one review type and lets the reviewer select
 * entries and reject or approve them in bulk. Type 0 has the bottom action bar and select-all box,
 * and reports its total to the activity; type 1 shows a consented tip instead. Paging runs through
 * ReViewViewModel: reloadData or pull-to-refresh resets currentPage to 1 and clears reviews,
 * load-more increments the page, and onReviewListResult appends records and then updates the
 * refresh layout, tips, empty state and selected count. Rejection submits at once. Approval is a
 * chain of callbacks: member limit, then SMS limit, then an optional group permission check, then
 * the group list, then the SelectGroupActivity picker, and finally submitReview with the chosen
 * group.
 */
package com.huawei.android.klt.school.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.IdRes;
import app.common.mobile.host.review.ApprovalUtils;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.member.dialog.SmsUpperLimitDialog;
import c.g.a.b.member.dialog.UpperLimitDialog;
import app.resource.drawable.StringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.group.GroupPermissionData;
import com.huawei.android.klt.data.bean.member.MemberSmsUpperLimitBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.data.bean.school.JoinReViewBean;
import com.huawei.android.klt.data.bean.school.ReviewResultBean;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.school.adapter.JoinReviewAdapter;
import com.huawei.android.klt.school.ui.JoinReviewActivity;
import com.huawei.android.klt.school.ui.SelectGroupActivity;
import com.huawei.android.klt.school.viewmodel.ReViewViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.huawei.android.klt.widget.LinearLayoutManagerWrapper;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 学校审核页面，待审核和已通过页面
 */
public class JoinReviewFragment extends BaseMvvmFragment {
    /**
     * Backing list for the adapter. It is cleared on every reload and filled page by page, so its
     * size is the number of loaded entries and is sent as the list size on load-more.
     */
    public List<JoinReViewBean.DataDTO.ReViewDTO> reviews = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noDataTipsView;
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView nestedScrollView;
    public LinearLayout bottomLayout;
    public TextView consentedTipsView;
    public ReViewViewModel reViewViewModel;
    public SchoolGroupViewModel schoolGroupViewModel;
    public MemberViewModel memberViewModel;
    public FrameLayout checkedLayout;
    public ImageView checkedImage;
    public TextView allRejectedView;
    public TextView allConsentedView;
    public JoinReviewAdapter reviewAdapter;
    public View rootView;

    /**
     * Read from the review_type argument in onViewCreated. 0 enables the bottom bar and the
     * pending total; 1 toggles consentedTipsView instead.
     */
    public int reviewType = 0;

    // 审批状态下已选人数
    public int consentedCount = 0;

    /**
     * Shows the empty state when the first page has no records, and its retry calls reloadData.
     */
    public SimpleStateView stateView;

    // 为 true 时跳过下一次 tab 选中时的加载
    public boolean initialLoad = true;

    /**
     * Set only when exactly one item is selected. onGroupListResult uses its deptId to preselect a
     * group, and it is cleared when zero or several items are selected.
     */
    public JoinReViewBean.DataDTO.ReViewDTO selectedReview;

    // 该值是否为true标识允许操作 群组
    public boolean groupPermitted;

    // 剩余可加入的学员数
    public int remainingTrainees = 0;

    /**
     * Fires once after 600 ms; ticks are ignored. It delays the reload after an approval.
     * onDestroyView cancels it and sets it to null, so it must not be started after the view is
     * gone. onViewCreated creates it again when it is null.
     */
    public CountDownTimer countDownTimer = createCountDownTimer();

    /**
     * Built when the fragment is constructed and again in onViewCreated after onDestroyView has
     * nulled the field. The 300 ms tick interval has no effect because onTick is empty.
     */
    private CountDownTimer createCountDownTimer() {
        return new CountDownTimer(600, 300) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Reloads from page 1, sized to what was shown before, so approved entries drop
                // out of the list.
                reloadList();
            }
        };
    }

    /**
     * 构建fragment的实例
     *
     * @param type type
     * @return JoinReviewFragment
     */
    public static JoinReviewFragment newInstance(int type) {
        // onViewCreated reads the type back under review_type and falls back to 0 when the
        // arguments are missing.
        Bundle args = new Bundle();
        JoinReviewFragment fragment = new JoinReviewFragment();
        args.putInt("review_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Each LiveData drives one step: list results, submission results, the member and SMS
        // limits of the approval chain, and the group permission and group list for the picker.
        reViewViewModel = getViewModel(ReViewViewModel.class);
        reViewViewModel.reviewListData.observe(this, this::onReviewListResult);
        reViewViewModel.reviewResultData.observe(this, this::onReviewResult);
        memberViewModel = getViewModel(MemberViewModel.class);
        memberViewModel.memberUpperLimitData.observe(this, this::onMemberLimitResult);
        memberViewModel.smsUpperLimitData.observe(this, this::onSmsLimitResult);
        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        schoolGroupViewModel.groupPermission.observe(this, this::onGroupPermissionResult);
        schoolGroupViewModel.groupList.observe(this, this::onGroupListResult);
    }

    /**
     * With one selection, its group permission decides whether the picker preselects its group. An
     * empty deptId is treated as "no permission" locally, with no request. With zero or several
     * selections, selectedReview and the permission are cleared and the group list is loaded directly.
     */
    public final void checkGroupAndApprove() {
        // 仅选中一人时检查群组权限，否则直接加载群组列表
        List<JoinReViewBean.DataDTO.ReViewDTO> list = ApprovalUtils.getSelectedReviews(reviews);
        if (list.size() == 1) {
            selectedReview = list.get(0);
            if (TextUtils.isEmpty(selectedReview.deptId)) {
                // A local result of false goes through the same handler as a server result, so
                // onGroupListResult opens the picker with nothing preselected.
                GroupPermissionData data = new GroupPermissionData();
                data.result = false;
                onGroupPermissionResult(data);
            } else {
                schoolGroupViewModel.fetchGroupPermission(selectedReview.deptId);
            }
        } else {
            // Clearing both fields makes onGroupListResult open the picker with no preselected
            // group.
            selectedReview = null;
            groupPermitted = false;
            schoolGroupViewModel.loadSchoolGroups();
        }
    }

    /**
     * Called from onActivityResult with the picked group id. agree=true sends onReviewResult down
     * the approval branch, which later reloads through the timer.
     */
    public final void reviewWithGroup(String deptId) {
        reViewViewModel.submitReview(ApprovalUtils.getSelectedForReview(reviews), deptId, true);
    }

    /**
     * 更新底部栏
     */
    public void updateBottomBar() {
        // The bar is hidden for the max school id. For the second-max school id it is hidden only
        // while the host activity's current tab is 1. getActivityType returns 0 outside
        // JoinReviewActivity, so there that case keeps the bar visible.
        if (SchoolListHelper.isSecondMaxSchoolId() && getActivityType() == 1) {
            setBottomVisible(false);
        } else if (SchoolListHelper.isMaxSchoolId()) {
            setBottomVisible(false);
        } else {
            setBottomVisible(true);
        }
    }

    /**
     * Counts entries that ApprovalUtils.isApprovalDone does not mark as done and whose status is
     * 1. The count goes into consentedCount, which gates both bulk buttons, and into the approve
     * label. Example: five entries, two done, two of the other three with status 1, gives the
     * label text followed by (2); a count of 0 shows the bare text. An empty list returns early
     * and leaves the previous count and label.
     */
    public final void updateConsentedCount() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        int count = 0;
        for (JoinReViewBean.DataDTO.ReViewDTO model : reviews) {
            if (ApprovalUtils.isApprovalDone(model.approvalStatus)) {
                continue;
            }

            if (model.status == 1) {
                ++count;
            }
        }

        consentedCount = count;
        String consentedTips;
        if (consentedCount == 0) {
            consentedTips = getString(StringRes.host_join_review_all_consented);
        } else {
            consentedTips = getString(StringRes.host_join_review_all_consented) + "(" + consentedCount + ")";
        }
        allConsentedView.setText(consentedTips);
    }

    /**
     * 刷新数据
     */
    public void reloadData() {
        // Resets the count and the page, then requests the first page. getListSize is 0 here
        // because reviews was just cleared. The header box is cleared, and initialLoad is dropped
        // so the next onTabSelected reloads.
        consentedCount = 0;
        reViewViewModel.currentPage = 1;
        reviews.clear();
        reViewViewModel.loadReviewList(getListSize());
        checkedImage.setSelected(false);
        initialLoad = false;
    }

    /**
     * Target of the timer after an approval.
     */
    public final void reloadList() {
        resetList();
    }

    public final int getListSize() {
        return reviews.size();
    }

    public final int getActivityType() {
        if (getActivity() == null || !(getActivity() instanceof JoinReviewActivity)) {
            return 0;
        }

        return ((JoinReviewActivity) getActivity()).getCurrentTab();
    }

    /**
     * onReviewResult
     *
     * @param result result
     */
    public final void onReviewResult(ReviewResultBean result) {
        dismissLoading();
        // Reads code and data from the JSON body. Code 401001 shows the remaining-trainee toast
        // and returns before the count update. Code 200 or 20000 with data above 0 counts as
        // success; data of 0 or less shows the failure toast. Any other code shows no toast.
        if (result != null && !TextUtils.isEmpty(result.result)) {
            try {
                JSONObject optionObject = new JSONObject(result.result);
                String code = optionObject.optString("code");
                int data = optionObject.optInt("data");
                if (code.equals("401001")) {
                    ToastUtils.makeCenterToast(getActivity(), getString(
                        StringRes.host_review_remaining_number_of_trainees, "" + remainingTrainees)).show();
                    return;
                }
                if (code.equals("200") || code.equals("20000")) {
                    if (data <= 0) {
                        ToastUtils.makeCenterToast(getActivity(), getString(
                            StringRes.host_review_operation_fail)).show();
                    } else {
                        if (result.agree) {
                            ToastUtils.makeCenterToast(getActivity(), getString(
                                StringRes.host_join_review_process_view)).show();
                            // Cancelling before starting restarts the countdown, so several
                            // approvals in quick succession lead to one reload 600 ms after the
                            // last.
                            countDownTimer.cancel();
                            countDownTimer.start();
                        } else {
                            ToastUtils.makeCenterToast(getActivity(), getString(
                                StringRes.host_join_review_complete)).show();
                            // A rejection updates the list locally by removing the returned ids,
                            // with no reload.
                            removeReviewedItems(result);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; the count update and the empty check below still
                // run.
                LogTool.error(e.getMessage());
            }

            // 更新已选同意的数量
            updateConsentedCount();
            // When every loaded entry has been removed, a fresh first page is requested so the
            // list does not stay empty.
            if (reviews.isEmpty()) {
                reloadData();
            }
        } else {
            // A null result or an empty body counts as a failed submission.
            ToastUtils.makeCenterToast(getActivity(), getString(
                StringRes.host_join_review_operation_failed_retry)).show();
        }
    }

    /**
     * Removes in place every loaded entry whose id is in result.ids, then redraws the whole
     * adapter. A null result, null or empty ids, or an empty list leaves everything unchanged.
     */
    public final void removeReviewedItems(ReviewResultBean result) {
        if (result == null) {
            return;
        }

        // 没有数据
        if (result.ids == null || result.ids.isEmpty()) {
            return;
        }

        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        Iterator<JoinReViewBean.DataDTO.ReViewDTO> iterator = reviews.iterator();
        JoinReViewBean.DataDTO.ReViewDTO item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (result.ids.contains(item.id)) {
                // Iterator.remove allows removal during traversal, where removing from the list
                // inside a for-each would throw ConcurrentModificationException.
                iterator.remove();
            }
        }

        reviewAdapter.notifyDataSetChanged();
    }

    /**
     * The box is selected when no pending entry has status 0. Done entries are ignored, and an
     * empty list counts as all selected. Example: pending statuses 1, 1, 0 leave the box
     * unselected. The same state goes to the adapter.
     */
    public final void updateAllSelectedState() {
        // 是否全选
        boolean isSelectedAll = true;
        if (reviews != null && !reviews.isEmpty()) {
            for (JoinReViewBean.DataDTO.ReViewDTO data : reviews) {
                if (ApprovalUtils.isApprovalDone(data.approvalStatus)) {
                    continue;
                }

                if (data.status == 0) {
                    isSelectedAll = false;
                }
            }
        }
        checkedImage.setSelected(isSelectedAll);
        reviewAdapter.setSelectAll(isSelectedAll);
    }

    /**
     * hasMore is true once every record is loaded, as computed in onReviewListResult. With 10 or
     * more entries the end tip shows, so a complete list of 7 never shows it.
     */
    public final void updateTipsVisibility(boolean hasMore) {
        // 数据已全部加载且不少于10条时显示到底提示
        if (hasMore && reviews.size() >= 10) {
            noDataTipsView.setVisibility(View.VISIBLE);
        } else {
            noDataTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a first page with no records counts as empty; an empty later page keeps the content
     * already loaded. In the non-empty case, type 0 restores its bar through updateBottomBar, and
     * type 1 shows its consented tip again.
     */
    public final void updateEmptyState() {
        if (reViewViewModel.currentPage == 1 && reviews.size() == 0) {
            if (reviewType == 0) {
                // 空态不显示底部
                bottomLayout.setVisibility(View.GONE);
            }
            stateView.showEmptyWithMessage(getString(StringRes.home_card_empty_hint));
            if (reviewType == 1) {
                consentedTipsView.setVisibility(View.GONE);
            }
        } else {
            // 有数据显示底部
            updateBottomBar();
            stateView.hide();
            if (reviewType == 1) {
                consentedTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * selectAll mirrors the header box. allChecked is true only from the header click, and false
     * after each list load.
     */
    public final void setAdapterState(boolean selectAll, boolean allChecked) {
        reviewAdapter.setSelectAll(selectAll);
        reviewAdapter.setAllChecked(allChecked);
    }

    public final void bindListeners() {
        checkedLayout.setOnClickListener(view -> {
            // 设置全选
            final boolean isSelected = checkedImage.isSelected();
            checkedImage.setSelected(!isSelected);
            setAdapterState(!isSelected, true);
            updateConsentedCount();
            EventTracker.getInstance().trackClick("02172004", view);
        });

        // 单个选中
        reviewAdapter.setOnReviewCheckedListener((data, position) -> {
            updateAllSelectedState();
            // 更新已选同意的数量
            updateConsentedCount();
        });

        // 全部拒绝
        allRejectedView.setOnClickListener(view -> {
            // Both bulk buttons need at least one selected pending entry, as counted by
            // updateConsentedCount.
            if (consentedCount == 0) {
                ToastUtils.makeCenterToast(getActivity(), getString(StringRes.host_join_review_operation_failed))
                    .show();
                return;
            }

            showLoading();
            // Rejection skips the limit checks and the group picker, and submits the selection
            // with no group.
            reViewViewModel.submitReview(ApprovalUtils.getSelectedForReview(reviews), null, false);
            EventTracker.getInstance().trackClick("02172005", view);
        });

        // 全部通过
        allConsentedView.setOnClickListener(view -> {
            if (consentedCount == 0) {
                ToastUtils.makeCenterToast(getActivity(), getString(StringRes.host_join_review_operation_failed))
                    .show();
                return;
            }

            showLoading();
            // Starts the approval chain at onMemberLimitResult. Each callback dismisses this
            // loading state and may show it again for its next step.
            memberViewModel.checkMemberUpperLimit();
            EventTracker.getInstance().trackClick("02172006", view);
        });
    }

    /**
     * Must run after bindViews. It creates reviewAdapter, which bindListeners and every result
     * handler use, so it must come before them.
     */
    public final void initRecyclerView() {
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),
            LinearLayoutManager.VERTICAL, false));
        refreshLayout.setPadding(DensityUtils.dpToPx(getContext(), 16f), DensityUtils.dpToPx(getContext(), 16f),
            DensityUtils.dpToPx(getContext(), 16f), 0);

        reviewAdapter = new JoinReviewAdapter();
        reviewAdapter.setReviewType(reviewType);
        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 不处理跳转
        });
        reviewAdapter.setNewInstance(reviews);
        recyclerView.setAdapter(reviewAdapter);
    }

    /**
     * Must run after onCreateView has set rootView; all later setup and handlers assume these
     * fields are set.
     */
    public final void bindViews() {
        bottomLayout = rootView.findViewById(IdRes.ll_bottom);
        consentedTipsView = rootView.findViewById(IdRes.tv_consented_tips);
        refreshLayout = rootView.findViewById(IdRes.refresh_layout);
        nestedScrollView = rootView.findViewById(IdRes.all_classes_nest);
        recyclerView = rootView.findViewById(IdRes.recycler_boutique_live);
        noDataTipsView = rootView.findViewById(IdRes.classes_nodata_tips);
        checkedLayout = rootView.findViewById(IdRes.fl_review_checked);
        checkedImage = rootView.findViewById(IdRes.img_review_checked);
        allRejectedView = rootView.findViewById(IdRes.tv_all_rejected);
        allConsentedView = rootView.findViewById(IdRes.tv_all_consented);
        stateView = rootView.findViewById(IdRes.loadingView);
    }

    /*------------------------------------------------------------------------------
           回调
     ------------------------------------------------------------------------------*/

    public final void onSmsLimitResult(MemberSmsUpperLimitBean smsResult) {
        // When the SMS quota is reported used up and the activity exists, a dialog appears and
        // only its continue action resumes the approval. Any other non-null result resumes
        // directly. A null result ends the chain with loading dismissed.
        dismissLoading();
        if (smsResult != null && smsResult.data != null && smsResult.isSMSOutOfData() && getActivity() != null) {
            SmsUpperLimitDialog smsUpperLimitDialog =
                new SmsUpperLimitDialog(getActivity(), smsResult.data.purchaseLinkageH5);
            smsUpperLimitDialog.initDialog();
            smsUpperLimitDialog.setOnContinueListener(() -> {
                showLoading();
                // 继续同意流程
                checkGroupAndApprove();
                smsUpperLimitDialog.dismiss();
            });
            smsUpperLimitDialog.show();
        } else {
            if (smsResult != null) {
                showLoading();
                checkGroupAndApprove();
            }
        }
    }

    /**
     * remainingTrainees is max minus current members; for example 100 and 97 give 3, kept for the
     * 401001 toast. At the limit a dialog ends the chain. Any other non-null result goes on to the
     * SMS check, and a null result ends it.
     */
    public final void onMemberLimitResult(MemberUpperLimitBean memberUpperLimitResult) {
        dismissLoading();
        if (memberUpperLimitResult != null && memberUpperLimitResult.data != null) {
            remainingTrainees = memberUpperLimitResult.data.maxMemberCount
                - memberUpperLimitResult.data.curMemberCount;
        }
        if (memberUpperLimitResult != null && memberUpperLimitResult.isUpperLimit() && getActivity() != null) {
            // 上限
            UpperLimitDialog upperLimitDialog = new UpperLimitDialog(getActivity());
            upperLimitDialog.setUpperLimitTips(memberUpperLimitResult.data.maxMemberCount);
            upperLimitDialog.show();
        } else {
            if (memberUpperLimitResult != null) {
                memberViewModel.checkSmsUpperLimit();
            }
        }
    }

    /**
     * 记录群组权限结果，然后加载群组列表
     *
     * @param permissionData 群组权限数据
     */
    public final void onGroupPermissionResult(GroupPermissionData permissionData) {
        // A non-null result stores the permission and then loads the group list; a null result
        // ends the flow.
        dismissLoading();
        if (permissionData != null) {
            groupPermitted = permissionData.isResult();
            schoolGroupViewModel.loadSchoolGroups();
        }
    }

    /**
     * 看群组数据，然后筛选群组
     *
     * @param data 群组数据
     */
    public final void onGroupListResult(GroupListData data) {
        // With permission, the picker opens only when one entry is selected, preselecting that
        // entry's deptId. Without permission it opens with nothing preselected. A null list opens
        // nothing.
        dismissLoading();

        if (data != null) {
            if (groupPermitted) {
                if (selectedReview != null) {
                    GroupBean bean = new GroupBean();
                    bean.id = selectedReview.deptId;

                    // 选择群组
                    startSelectGroup(data, bean);
                }
            } else {
                startSelectGroup(data, null);
            }
        }
    }

    /**
     * Page 1 replaces the list and later pages are appended. hasMore means the loaded count has
     * reached data.total: 20 loaded of 20 disables load-more and marks no more data, while 10 of
     * 20 keeps load-more enabled. A null body or null data still ends the refresh and load-more
     * animations, with hasMore false.
     */
    public final void onReviewListResult(JoinReViewBean joinReViewBean) {
        dismissLoading();

        if (joinReViewBean != null && joinReViewBean.data != null && joinReViewBean.data.records != null) {
            if (reViewViewModel.currentPage == 1) {
                reviews.clear();
            }
            reviews.addAll(joinReViewBean.data.records);
        }

        boolean hasMore = false;
        if (joinReViewBean != null && joinReViewBean.data != null) {
            hasMore = reviews.size() >= joinReViewBean.data.total;
            if (reviewType == 0) {
                // Only the type-0 page reports its total to JoinReviewActivity.
                notifyActivityTotal(joinReViewBean.data.total);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(hasMore);
        refreshLayout.setEnableLoadMore(!hasMore);

        updateTipsVisibility(hasMore);

        updateEmptyState();

        reviewAdapter.setList(reviews);

        // Keeps the header box state for the new entries but leaves allChecked false, unlike a
        // header click.
        setAdapterState(checkedImage.isSelected(), false);
        updateConsentedCount();

        // Only a first-page load scrolls back to the top; appended pages keep their position.
        if (reViewViewModel.currentPage == 1) {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 清空列表，并按清空前的条数重新加载
     */
    public void resetList() {
        // Takes the loaded count before clearing and passes it along with a list size of 0.
        // Example: 25 loaded entries lead to reloadReviewList(0, 25).
        consentedCount = 0;
        reViewViewModel.currentPage = 1;
        int itemTotalCount = reviews.size();
        reviews.clear();
        reViewViewModel.reloadReviewList(getListSize(), itemTotalCount);
        checkedImage.setSelected(false);
        initialLoad = false;
    }

    /**
     * The result comes back in onActivityResult under request code 1001. The selection extra is
     * left out when nothing should be preselected.
     */
    public final void startSelectGroup(GroupListData data, GroupBean selectedData) {
        Intent intent = new Intent(getContext(), SelectGroupActivity.class);
        intent.putExtra("data", data);
        if (selectedData != null) {
            intent.putExtra("extra_selected_data", selectedData);
        }
        intent.putExtra("track_id", "02172012");
        startActivityForResult(intent, 1001);
    }

    public final void notifyActivityTotal(int total) {
        if (getActivity() instanceof JoinReviewActivity) {
            ((JoinReviewActivity) getActivity()).updatePendingTotal(total);
        }
    }

    /**
     * Only type 0 has a bottom bar; hiding the bar also turns off checkability in the adapter.
     */
    public final void setBottomVisible(boolean visible) {
        if (reviewType == 0) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            reviewAdapter.setCheckable(visible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a GroupBean under extra_selected_data are checked, so a picker
        // closed with no data does nothing.
        if (requestCode == 1001 && data != null) {
            Serializable obj = data.getSerializableExtra("extra_selected_data");
            if (obj instanceof GroupBean) {
                GroupBean model = (GroupBean) obj;
                reviewWithGroup(model.id);
            }
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.host_join_review_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so a pending reload does not run against the destroyed views, and nulled so
        // onViewCreated builds a fresh timer.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view,
        @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            reviewType = getArguments().getInt("review_type", 0);
        }

        bindViews();
        if (countDownTimer == null) {
            countDownTimer = createCountDownTimer();
        }
        reViewViewModel.reviewType = reviewType;
        stateView.setContainerColor("#00000000");
        // 设置重试
        stateView.setRetryListener(this::reloadData);

        // Pull-to-refresh reloads page 1 without touching consentedCount or the header box;
        // onReviewListResult recounts after the load.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            reViewViewModel.currentPage = 1;
            reviews.clear();
            reViewViewModel.loadReviewList(getListSize());
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page, passing the number of entries already loaded.
            reViewViewModel.currentPage++;
            reViewViewModel.loadReviewList(getListSize());
        });

        initRecyclerView();

        updateBottomBar();

        bindListeners();

        // This first load also clears initialLoad, so every later onTabSelected reloads.
        reloadData();
    }

    /**
     * 非首次调用时重新加载数据
     */
    public void onTabSelected() {
        // Skips the reload only while initialLoad is still true, which lasts until the first
        // reloadData, resetList or tab selection.
        if (!initialLoad) {
            reloadData();
        }

        initialLoad = false;
    }
}
