/*
 * Shows one school member's profile details and offers delete and edit actions according to the
 * signed-in user's permissions. onCreateView binds the item views, sets button visibility from the
 * permission checks, then copies the member data supplied by the base class into the views.
 * observeViewModel creates the view model, which both deletes the member and loads school details;
 * the school details may carry add-member wording shown beside the account fields. A delete runs
 * from the confirmation dialog through the view model and ends with a prompt, a broadcast event
 * and closing the activity. The memberData, group and school fields are shared by the fill methods
 * and the click handlers and are refreshed whenever the fragment is shown again.
 */
package com.huawei.android.klt.manage.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.resources.ColorRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.school.SchoolJoinUtils;
import app.school.SchoolListHelper;
import app.host.shared.base.util.MannersTextHelper;
import app.ui.dialog.CommonDialog;
import host.route.widget.permission.LoginChecker;
import app.host.shared.base.widget.text.copy.CopyTextChecker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.login.bean.UserBean;
import com.huawei.android.klt.data.bean.member.MemberBean;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.manage.ui.base.BaseMemberFragment;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.view.custom.MemberInfoItemView;
import com.huawei.android.klt.view.popwindow.CompleteMsgPop;
import com.huawei.android.klt.widget.bean.PermissionBean;
import com.huawei.android.klt.widget.custom.KltShadowLayout;

public class MemberInfoFragment extends BaseMemberFragment implements View.OnClickListener {
    /**
     * Read once in initViews and used only by initPermissionButtons to work out button visibility.
     */
    public PermissionBean permission;
    public MemberInfoItemView nameView;
    public MemberInfoItemView groupView;
    public MemberInfoItemView phoneView;
    public MemberInfoItemView emailView;
    public MemberInfoItemView statusView;
    public MemberInfoItemView joinModeView;
    public MemberInfoItemView nicknameView;
    public MemberInfoItemView sexView;
    public MemberInfoItemView employeeIdView;
    public MemberInfoItemView workEmailView;
    public MemberInfoItemView workPhoneView;
    public MemberInfoItemView positionView;
    public MemberInfoItemView entryTimeView;
    public TextView deleteButton;
    public TextView editButton;
    public TextView accountInfoView;
    public MemberInfoItemView employeeAccountView;
    public MemberInfoItemView huaweiView;
    public MemberInfoItemView uniportalView;
    public CommonDialog dialog;
    public KltShadowLayout newDeleteLayout;
    public KltShadowLayout deleteLayout;
    public KltShadowLayout editLayout;
    /**
     * Last member data that passed the null checks in loadMemberData; group and school are derived
     * from it and read later by the click handlers.
     */
    public MemberData memberData;
    public GroupBean group;
    public SchoolBean school;
    public MemberDetailViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data is loaded only after initViews, because fillMemberInfo writes into the item view
        // fields that initViews assigns.
        View view = inflater.inflate(LayoutRes.host_member_info_fragment, null);
        initViews(view);
        // 加载数据
        loadMemberData();
        return view;
    }

    @Override
    public void observeViewModel() {
        viewModel = createViewModel(MemberDetailViewModel.class);
        // hideLoading runs before the null check, so the spinner from deleteMember goes away
        // whatever the result is; a non-null result is used as a string resource id for the
        // success prompt.
        viewModel.deleteResult.observe(this, result -> {
            hideLoading();// 隐藏
            if(result != null) {
                finishWithDeleteSuccess(result);
            }
        });
        // Only details whose data and addMemberManners are both present reach showMemberManners,
        // which also skips empty text.
        viewModel.schoolDetails.observe(this, detailsBean -> {
            if(detailsBean != null) {
                SchoolBean dataBean = detailsBean.data;
                if(dataBean != null && dataBean.addMemberManners != null) {
                    showMemberManners(detailsBean);
                }
            }
        });
        viewModel.loadSchoolDetails(SchoolManager.getInstance().getSchoolId());
    }

    @Override
    public void onDestroy() {
        // The dialog is created lazily and cached, so it may still be showing; it is dismissed
        // before the fragment is torn down so its window is not left open.
        if(dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Item text is treated as copyable only when CopyTextChecker reports it overflows, so the
     * full-text popup appears only for text the view cannot show in full.
     */
    public final boolean canCopy(MemberInfoItemView view) {
        return CopyTextChecker.isTextOverflow(view.getItemText());
    }

    /**
     * 删除
     */
    public final void deleteMember() {
        showLoading();
        // Needs memberData to have been set by loadMemberData; the result comes back
        // asynchronously through deleteResult.
        viewModel.deleteMember(SchoolListHelper.getCurrentSchoolId(), memberData.member.userId);
    }

    /**
     * 点击编辑
     */
    public final void onEditClicked() {
        switchEditMode(true);
    }

    /**
     * 只有删除权限：隐藏原删除及编辑按钮，展示新的删除按钮
     */
    public final void showEditOnly() {
        deleteLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        newDeleteLayout.setVisibility(View.VISIBLE);
        newDeleteLayout.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on each return to visible keeps the fields in step with whatever getMemberData
        // supplies at that moment.
        if(!hidden) {
            loadMemberData();
        }
    }

    public void refreshData() {
        loadMemberData();
    }

    /**
     * 加载人员数据。
     */
    public final void loadMemberData() {
        MemberData data = getMemberData();
        // Returns early without touching the fields, so an incomplete bundle leaves the previous
        // member shown rather than clearing it.
        if(data == null || data.member == null || data.user == null) {
            return;
        }
        memberData = data;
        // 加载分组信息
        group = memberData.getGroup();
        // 加载学校信息
        school = memberData.school;
        // 填充人员信息
        fillMemberInfo();
    }

    /**
     * 显示添加人员话术
     */
    public final void showMemberManners(SchoolOpenDetailsBean detailsBean) {
        String manners = detailsBean.data.addMemberManners;// 添加人员话术
        // Empty or null wording is ignored, leaving the account views as they are.
        if(TextUtils.isEmpty(manners)) {
            return;
        }
        // The same text is attached to the account section title and the phone, email and
        // third-party account items.
        MannersTextHelper.showManners(getActivity(), manners,
            accountInfoView, phoneView, emailView, huaweiView, uniportalView, employeeAccountView);
    }

    /**
     * 填充人员信息。
     */
    public final void fillMemberInfo() {
        // Relies on loadMemberData having verified that user and member are non-null.
        UserBean user = memberData.user;
        MemberBean member = memberData.member;

        nameView.setText(user.realName);
        fillGroupName();
        phoneView.setText(user.mobile);
        emailView.setText(member.email);
        // When thirdAccounts is null the three account views are not written, so they keep any
        // text they already hold.
        if(member.thirdAccounts != null) {
            uniportalView.setText(member.thirdAccounts.uniportal);
            huaweiView.setText(member.thirdAccounts.huawei);
            employeeAccountView.setText(member.thirdAccounts.EnterpriseOauth2);
        }
        statusView.setText(SchoolJoinUtils.statusText(member.status));
        joinModeView.setText(SchoolJoinUtils.joinTypeText(member.joiningMode));
        nicknameView.setText(user.nickName);
        sexView.setText(RouteUtils.getGenderLabel(user.gender));
        employeeIdView.setText(member.employeeId);
        workEmailView.setText(member.enterpriseMail);
        workPhoneView.setText(member.contactNumber);
        positionView.setText(member.position);
        entryTimeView.setText(member.entryTime);
    }

    public final void fillGroupName() {
        // Falls back from the member's group to the school name, then to an empty string; the
        // empty string clears stale text when the data is reloaded. For example, a member with no
        // group in a named school shows that school's name.
        if(group != null) {
            groupView.setText(group.getName());
        }else if(school != null) {
            groupView.setText(school.getName());
        }else {
            groupView.setText("");
        }
    }

    /**
     * 初始化视图。
     */
    public final void initViews(View view) {
        // Permission must be read before initPermissionButtons, which passes it to LoginChecker.
        permission = LoginChecker.getPermission();
        nameView = view.findViewById(IdRes.item_name);
        groupView = view.findViewById(IdRes.item_group);
        phoneView = view.findViewById(IdRes.item_phone);
        emailView = view.findViewById(IdRes.item_email);
        statusView = view.findViewById(IdRes.item_status);
        joinModeView = view.findViewById(IdRes.item_join_mode);
        nicknameView = view.findViewById(IdRes.item_nickname);
        sexView = view.findViewById(IdRes.item_sex);
        employeeIdView = view.findViewById(IdRes.item_employee_id);
        workEmailView = view.findViewById(IdRes.item_work_email);
        workPhoneView = view.findViewById(IdRes.item_work_phone);
        positionView = view.findViewById(IdRes.item_position);
        entryTimeView = view.findViewById(IdRes.item_entry_time);
        deleteButton = view.findViewById(IdRes.tv_delete);
        deleteButton.setOnClickListener(this);
        editButton = view.findViewById(IdRes.tv_edit);
        editButton.setOnClickListener(this);
        // Called before the account views are bound, which is fine because it only uses the name,
        // group and employee id items assigned above.
        bindItemClicks();

        // 账号信息配置
        accountInfoView = view.findViewById(IdRes.tv_account_info);
        employeeAccountView = view.findViewById(IdRes.item_employee_account);
        huaweiView = view.findViewById(IdRes.item_hauwei);
        uniportalView = view.findViewById(IdRes.item_uniportal);
        // 根据权限配置显示
        initPermissionButtons(view);
        RouteUtils.adjustBottomSpace(view.findViewById(IdRes.ll_bottom), 0);
    }

    public final void bindItemClicks() {
        nameView.getItemText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler passes the raw data value rather than the displayed text, so the
                // popup shows the complete string.
                if(canCopy(nameView)) {
                    showPopup(nameView, memberData.user.realName);
                }
            }
        });
        groupView.getItemText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike fillGroupName, the group item's popup has no fallback to the school name;
                // it shows only when a group exists.
                if(canCopy(groupView) && group != null) {
                    showPopup(groupView, group.getName());
                }
            }
        });
        employeeIdView.getItemText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The employee id popup opens above the text, unlike the name and group popups.
                if(canCopy(employeeIdView) && memberData != null) {
                    showPopupAbove(employeeIdView, memberData.member.employeeId);
                }
            }
        });
    }

    /**
     * 初始化按钮，根据权限显示。
     */
    public final void initPermissionButtons(View view) {
        newDeleteLayout = view.findViewById(IdRes.shadow_info_new_delete);
        deleteLayout = view.findViewById(IdRes.shadow_info_delete);
        editLayout = view.findViewById(IdRes.shadow_info_edit);

        // getPermissionState returns a View visibility constant, which is applied directly to the
        // button layouts.
        int deletePermission = LoginChecker.getPermissionState(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_DELETE_MEMBERS");
        int editPermission = LoginChecker.getPermissionState(permission, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_EDIT_MEMBERS");
        deleteLayout.setVisibility(deletePermission);
        editLayout.setVisibility(editPermission);

        // Example: with delete allowed (VISIBLE) and edit denied (GONE), the two original layouts
        // are hidden and the standalone delete layout is shown instead; other combinations keep
        // the original layouts.
        if(deletePermission == View.VISIBLE && editPermission == View.GONE) {
            showEditOnly();
        }
    }

    /**
     * 删除人员成功，显示提示
     */
    public final void finishWithDeleteSuccess(int strId) {
        // 显示成功提示
        RouteUtils.showPrompt(getActivity(), getString(strId));
        // 发送删除成功事件
        EventBusHelper.post(new EventBusData("delete_member_success", null));
        // 关闭当前页面
        getActivity().finish();
    }

    /**
     * 展示删除确认对话框。
     */
    public final void showDeleteDialog() {
        if(dialog == null) {
            dialog = new CommonDialog(getActivity());
        }
        // Content, title visibility and both listeners are set again on each call, so the reused
        // dialog is always configured the same way.
        CommonDialog commonDialog = dialog;
        commonDialog.setContent(getString(HostStringRes.host_delete_member_tips));
        commonDialog.setTitleVisibility(View.GONE);
        commonDialog.setNegativeButton(getString(HostStringRes.host_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog here is the DialogInterface argument, which shadows the cached field.
                dialog.dismiss();
            }
        });
        commonDialog.setPositiveButton(getString(HostStringRes.host_btn_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete starts only after confirmation; cancelling just closes the dialog.
                dialog.dismiss();
                deleteMember();
            }
        });
        dialog.setPositiveTextColor(getResources().getColor(ColorRes.host_widget_dialog_text_color));
        dialog.show();
    }

    /**
     * 显示完整文本气泡
     *
     * @param textView 文本view
     * @param content  文本内容
     */
    public final void showPopup(MemberInfoItemView textView, String content) {
        // Anchored on the whole item view with the builder's default position.
        CompleteMsgPop.Builder builder = new CompleteMsgPop.Builder(getActivity());
        builder.setContent(content);
        builder.build().showAt(textView);
    }

    /**
     * 显示完整文本气泡(在文本上方)
     *
     * @param textView 文本view
     * @param content  文本内容
     */
    public final void showPopupAbove(MemberInfoItemView textView, String content) {
        CompleteMsgPop.Builder builder = new CompleteMsgPop.Builder(getActivity());
        builder.setShowPos(CompleteMsgPop.ShowPos.SHOW_ABOVE);
        builder.setContent(content);
        // Anchored on the item's inner text view rather than the whole item.
        builder.build().showAt(textView.getItemText());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The original delete button and the standalone delete layout both open the same
        // confirmation dialog, so deletion always asks first.
        if (id == IdRes.tv_delete || id == IdRes.shadow_info_new_delete) {
            showDeleteDialog();// 删除
        } else if (id == IdRes.tv_edit) {
            onEditClicked();// 编辑
        }
    }
}
