/*
 * Shows a single member, either as a read-only info page or as an edit page. Both fragments are
 * kept in one container and switched by hiding one of them. The member comes first from the
 * intent, then from a detail request, and the fragments read it back through getMemberData. The
 * isShowMemberInfo extra decides whether an info page exists at all. Without it, the screen works
 * only as an editor and closes when editing ends.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.school.SchoolListHelper;
import host.route.app.base.school.member.callback.MemberInfoCallback;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.manage.ui.fragment.MemberEditFragment;
import com.huawei.android.klt.manage.ui.fragment.MemberInfoFragment;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.widget.custom.KltTitleBar;

import java.io.Serializable;

public class MemberInfoActivity extends BaseHostActivity implements MemberInfoCallback {

    public KltTitleBar titleBar;
    public MemberInfoFragment infoFragment;
    public MemberEditFragment editFragment;
    public MemberDetailViewModel detailViewModel;

    public MemberData memberData;
    /**
     * False means the screen was opened straight into editing. Back then leaves the activity, and
     * leaving edit mode finishes it.
     */
    public boolean showMemberInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_member_info_activity);
        initViews();
        readIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        detailViewModel = getViewModel(MemberDetailViewModel.class);
        detailViewModel.memberLiveData.observe(this, new Observer<MemberData>() {
            @Override
            public void onChanged(MemberData memberData) {
                // A null answer keeps the intent's member, so a failed detail load still shows the
                // passed data.
                if (memberData != null) {
                    updateMember(memberData);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the edit fragment only while it is showing, since it is the page that
        // starts such requests.
        if (editFragment != null && editFragment.isVisible()) {
            editFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from editing returns to the info page only when one exists; otherwise it goes to
        // the default handling.
        if (showMemberInfo && editFragment != null && editFragment.isVisible()) {
            showInfoPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onModeChanged(boolean isEdit) {
        // Without an info page there is nothing to switch to, so either mode change closes the
        // screen.
        if (showMemberInfo) {
            if (isEdit) {
                showEditPage();
            } else {
                showInfoPage();
            }
        } else {
            finish();
        }
    }

    @Override
    public MemberData getMemberData() {
        return memberData;
    }

    @Override
    public void setMemberData(MemberData memberData) {
        this.memberData = memberData;
    }

    public final void initViews() {
        titleBar = findViewById(IdRes.title_bar);
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("data");
        if (serializable instanceof MemberData) {
            this.memberData = (MemberData) serializable;
        }
        // The detail request needs the member's user id; without it the screen relies only on the
        // intent data.
        if (memberData != null && memberData.user != null) {
            detailViewModel.loadMemberDetail(SchoolListHelper.getCurrentSchoolId(), memberData.user.id);
        }
        // Defaults to true, so callers that pass no flag get the info page first.
        showMemberInfo = intent.getBooleanExtra("isShowMemberInfo", true);
        if (showMemberInfo) {
            showInfoPage();
        } else {
            showEditPage();
        }
    }

    /**
     * Stored first so fragments that read getMemberData during refreshData see the new member.
     */
    public final void updateMember(MemberData memberData) {
        this.memberData = memberData;
        if (infoFragment != null) {
            infoFragment.refreshData();
        }
        if (editFragment != null) {
            editFragment.refreshData();
        }
    }

    public final void showInfoPage() {
        titleBar.getCenterTextView().setText(HostStringRes.host_member_info);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is added once and reused. Switching hides the other page instead of
        // removing it, which keeps its state.
        if (infoFragment == null) {
            infoFragment = new MemberInfoFragment();
            infoFragment.refreshData();
            transaction.add(IdRes.frame_content, infoFragment);
        }
        showFragment(transaction, infoFragment);
        hideFragment(transaction, editFragment);
        // Allowing state loss lets the page switch even after the activity state has been saved,
        // such as during result delivery.
        transaction.commitAllowingStateLoss();
    }

    public final void showEditPage() {
        titleBar.getCenterTextView().setText(HostStringRes.host_edit_member);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (editFragment == null) {
            editFragment = new MemberEditFragment();
            editFragment.refreshData();
            transaction.add(IdRes.frame_content, editFragment);
        }
        showFragment(transaction, editFragment);
        hideFragment(transaction, infoFragment);
        transaction.commitAllowingStateLoss();
    }

}
