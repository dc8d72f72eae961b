/*
 * Shows one join-request invitation for review and lets the reviewer reject it or approve it into
 * a chosen department. Views are bound in initViews, the invitation id comes from the launching
 * intent, and reloadData asks InvitationViewModel for the invitation. Every answer from a view
 * model arrives through a LiveData observer registered in initViewModel, so the screen is driven
 * by those callbacks rather than by return values. Approval runs as a chain: member limit check,
 * SMS limit check, inviter department permission, group list, SelectGroupActivity, then the review
 * call. Each review result requests the invitation again, so showInvitationDetail repaints the
 * fields and buttons from the new approvalStatus.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import host.route.RouteUtils;
import app.common.mobile.host.review.ApprovalUtils;
import app.core.util.DateUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.member.dialog.SmsUpperLimitDialog;
import c.g.a.b.member.dialog.UpperLimitDialog;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.ui.text.utils.TextEllipsisUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.group.GroupPermissionData;
import com.huawei.android.klt.data.bean.invitation.InvitationBean;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.data.bean.member.MemberSmsUpperLimitBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.data.bean.school.JoinReViewCountBean;
import com.huawei.android.klt.data.bean.school.ReviewResultBean;
import com.huawei.android.klt.data.bean.school.SyncStatusBean;
import com.huawei.android.klt.data.bean.school.SyncStatusData;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.manage.viewmodel.InvitationViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;
import com.huawei.android.klt.school.ui.SelectGroupActivity;
import com.huawei.android.klt.school.viewmodel.ReViewViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.huawei.android.klt.view.popwindow.CompleteMsgPop;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 成员审核详情
 */
public class MemberAuditActivity extends BaseMvvmActivity implements View.OnClickListener {
    /**
     * Shown only for invitations with status "1"; tapping it loads the applicant's member detail.
     */
    public KltShadowLayout editMemberInfoLayout;
    public KltTitleBar titleBar;
    /**
     * Badge in the title bar; it is filled from reViewCountLiveData.
     */
    public ShapeTextView countBadge;
    /**
     * Loading and failure overlay; its retry action calls reloadData.
     */
    public SimpleStateView stateView;
    public InvitationViewModel invitationViewModel;
    public MemberDetailViewModel memberDetailViewModel;
    public ReViewViewModel reViewViewModel;
    public MemberViewModel memberViewModel;
    public SchoolManageViewModel schoolManageViewModel;
    public SchoolGroupViewModel schoolGroupViewModel;
    /**
     * Read from the intent extra "id"; every load and review request uses it.
     */
    public String invitationId;
    /**
     * Holds the reject and agree buttons. Both updateAuditStatusView and updateBottomButtons set
     * its visibility, so a change to one must agree with the other.
     */
    public LinearLayout bottomLayout;
    public TextView tvInviting, tvInvitingAccount, tvInvitingValue, tvInvitingAccountValue, tvAudit, tvAuditValue;
    public TextView tvReject, tvAgree;

    public TextView tvApplicant, tvApplicantValue, tvAccount, tvAccountValue, tvReason, tvReasonValue;
    public TextView tvDepartment, tvDepartmentValue, tvApplyTime, tvApplyTimeValue;
    public TextView tvApprover, tvApproverValue, tvApproverAccount, tvApproverAccountValue;
    public View departmentLayout;

    /**
     * Status code of the loaded invitation: "0" shows the reject and agree buttons, "1" the agree
     * icon and edit button, "2" the reject icon alone, and "3" makes isAuditInoperable true. It
     * stays empty until the first load, and updateBottomButtons(true) leaves the layouts untouched
     * while it is empty.
     */
    public String approvalStatus = "";
    /**
     * Result of the last permission check on the inviter's department. handleGroupList reads it,
     * so it must be set before the group list arrives.
     */
    public boolean hasGroupPermission;
    public ImageView ivAuditStatus;
    // 0-未获取，1-已同步，2-未同步
    public int syncState = 0;

    /**
     * Null until the first successful load. checkInviterGroup, handleGroupList and the edit action
     * read it.
     */
    public InvitationBean invitationBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_member_audit_activity);
        initViews();
        initData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        reViewViewModel.requestReViewCount();
    }

    public final void initViews() {
        // Clears the operation flag each time the screen is built. handleReviewResult sets it to
        // true once a review has been answered.
        PreferenceUtils.putBoolean("preferences_klt",
            "review_details_is_operations", false);
        titleBar = findViewById(R.id.title_bar);
        initTitleBar();
        stateView = findViewById(R.id.state_view);
        stateView.setRetryListener(this::reloadData);

        tvApplicant = findViewById(R.id.tv_applicant);
        tvApplicantValue = findViewById(R.id.tv_applicant_value);
        tvAccount = findViewById(R.id.tv_account);
        tvAccountValue = findViewById(R.id.tv_account_value);
        tvReason = findViewById(R.id.tv_reason);
        tvReasonValue = findViewById(R.id.tv_reason_value);
        departmentLayout = findViewById(R.id.layout_department);
        tvDepartment = findViewById(R.id.tv_department);
        tvDepartmentValue = findViewById(R.id.tv_department_value);

        // 部门名称被截断时，点击弹出完整名称
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup appears only when the department text is cut off. A name that fits
                // does nothing on tap.
                boolean isEllipsis = TextEllipsisUtils.isEllipsized(tvDepartmentValue);
                if (isEllipsis) {
                    CompleteMsgPop.Builder builder = new CompleteMsgPop.Builder(view.getContext());
                    // Shown above the row, shifted by 14 dp horizontally and -14 dp vertically,
                    // each converted to pixels for the current density.
                    builder.setShowPos(CompleteMsgPop.ShowPos.SHOW_ABOVE);
                    builder.setOffsetX(DensityUtils.dp2px(14.0F));
                    builder.setOffsetY(-DensityUtils.dp2px(14.0F));
                    builder.setContent(tvDepartmentValue.getText().toString());
                    CompleteMsgPop pop = builder.build();
                    pop.showAtView(departmentLayout);
                }
            }
        });
        tvApplyTime = findViewById(R.id.tv_apply_time);
        tvApplyTimeValue = findViewById(R.id.tv_apply_time_value);
        tvApprover = findViewById(R.id.tv_approver);
        tvApproverValue = findViewById(R.id.tv_approver_value);
        tvAudit = findViewById(R.id.tv_audit);
        tvAuditValue = findViewById(R.id.tv_audit_value);
        ivAuditStatus = findViewById(R.id.iv_audit_status);

        bottomLayout = findViewById(R.id.ll_bottom);
        tvReject = findViewById(R.id.tv_reject);
        // Reject and agree both go to onClick, which refuses them while isAuditInoperable is true.
        tvReject.setOnClickListener(this);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);

        tvInviting = findViewById(R.id.tv_inviting);
        tvInvitingValue = findViewById(R.id.tv_inviting_value);
        tvInvitingAccount = findViewById(R.id.tv_inviting_account);
        tvInvitingAccountValue = findViewById(R.id.tv_inviting_account_value);
        tvApproverAccount = findViewById(R.id.tv_approver_account);
        tvApproverAccountValue = findViewById(R.id.tv_approver_account_value);

        editMemberInfoLayout = findViewById(R.id.tv_edit_member_info);
        editMemberInfoLayout.setOnClickListener(this);
    }

    public final void initData() {
        // The id is required. An empty or missing extra shows an error prompt and closes the
        // screen before any request is made.
        invitationId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(invitationId)) {
            RouteUtils.showPrompt(this, getString(R.string.host_error));
            finish();
            return;
        }

        tvApplicant.setText(DefaultNameUtils.getLabel(R.string.host_applicant));
        tvAccount.setText(DefaultNameUtils.getLabel(R.string.host_account));
        tvReason.setText(DefaultNameUtils.getLabel(R.string.host_join_reason2));
        tvDepartment.setText(DefaultNameUtils.getLabel(R.string.host_join_department));
        tvApplyTime.setText(DefaultNameUtils.getLabel(R.string.host_apply_time));
        tvInviting.setText(DefaultNameUtils.getLabel(R.string.host_join_review_inviting));
        tvInvitingAccount.setText(DefaultNameUtils.getLabel(R.string.host_join_review_inviting_account));
        tvApprover.setText(DefaultNameUtils.getLabel(R.string.host_approver));
        tvApproverAccount.setText(DefaultNameUtils.getLabel(R.string.host_join_review_approver_account));
        tvAudit.setText(DefaultNameUtils.getLabel(R.string.host_audit_time));

        // For these school ids the buttons start hidden. After a load only handleSyncStatus can
        // show them again.
        if (SchoolListHelper.isSecondMaxSchoolId() || SchoolListHelper.isMaxSchoolId()) {
            updateBottomButtons(false);
        }
        // Starts the first invitation request. It uses invitationViewModel, which is assigned only
        // in initViewModel.
        reloadData();
    }

    public final void initTitleBar() {
        // When the title bar's second child is a RelativeLayout, its height is set to follow its
        // content. The child-count check avoids an out-of-range getChildAt.
        if (titleBar.getChildCount() >= 2 && titleBar.getChildAt(1) instanceof RelativeLayout) {
            titleBar.getChildAt(1).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The cast requires the custom center view to sit in a RelativeLayout. The view is
        // stretched across the bar with no side margins and centered vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getCenterCustomView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView tvTitle = titleBar.getCenterCustomView().findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.host_join_review));
        // Back and the right-hand count area are handled in onClick by their ids l_back and
        // cl_right_root.
        titleBar.getCenterCustomView().findViewById(R.id.l_back).setOnClickListener(this);
        countBadge = titleBar.getCenterCustomView().findViewById(R.id.tv_right_title_count);
        titleBar.getCenterCustomView().findViewById(R.id.cl_right_root).setOnClickListener(this);
    }

    public final void reloadData() {
        // The loading state stays until invitationLiveData answers. The observer then hides it on
        // success or shows the failure state with retry.
        stateView.showLoading();
        invitationViewModel.requestInvitation(invitationId);
    }

    @Override
    public void initView() {
        invitationViewModel = getViewModel(InvitationViewModel.class);
        // 观察邀请数据返回
        invitationViewModel.invitationLiveData.observe(this, listDataListData -> {
            // A null response, a failed result or missing data all count as a load failure.
            if (listDataListData != null && listDataListData.isSuccess() && listDataListData.data != null) {
                stateView.hide();
                showInvitationDetail(listDataListData.data);
            } else {
                stateView.showLoadFailed();
            }
        });

        // Any non-null code result reloads the invitation. A null result only clears the loading
        // indicator.
        invitationViewModel.invitationCodeLiveData.observe(this, result -> {
            dismissLoading();
            if (result != null) {
                invitationViewModel.requestInvitation(invitationId);
            }
        });

        memberDetailViewModel = getViewModel(MemberDetailViewModel.class);
        // A non-null detail opens MemberInfoActivity. Null shows the
        // host_review_operation_fail_member_is_delete toast instead.
        memberDetailViewModel.memberDetailLiveData.observe(this, memberInfo -> {
            if (memberInfo != null) {
                showMemberInfo(memberInfo);
            } else {
                ToastUtils.makeCenterToast(this, getString(R.string.host_review_operation_fail_member_is_delete)).show();
            }
        });

        reViewViewModel = getViewModel(ReViewViewModel.class);
        reViewViewModel.reViewCountLiveData.observe(this, joinReViewCountBean -> {
            if (joinReViewCountBean != null && joinReViewCountBean.data != null) {
                JoinReViewCountBean.DataDTO data = joinReViewCountBean.data;
                // The badge gets the waiting and being-approved counts added together: 3 waiting
                // and 2 being approved give 5.
                ApprovalUtils.setBadgeCount(data.waitingCount + data.beingApprovedCount, countBadge);
            }
        });
        // First badge request; onRestart repeats it.
        reViewViewModel.requestReViewCount();

        reViewViewModel.reviewResultData.observe(this, this::handleReviewResult);

        memberViewModel = getViewModel(MemberViewModel.class);
        memberViewModel = getViewModel(MemberViewModel.class);
        // These two observers are the first steps of the approval chain that the agree button
        // starts.
        memberViewModel.memberUpperLimitLiveData.observe(this, this::handleMemberUpperLimit);
        memberViewModel.smsUpperLimitLiveData.observe(this, this::handleSmsUpperLimit);

        schoolManageViewModel = getViewModel(SchoolManageViewModel.class);
        schoolManageViewModel.syncStatusLiveData.observe(this, this::handleSyncStatus);

        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        // Permission and group list answers come in that order. handleGroupPermission stores
        // hasGroupPermission and only then requests the list.
        schoolGroupViewModel.groupPermission.observe(this, this::handleGroupPermission);
        schoolGroupViewModel.groupList.observe(this, this::handleGroupList);
    }

    public final void handleReviewResult(ReviewResultBean reviewResultBean) {
        // The flag is set before the null check, so it becomes true even when the review call
        // returned nothing.
        PreferenceUtils.putBoolean("preferences_klt",
            "review_details_is_operations", true);
        dismissLoading();
        // The toast depends on the agree field. Either way the invitation is reloaded so the new
        // status repaints the screen. A null result only shows a retry toast.
        if (reviewResultBean != null) {
            if (reviewResultBean.agree) {
                ToastUtils.makeCenterToast(this, getString(R.string.host_join_review_process_view)).show();
            } else {
                ToastUtils.makeCenterToast(this, getString(R.string.host_join_review_complete)).show();
            }
            invitationViewModel.requestInvitation(invitationId);
        } else {
            ToastUtils.makeCenterToast(this, getString(R.string.host_join_review_operation_failed_retry)).show();
        }
    }

    public final void handleSmsUpperLimit(MemberSmsUpperLimitBean smsUpperLimitBean) {
        dismissLoading();
        // When the SMS quota check reports out of data, a dialog is shown and the chain continues
        // to checkInviterGroup only from its button. A null response ends the chain with loading
        // already hidden.
        if (smsUpperLimitBean != null && smsUpperLimitBean.data != null && smsUpperLimitBean.isSMSOutOfData()) {
            SmsUpperLimitDialog smsDialog = new SmsUpperLimitDialog(this,
                smsUpperLimitBean.data.purchaseLinkageH5);
            smsDialog.setupWindowSize();
            smsDialog.setOnButtonClickListener(() -> {
                checkInviterGroup();
                smsDialog.dismiss();
            });
            smsDialog.show();
        } else if (smsUpperLimitBean != null) {
            checkInviterGroup();
        }
    }

    public final void handleMemberUpperLimit(MemberUpperLimitBean memberUpperLimitBean) {
        dismissLoading();
        // At the member limit the chain stops with a dialog showing maxMemberCount. Below the
        // limit, loading is shown again and the SMS check follows. A null response stops the chain
        // silently.
        if (memberUpperLimitBean != null && memberUpperLimitBean.isUpperLimit()) {
            UpperLimitDialog upperLimitDialog = new UpperLimitDialog(this);
            upperLimitDialog.setUpperLimitTips(memberUpperLimitBean.data.maxMemberCount);
            upperLimitDialog.show();
        } else if (memberUpperLimitBean != null) {
            showLoading();
            memberViewModel.checkSmsUpperLimit();
        }
    }

    public final void handleGroupPermission(GroupPermissionData groupPermissionData) {
        dismissLoading();
        // A null permission answer stops the chain. Otherwise the result is kept for
        // handleGroupList.
        if (groupPermissionData != null) {
            hasGroupPermission = groupPermissionData.isResult();
            schoolGroupViewModel.loadSchoolGroups();
        }
    }

    public final void handleGroupList(GroupListData groupListData) {
        dismissLoading();
        if (groupListData != null) {
            // The inviter's department is preselected only when the permission check passed. With
            // no department, checkInviterGroup forces false, so null is passed here.
            jumpToSelectGroup(groupListData, hasGroupPermission ? invitationBean.inviterGroup : null);
        }
    }

    public final void jumpToSelectGroup(GroupListData groupListData, GroupBean groupBean) {
        Intent intent = new Intent(this, SelectGroupActivity.class);
        intent.putExtra("data", groupListData);
        if (groupBean != null) {
            intent.putExtra("extra_selected_data", groupBean);
        }
        intent.putExtra("track_id", "02172012");
        // The chosen group comes back through onActivityResult, whose request code check must
        // match 1001.
        startActivityForResult(intent, 1001);
    }

    public final void showMemberInfo(MemberData data) {
        Intent intent = new Intent();
        intent.setClass(this, MemberInfoActivity.class);
        intent.putExtra("data", data);
        // isShowMemberInfo is passed as false together with the loaded member data.
        intent.putExtra("isShowMemberInfo", false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned intent holding a GroupBean under
        // extra_selected_data approves into that group's id. A missing intent or any other type
        // does nothing.
        if (requestCode == 1001) {
            if (data != null) {
                Object resultData = data.getSerializableExtra("extra_selected_data");
                if (resultData instanceof GroupBean) {
                    approveWithGroup(((GroupBean) resultData).id);
                }
            }
        }
    }

    public final void handleSyncStatus(SyncStatusData syncStatusData) {
        if (syncStatusData != null) {
            SyncStatusBean statusBean = syncStatusData.data;
            // A finished sync sets state 1 and keeps the buttons hidden. Any other answer,
            // including missing data, sets state 2 and shows buttons by approvalStatus. A null
            // response also shows them but leaves syncState as it was.
            if (statusBean != null && statusBean.isSyncFinish()) {
                syncState = 1;
                updateBottomButtons(false);
            } else {
                syncState = 2;
                updateBottomButtons(true);
            }
        } else {
            updateBottomButtons(true);
        }
    }

    public final void showInvitationDetail(InvitationBean invitationBean) {
        this.invitationBean = invitationBean;
        // Copied here so that isAuditInoperable and updateBottomButtons see this invitation's
        // status.
        approvalStatus = invitationBean.approvalStatus;
        if (invitationBean != null) {
            tvApplicantValue.setText(invitationBean.getValue(invitationBean.userName));
            tvAccountValue.setText(invitationBean.getValue(invitationBean.userAccount));
        } else {
            tvApplicantValue.setText("--");
            tvAccountValue.setText("--");
        }
        tvReasonValue.setText(invitationBean.remark);
        if (invitationBean.inviterGroup != null) {
            tvDepartmentValue.setText(invitationBean.inviterGroup.getName());
        } else {
            tvDepartmentValue.setText("--");
        }
        // An empty filling time shows "--". Otherwise DateUtils formats it with the pattern
        // yyyy-MM-dd HH:mm:ss.
        tvApplyTimeValue.setText(TextUtils.isEmpty(invitationBean.fillingTime) ? "--" :
            DateUtils.formatTime(invitationBean.fillingTime, "yyyy-MM-dd HH:mm:ss"));
        // Approver name, account and time show "--" while the status is "0" or isAuditInoperable
        // is true.
        if (invitationBean == null || "0".equals(approvalStatus) ||
            isAuditInoperable()) {
            tvApproverValue.setText("--");
            tvApproverAccountValue.setText("--");
            tvAuditValue.setText("--");
        } else {
            tvApproverValue.setText(invitationBean.getValue(invitationBean.approvalName));
            tvApproverAccountValue.setText(invitationBean.getValue(invitationBean.approvalAccount));
            tvAuditValue.setText(invitationBean.getValue(DateUtils.formatTime(invitationBean.approvalTime,
                "yyyy-MM-dd HH:mm:ss")));
        }

        // When inviterUserObj is null, an empty string goes to getValue in place of the inviter's
        // name.
        tvInvitingValue.setText(invitationBean.getValue(invitationBean.inviterUserObj != null ?
            invitationBean.inviterUserObj.getName() : ""));
        tvInvitingAccountValue.setText(invitationBean.getValue(invitationBean.inviterAccount));
        // Status "3" and unknown codes match no branch there, so the icon and the layouts keep
        // their previous visibility.
        updateAuditStatusView(invitationBean.approvalStatus);
        // This runs after updateAuditStatusView, so it overrides the buttons that a "0" status
        // would show.
        if (SchoolListHelper.isSecondMaxSchoolId() || SchoolListHelper.isMaxSchoolId()) {
            updateBottomButtons(false);
        }
        // The sync request goes out only when isSecondMaxSchoolId is true. When only isMaxSchoolId
        // is true, the buttons stay hidden. For example, with status "0" and an unfinished sync,
        // the buttons are hidden just above, and then handleSyncStatus calls
        // updateBottomButtons(true), which shows them.
        loadSyncStatus();
    }

    public final void updateAuditStatusView(String approvalStatus) {
        // Only "0", "1" and "2" are handled here.
        if ("0".equals(approvalStatus)) {
            ivAuditStatus.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            editMemberInfoLayout.setVisibility(View.GONE);
        } else if ("1".equals(approvalStatus)) {
            ivAuditStatus.setVisibility(View.VISIBLE);
            ivAuditStatus.setImageResource(R.drawable.host_audit_agree);
            bottomLayout.setVisibility(View.GONE);
            editMemberInfoLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(approvalStatus)) {
            ivAuditStatus.setVisibility(View.VISIBLE);
            ivAuditStatus.setImageResource(R.drawable.host_audit_reject);
            bottomLayout.setVisibility(View.GONE);
            editMemberInfoLayout.setVisibility(View.GONE);
        }
    }

    public final boolean isAuditInoperable() {
        // True only for status "3". onClick then refuses reject and agree with a prompt.
        return !TextUtils.isEmpty(approvalStatus) && approvalStatus.equals("3");
    }

    // isInit 为 true 时按审核状态显示按钮，否则全部隐藏
    public final void updateBottomButtons(boolean isInit) {
        if (isInit) {
            // An empty status leaves both layouts untouched. Status "3" still shows the buttons,
            // and a tap on either then gives the inoperable prompt.
            if (!TextUtils.isEmpty(approvalStatus)) {
                if ("0".equals(approvalStatus)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    editMemberInfoLayout.setVisibility(View.GONE);
                } else if ("1".equals(approvalStatus)) {
                    bottomLayout.setVisibility(View.GONE);
                    editMemberInfoLayout.setVisibility(View.VISIBLE);
                } else if ("2".equals(approvalStatus)) {
                    bottomLayout.setVisibility(View.GONE);
                    editMemberInfoLayout.setVisibility(View.GONE);
                } else if (isAuditInoperable()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    editMemberInfoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // isInit is always false in this branch, so both layouts are hidden.
            bottomLayout.setVisibility(isInit ? View.VISIBLE : View.GONE);
            editMemberInfoLayout.setVisibility(isInit ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Agree does not review directly. It starts the limit checks, and approval is sent only
        // after a group is picked.
        if (v.getId() == R.id.tv_reject) {
            if (isAuditInoperable()) {
                RouteUtils.showPrompt(this, getString(R.string.host_join_review_inoperable));
                return;
            }
            rejectMember();
            EventTracker.getInstance().trackClick("02172008", v);
        } else if (v.getId() == R.id.tv_agree) {
            if (isAuditInoperable()) {
                RouteUtils.showPrompt(this, getString(R.string.host_join_review_inoperable));
                return;
            }
            showLoading();
            EventTracker.getInstance().trackClick("02172009", v);
            memberViewModel.checkMemberUpperLimit();
        } else if (v.getId() == R.id.tv_edit_member_info) {
            EventTracker.getInstance().trackClick("02172010", v);
            // Editing needs a loaded invitation with a user. Without one, the tap only records the
            // click.
            if (invitationBean != null && invitationBean.user != null) {
                memberDetailViewModel.requestMemberDetail(SchoolListHelper.getCurrentSchoolId(), invitationBean.user.id);
            }
        } else if (v.getId() == R.id.l_back) {
            finish();
        } else if (v.getId() == R.id.cl_right_root) {
            gotoJoinReview();
        }

    }

    public final void rejectMember() {
        showLoading();
        // Reject sends a one-id list with no group and false. approveWithGroup sends the same list
        // with the group id and true.
        reViewViewModel.submitReview(ApprovalUtils.toIdList(invitationId),
            null, false);
    }

    public final void approveWithGroup(String groupId) {
        showLoading();
        reViewViewModel.submitReview(ApprovalUtils.toIdList(invitationId), groupId,
            true);
    }

    public final void loadSyncStatus() {
        if (SchoolListHelper.isSecondMaxSchoolId()) {
            schoolManageViewModel.fetchSyncStatus();
        }
    }

    // 邀请人无部门时按无部门权限处理
    public final void checkInviterGroup() {
        // With a department, the real permission check is requested. Without one, a
        // GroupPermissionData with result false is built and handled at once, so the flow still
        // reaches the group list.
        if (invitationBean.inviterGroup != null) {
            showLoading();
            schoolGroupViewModel.fetchGroupPermission(invitationBean.inviterGroup.id);
        } else {
            GroupPermissionData data = new GroupPermissionData();
            data.result = false;
            handleGroupPermission(data);
        }
    }

    public final void gotoJoinReview() {
        // Records that the join review list was opened from here, then opens it with the current
        // syncState, which is 0 if no sync answer has arrived.
        PreferenceUtils.putBoolean("preferences_klt",
            "review_details_goto_join_review", true);
        ApprovalUtils.startJoinReview(this, syncState);
    }
}
