/*
 * Acts as the hub for adding school members: it offers phone number, invite code, QR code and
 * friend-share entries and opens the matching screen on each tap. A GroupBean passed in the "data"
 * extra is kept and forwarded only to AddMemberActivity. On every resume it asks
 * SchoolManageViewModel for the school's switch settings, and the observer shows or hides the
 * inviting layout according to the inviteSwitch value. The right text of the title bar opens the
 * invite settings screen.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.android.host.R;
import host.route.RouteUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.member.InquiredBean;
import com.huawei.android.klt.data.bean.member.SwitchSchoolInquireData;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;
import com.huawei.android.klt.view.custom.AddWayItemView;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import java.io.Serializable;

/**
 * <p>
 * 邀请成员首页
 */
public class InviteHomeActivity extends BaseMvvmActivity implements View.OnClickListener {

    /**
     * Assigned in observeData and used in onResume, so observeData must have run before the first
     * resume.
     */
    public SchoolManageViewModel viewModel;
    public LinearLayout invitingLayout;
    public AddWayItemView phoneNumberItem;
    public AddWayItemView inviteCodeItem;
    public AddWayItemView qrCodeItem;
    public AddWayItemView friendItem;
    public KltTitleBar titleBar;
    /**
     * Null unless the launching intent carried a GroupBean under "data".
     */
    public GroupBean group;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_invite_home_activity);
        // Views are found first, because setupTitleBarAction reads titleBar, which initViews
        // assigns.
        initViews();

        readGroupFromIntent();
        setupTitleBarAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume and not just once, so the layout follows the latest server answer
        // whenever the screen returns to the foreground.
        viewModel.fetchSwitchSchoolInquire();
    }

    @Override
    public void initView() {
        viewModel = getViewModel(SchoolManageViewModel.class);
        viewModel.switchSchoolInquireLiveData.observe(this, switchSchoolInquireData -> {
            // A null value is ignored and the layout stays as it was.
            if (switchSchoolInquireData != null) {
                updateInvitingVisibility(switchSchoolInquireData);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each entry opens its screen and then reports its own click code; any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.item_phone_number) {
            openAddMemberByPhone();
            EventTracker.getInstance().reportClick("02170301", v);
        } else if (id == R.id.item_invite_code) {
            openInviteCode();
            EventTracker.getInstance().reportClick("02170302", v);
        } else if (id == R.id.item_qr_code) {
            openInviteQr();
            EventTracker.getInstance().reportClick("02170303", v);
        } else if (id == R.id.item_friend) {
            openInviteFriend();
            EventTracker.getInstance().reportClick("02170304", v);
        }
    }

    public final void openAddMemberByPhone() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        // The group is attached only when present; otherwise AddMemberActivity gets no "data"
        // extra.
        if (group != null) {
            intent.putExtra("data", group);
        }
        startActivity(intent);
    }

    /**
     * The code, QR and friend screens are all started with no extras.
     */
    public final void openInviteCode() {
        Intent intent = new Intent(this, InviteCodeActivity.class);
        startActivity(intent);
    }

    public final void openInviteQr() {
        Intent intent = new Intent(this, InviteQRActivity.class);
        startActivity(intent);
    }

    public final void openInviteFriend() {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        startActivity(intent);
    }

    public final void readGroupFromIntent() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        // The instanceof test also rejects a missing extra, so group stays null and no cast of a
        // wrong type can throw.
        if (data instanceof GroupBean) {
            this.group = (GroupBean) data;
        }
    }

    public final void setupTitleBarAction() {
        TextView textView = titleBar.getRightTextView();
        textView.setOnClickListener(v -> {
            startActivity(new Intent(this, InviteHomeSettingActivity.class));
            EventTracker.getInstance().reportClick("02170305", v);
        });
    }

    public final void initViews() {
        invitingLayout = findViewById(R.id.llInvitingLayout);
        phoneNumberItem = findViewById(R.id.item_phone_number);
        phoneNumberItem.setOnClickListener(this);
        inviteCodeItem = findViewById(R.id.item_invite_code);
        inviteCodeItem.setOnClickListener(this);
        qrCodeItem = findViewById(R.id.item_qr_code);
        qrCodeItem.setOnClickListener(this);
        friendItem = findViewById(R.id.item_friend);
        friendItem.setOnClickListener(this);

        titleBar = findViewById(R.id.title_bar);
    }

    /**
     * 更新邀请方式是否显示
     * 如果switch为1，显示，反之，不显示
     *
     * @param switchSchoolInquireData 接口数据
     */
    public final void updateInvitingVisibility(SwitchSchoolInquireData switchSchoolInquireData) {
        // A failed result shows its message and keeps the current visibility.
        if (!switchSchoolInquireData.result) {
            RouteUtils.showPrompt(this, switchSchoolInquireData.getMessage());
            return;
        }

        InquiredBean data = switchSchoolInquireData.data;
        // Missing data or an empty switch leaves the visibility unchanged, and this check also
        // keeps the equals call below from running on null.
        if (data == null || StringUtils.isEmpty(data.inviteSwitch)) {
            return;
        }

        // The comparison is exact: "1" shows the layout, while "0", " 1" or any other non-empty
        // value hides it.
        if (data.inviteSwitch.equals("1")) {
            invitingLayout.setVisibility(View.VISIBLE);
        } else {
            invitingLayout.setVisibility(View.GONE);
        }
    }
}
