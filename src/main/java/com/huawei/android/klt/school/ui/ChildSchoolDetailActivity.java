/*
 * Shows the current school's name, its parent school and its group, and lets the name be edited.
 * loadSchoolInfo fills the name from SchoolManager and requests the parent school by its parent
 * id. When the parent arrives, showSchoolInfo sets the parent text, then either reuses that name
 * as the group or fetches the group, whose name comes back through departmentLiveData. Tapping the
 * name row opens UpdateNameDialog, and a name that fails SchoolListHelper.isNotUniversityName goes
 * through a confirm dialog first. A successful update switches to the returned school and reloads
 * the header and parent.
 */
package com.huawei.android.klt.school.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.platform.android.host.R;
import host.route.RouteUtils;
import app.route.school.BridgeHolder;
import app.school.SchoolListHelper;
import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.manage.viewmodel.GroupDetailViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.view.dialog.UpdateNameDialog;
import com.huawei.android.klt.widget.custom.CircleImageView;

/**
 * 查看所属学校
 */
public class ChildSchoolDetailActivity extends BaseMvvmActivity implements View.OnClickListener {
    public TextView emptyText;
    public CircleImageView logoImage;
    public TextView groupText;
    public TextView parentText;
    public TextView nameText;
    public RelativeLayout logoLayout;

    public SchoolDetailViewModel schoolDetailViewModel;
    public GroupDetailViewModel groupDetailViewModel;
    /**
     * Created on first use and reused for later renames. onDestroy dismisses it.
     */
    public CommonDialog tipDialog;

    public RelativeLayout nameLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_child_school_detail_activity);
        bindViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from leaking its window.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        groupDetailViewModel = getViewModel(GroupDetailViewModel.class);
        groupDetailViewModel.departmentLiveData.observe(this,
            groupBean -> {
                if (groupBean != null) {
                    showGroupName(groupBean);
                }
            });

        schoolDetailViewModel = getViewModel(SchoolDetailViewModel.class);
        schoolDetailViewModel.schoolLiveData.observe(this, schoolBean -> {
            if (schoolBean != null) {
                showSchoolInfo(schoolBean);
            }
        });
        schoolDetailViewModel.updateNameLiveData.observe(this, schoolBean -> {
            if (schoolBean != null) {
                onNameUpdateSuccess(schoolBean);
            }
        });
    }

    public final void loadData() {
        loadSchoolInfo();
        // Shown on every load, and nothing in this activity hides it again.
        emptyText.setVisibility(View.VISIBLE);
    }

    public final void loadSchoolInfo() {
        // 顶部显示当前学校名称
        nameText.setText(SchoolManager.getInstance().getDisplaySchoolName());

        // The parent id is requested, not the current id, so schoolLiveData carries the parent
        // school that showSchoolInfo puts in parentText.
        String parentId = SchoolManager.getInstance().getSchoolParentId();
        schoolDetailViewModel.loadSchool(parentId);
    }

    public final void bindViews() {
        logoLayout = findViewById(R.id.rl_logo);
        logoLayout.setOnClickListener(this);
        emptyText = findViewById(R.id.tv_none);
        logoImage = findViewById(R.id.iv_logo);
        nameLayout = findViewById(R.id.rl_name);
        nameLayout.setOnClickListener(this);
        nameText = findViewById(R.id.tvName);
        parentText = findViewById(R.id.tv_parent);
        groupText = findViewById(R.id.tv_group);
    }

    public final void showSchoolInfo(SchoolBean schoolBean) {
        parentText.setText(schoolBean.getName());

        // Without a group id, the group text falls back to the parent school's name.
        if (TextUtils.isEmpty(SchoolManager.getInstance().getSchoolGroupId())) {
            groupText.setText(schoolBean.getName());
        } else {
            groupDetailViewModel.fetchGroupData(SchoolManager.getInstance().getSchoolGroupId());
        }
    }

    public final void showGroupName(GroupBean groupBean) {
        groupText.setText(groupBean.getName());
    }

    @Override
    public void onClick(View v) {
        // Only the name row reacts. logoLayout also uses this listener but matches no branch.
        if (v.getId() == R.id.rl_name) {
            showUpdateNameDialog();
        }
    }

    public final void showUpdateNameDialog() {
        UpdateNameDialog updateNameDialog = new UpdateNameDialog(true);
        updateNameDialog.setOnOKListener(name -> {
            // Id and description are read when the user confirms, so the update sends the current
            // description unchanged and changes only the name.
            String schoolId = SchoolManager.getInstance().getSchoolId();
            String schoolDescription = SchoolManager.getInstance().getSchoolDescription();
            // When this returns true, the input dialog closes and the update is sent at once.
            // Otherwise confirmation is asked first while the input dialog stays open.
            if (SchoolListHelper.isNotUniversityName(name)) {
                updateNameDialog.dismiss();
                schoolDetailViewModel.updateSchoolName(ChildSchoolDetailActivity.this,
                    schoolId, name, schoolDescription);
            } else {
                showNameCheckDialog(updateNameDialog, schoolId, name, schoolDescription);
            }
        });
        updateNameDialog.show(getSupportFragmentManager(), "UpdateNameDialog");
    }

    public final void showNameCheckDialog(UpdateNameDialog updateNameDialog, String schoolId, String name,
                                     String schoolDescription) {
        if (tipDialog == null) {
            tipDialog = new CommonDialog(this);
        }
        // The message and both buttons are reset on each call, so a reused dialog's listeners use
        // this call's name and input dialog.
        tipDialog.setTitleVisibility(View.GONE);
        tipDialog.setMessage(getString(R.string.host_school_name_check_tips));
        tipDialog.setNegativeButton(getString(R.string.host_back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Back closes only the tip and leaves the input dialog open for editing.
                dialog.dismiss();
            }
        });
        tipDialog.setPositiveButton(getString(R.string.host_continue_modify), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both dialogs close before the update is sent.
                dialog.dismiss();
                updateNameDialog.dismiss();

                schoolDetailViewModel.updateSchoolName(ChildSchoolDetailActivity.this, schoolId, name,
                    schoolDescription);
            }
        });
        tipDialog.show();
    }

    public final void onNameUpdateSuccess(SchoolBean schoolBean) {
        RouteUtils.showToast(this, R.string.host_update_school_name_success);

        // 刷新顶部学校名称
        SchoolListHelper.switchSchool(schoolBean);
        loadSchoolInfo();
    }
}
