package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.school.InviteCodeBean;
import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.manage.viewmodel.InviteCodeViewModel;

import java.io.Serializable;
import java.util.Locale;

/**
 * What the three invitation screens (invite code, QR code, invite friends) share: the group
 * (department) the invitation is for, taken from the "data" extra or else the whole school, the
 * loading of its invite code for the screen's kind of sharing, and the handing of each answer to
 * the screen. inviteCode and inviteCodeBean hold the same loaded code, group and dept the same
 * group, viewModel and inviteCodeViewModel the same view model.
 */
public abstract class AbstractInviteActivity extends BaseMvvmActivity {

    /**
     * The kind of sharing, sent to the server as the share type.
     */
    public enum InviteType {
        CODE,
        QR,
        FRIEND
    }

    public InviteCodeViewModel viewModel;
    public InviteCodeViewModel inviteCodeViewModel;
    public InviteCodeBean inviteCode;
    public InviteCodeBean inviteCodeBean;
    public GroupBean group;
    public GroupBean dept;

    public abstract InviteType getInviteType();

    @Override
    public void initView() {
        observeData();
    }

    public void observeData() {
        viewModel = getViewModel(InviteCodeViewModel.class);
        inviteCodeViewModel = viewModel;
        viewModel.inviteCodeLiveData.observe(this, data -> {
            if (data != null) {
                handleInviteCodeResult(data);
            }
        });
    }

    /**
     * Binds the views every invitation screen has; the group is read here, before any request.
     */
    public void initViews() {
        readGroup();
    }

    public void initData() {
        loadData();
    }

    /**
     * Requests the invite code of the group for this screen's kind of sharing.
     */
    public void loadData() {
        if (group == null) {
            readGroup();
        }
        String orgId = TextUtils.isEmpty(group.id) ? SchoolManager.getInstance().getSchoolId() : group.id;
        String type = TextUtils.equals(orgId, SchoolManager.getInstance().getSchoolId()) ? "school" : "dept";
        viewModel.updateInviteCodeInfo(orgId, type, getInviteType().name().toLowerCase(Locale.ROOT));
    }

    public void handleInviteCodeResult(InviteCodeData data) {
        onInviteCodeLoaded(data);
    }

    /**
     * Keeps a successfully loaded code; the screens show it and its validity, or the server's
     * message when loading failed.
     */
    public void onInviteCodeLoaded(InviteCodeData data) {
        if (data.isSuccess()) {
            inviteCode = data.getData();
            inviteCodeBean = inviteCode;
        }
    }

    /**
     * The group from the "data" extra; without one, the school itself as its root group.
     */
    public final void readGroup() {
        Intent intent = getIntent();
        Serializable data = intent == null ? null : intent.getSerializableExtra("data");
        if (data instanceof GroupBean) {
            group = (GroupBean) data;
        } else {
            group = new GroupBean();
            group.id = SchoolManager.getInstance().getSchoolId();
            group.name = SchoolManager.getInstance().getDisplaySchoolName();
        }
        dept = group;
    }
}
