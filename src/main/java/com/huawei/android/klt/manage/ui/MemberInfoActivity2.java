/*
 * Shows one member's profile as a column of labelled rows, filled in two passes. The intent's
 * "data" extra is read as a MemberData, and its user and member parts fill the fixed rows right
 * away. The detail view model is then asked for the member's record in the current school. When
 * that record arrives through memberLiveData, its extension fields are rebuilt as extra rows and
 * the role row is set from one of them. The group and employee-id rows open a message popup on
 * tap, but only when the permission check on the row's text passes.
 */
package com.huawei.android.klt.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.host.resources.ColorRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import host.klt.app.core.resource.view.util.ItemPermissionChecker;
import app.school.SchoolJoinUtils;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.UserBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.member.ExtendFieldBean;
import com.huawei.android.klt.data.bean.member.MemberBean;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.view.custom.MemberInfoItemView;
import com.huawei.android.klt.view.popwindow.CompleteMsgPop;

import java.util.List;

/**
 * The row views are found in initViews, and loadIntentData must set memberData, group and school
 * before any row is bound.
 */
public class MemberInfoActivity2 extends BaseMvvmActivity {
    public MemberInfoItemView joinModeItem;
    public MemberInfoItemView groupItem;
    public MemberInfoItemView roleItem;
    public MemberInfoItemView phoneItem;
    public MemberInfoItemView employeeIdItem;
    public MemberInfoItemView emailItem;
    public MemberInfoItemView workEmailItem;
    public MemberInfoItemView positionItem;
    public MemberInfoItemView entryTimeItem;
    public MemberInfoItemView nicknameItem;
    public MemberInfoItemView sexItem;
    public MemberInfoItemView statusItem;
    public MemberInfoItemView nameItem;
    public LinearLayout extendFieldLayout;

    /**
     * school and group are copied out of memberData so that bindGroup can choose between them.
     */
    public SchoolBean school;
    public GroupBean group;

    public MemberDetailViewModel detailViewModel;
    /**
     * Holds the copy passed in the intent. The observed detail record is never stored here, so the
     * employee-id popup always shows the intent's value.
     */
    public MemberData memberData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_member_info_activity2);

        initViews();
        loadIntentData();
    }

    @Override
    public void initView() {
        detailViewModel = getViewModel(MemberDetailViewModel.class);
        // Null emissions are ignored, which leaves any rows from an earlier emission in place.
        detailViewModel.memberLiveData.observe(this, new Observer<MemberData>() {
            @Override
            public void onChanged(MemberData data) {
                if (data != null) {
                    bindExtendFields(data);
                }
            }
        });
    }

    public final void initViews() {
        nameItem = findViewById(IdRes.item_name);

        groupItem = findViewById(IdRes.item_group);
        // The listener sits on the row's text view, the same view the permission check inspects. A
        // tap when no group is set does nothing.
        groupItem.getItemText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(groupItem) && group != null) {
                    showGroupPop(groupItem, group.getName());
                }
            }
        });

        phoneItem = findViewById(IdRes.item_phone);
        emailItem = findViewById(IdRes.item_email);
        statusItem = findViewById(IdRes.item_status);
        joinModeItem = findViewById(IdRes.item_join_mode);
        roleItem = findViewById(IdRes.item_role);
        nicknameItem = findViewById(IdRes.item_nickname);
        sexItem = findViewById(IdRes.item_sex);

        employeeIdItem = findViewById(IdRes.item_employee_id);
        // memberData.member is non-null here because loadIntentData finishes the screen before
        // binding when it is missing.
        employeeIdItem.getItemText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(employeeIdItem) && memberData != null) {
                    showEmployeeIdPop(employeeIdItem, memberData.member.employeeId);
                }
            }
        });
        workEmailItem = findViewById(IdRes.item_work_email);
        positionItem = findViewById(IdRes.item_position);
        entryTimeItem = findViewById(IdRes.item_entry_time);

        extendFieldLayout = findViewById(IdRes.ll_extend_field);
    }

    public final void loadIntentData() {
        // Anything other than a MemberData under "data", including a missing extra, leaves
        // memberData null and falls into the error branch below.
        Object obj = getIntent().getSerializableExtra("data");
        if (obj instanceof MemberData) {
            memberData = (MemberData) obj;
        }
        // bindMemberData needs all three parts. If any is missing, a prompt is shown and the
        // activity finishes without binding or requesting the detail.
        if (memberData == null || memberData.member == null || memberData.user == null) {
            RouteUtils.showPrompt(this, getString(StringRes.host_error));
            finish();
            return;
        }
        group = memberData.getGroup();
        school = memberData.school;
        bindMemberData();
        // Uses detailViewModel, which initView assigns, so initView must have run before this. The
        // result comes back through the observer registered there.
        detailViewModel.loadMemberDetail(SchoolListHelper.getCurrentSchoolId(), memberData.user.id);
    }

    /**
     * Fills every fixed row from the intent data. The role row is left for bindExtendFields.
     */
    public final void bindMemberData() {
        UserBean user = memberData.user;
        MemberBean member = memberData.member;

        nameItem.setText(user.realName);
        bindGroup();
        phoneItem.setText(user.mobile);
        emailItem.setText(member.email);
        statusItem.setText(SchoolJoinUtils.statusText(member.status));
        joinModeItem.setText(SchoolJoinUtils.joinTypeText(member.joiningMode));
        nicknameItem.setText(user.nickName);
        sexItem.setText(RouteUtils.getGenderLabel(user.gender));
        employeeIdItem.setText(member.employeeId);
        workEmailItem.setText(member.enterpriseMail);
        positionItem.setText(member.position);
        entryTimeItem.setText(member.entryTime);
    }

    /**
     * Prefers the group name, falls back to the school name, and clears the text when both are
     * null, so the row never keeps stale text.
     */
    public final void bindGroup() {
        if (group != null) {
            groupItem.setText(group.getName());
        } else if (school != null) {
            groupItem.setText(school.getName());
        } else {
            groupItem.setText("");
        }
    }

    /**
     * Anchors the popup on the whole row, using the builder's default position.
     */
    public final void showGroupPop(MemberInfoItemView itemView, String groupName) {
        CompleteMsgPop.Builder builder = new CompleteMsgPop.Builder(this);
        builder.setMessage(groupName);
        builder.build().show(itemView);
    }

    /**
     * Unlike the group popup, this one is anchored on the text view and placed above it.
     */
    public final void showEmployeeIdPop(MemberInfoItemView itemView, String employeeId) {
        CompleteMsgPop.Builder builder = new CompleteMsgPop.Builder(this);
        builder.setShowPos(CompleteMsgPop.ShowPos.SHOW_ABOVE);
        builder.setMessage(employeeId);
        builder.build().show(itemView.getItemText());
    }

    /**
     * The decision comes from ItemPermissionChecker, based on the row's text view, which is also
     * the view the tap listeners sit on.
     */
    public final boolean checkPermission(MemberInfoItemView itemView) {
        return ItemPermissionChecker.isAllowed(itemView.getItemText());
    }

    /**
     * Works on the observed record passed in, which shadows the memberData field. An empty list
     * hides the section. Clearing the layout first keeps repeated emissions from stacking
     * duplicate rows.
     */
    public final void bindExtendFields(MemberData memberData) {
        List<ExtendFieldBean> fields = memberData.getExtendFieldList();
        if (fields.isEmpty()) {
            extendFieldLayout.setVisibility(View.GONE);
            return;
        }

        extendFieldLayout.setVisibility(View.VISIBLE);
        extendFieldLayout.removeAllViews();

        for (int i = 0; i < fields.size(); i++) {
            ExtendFieldBean field = fields.get(i);
            String name = field.fieldName;
            // The field with this name gets no row of its own. Its value goes into the fixed role
            // row, only when non-null, and the loop moves on.
            if ("角色".equals(name)) {
                if (field.fieldValue != null) {
                    roleItem.setText(field.fieldValue);
                }
                continue;
            }

            MemberInfoItemView item = createExtendFieldView(field);
            // Every row except the one at the last index gets a divider. With three fields,
            // indices 0 and 1 show one and index 2 does not.
            if (i < fields.size() - 1) {
                item.setDividerVisible(true);
            }
            extendFieldLayout.addView(item);
        }
    }

    /**
     * Builds a read-only row: disabled, with a white background, and with no text set when the
     * value is null.
     */
    public final MemberInfoItemView createExtendFieldView(ExtendFieldBean field) {
        MemberInfoItemView item = new MemberInfoItemView(this);
        item.setName(field.fieldName);
        if (field.fieldValue != null) {
            item.setText(field.fieldValue);
        }
        item.setBackgroundResource(ColorRes.host_white);
        item.setItemEnable(false);
        return item;
    }
}
