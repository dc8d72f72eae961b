/*
 * Shows the current child school's name together with the parent school and group it belongs to.
 * It also offers a back action, a switch page and a school detail page. initView binds two view
 * models whose LiveData observers fill the labels. loadSchoolData asks for the parent school's
 * details. When they arrive, the group line is filled either with the parent's name or, when a
 * group id exists, by a second group request. The school name itself is refreshed from the
 * navigator on every resume.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.R;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.manage.viewmodel.GroupDetailViewModel;
import com.huawei.android.klt.school.ui.ChildSchoolDetailActivity;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;

/**
 * 子学校管理页面
 */
public class ChildSchoolManageActivity extends BaseMvvmActivity implements View.OnClickListener {

    public View statusBarView;

    public ImageView backIcon;

    public TextView backText;

    public TextView switchText;

    public ConstraintLayout schoolInfoLayout;

    /**
     * Loads group details. Its departmentLiveData observer fills the group label.
     */
    public GroupDetailViewModel groupViewModel;

    /**
     * Loads the parent school's details. Its observer fills the parent label and may trigger the
     * group request.
     */
    public SchoolDetailViewModel schoolViewModel;

    public TextView nameText;

    public TextView parentText;

    public TextView groupText;

    @Override
    public void initView() {
        this.groupViewModel = getViewModel(GroupDetailViewModel.class);
        // Null values are ignored, so a failed group load leaves the label as it was.
        this.groupViewModel.departmentLiveData.observe(this, group -> {
            if (group != null) {
                showGroupName(group);
            }
        });
        this.schoolViewModel = getViewModel(SchoolDetailViewModel.class);
        this.schoolViewModel.schoolDetailsLiveData.observe(this, schoolOpenBean -> {
            // Both the bean and its data must be present, because showSchoolInfo reads bean.data
            // without further checks.
            if (schoolOpenBean != null && schoolOpenBean.data != null) {
                showSchoolInfo(schoolOpenBean);
            }
        });
    }

    /**
     * 按钮点击
     *
     * @param view v
     */
    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // The back icon and the back text share one action.
        if (viewId == R.id.iv_back || viewId == R.id.tv_back) {
            finish();
        } else if (viewId == R.id.tv_switch) {
            openSwitchManage();
        } else if (viewId == R.id.cl_school_info) {
            openSchoolDetail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.setTransparent(window);
            StatusBarUtils.setLightMode(window);
        }
        setContentView(R.layout.host_child_school_manage_activity);
        initViews();
        // loadSchoolData uses schoolViewModel, which is assigned in initView, so initView must
        // already have run by this point.
        loadSchoolData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the name on each resume lets the label pick up any rename made while another
        // page, such as the school detail page, was on top.
        String name = BridgeHolder.getNavigator().getSchoolName();
        nameText.setText(name);
    }

    /**
     * 打开学校详情
     */
    public final void openSchoolDetail() {
        startActivity(new Intent(this, ChildSchoolDetailActivity.class));
    }

    /**
     * 打开学校管理页
     */
    public final void openSwitchManage() {
        startActivity(new Intent(this, SwitchManageActivity.class));
    }


    /**
     * 加载数据
     */
    public final void loadSchoolData() {
        // 先清空
        parentText.setText(getString(R.string.host_belong_school, ""));
        // Both labels keep their prefix but show an empty name until the responses arrive.
        groupText.setText(getString(R.string.host_belong_group, ""));
        String parentId = SchoolManager.getInstance().getSchoolParentId();
        // The request uses the parent id held by SchoolManager; the result comes back through the
        // schoolDetailsLiveData observer.
        this.schoolViewModel.requestSchoolDetails(parentId);
    }

    /**
     * 初始化
     */
    public final void initViews() {
        // 状态栏
        statusBarView = findViewById(R.id.status_bar);
        adjustStatusBarHeight();

        // Header
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        backText = findViewById(R.id.tv_back);
        backText.setOnClickListener(this);
        switchText = findViewById(R.id.tv_switch);
        switchText.setOnClickListener(this);
        if (AppConfig.isSwitchHidden()) {
            // 按配置隐藏切换按钮
            switchText.setVisibility(View.GONE);
        }

        // 学校信息
        schoolInfoLayout = findViewById(R.id.cl_school_info);
        schoolInfoLayout.setOnClickListener(this);
        // These are looked up inside the school info block, because the ids belong to its included
        // layout.
        nameText = schoolInfoLayout.findViewById(R.id.tvName);
        parentText = schoolInfoLayout.findViewById(R.id.tv_parent);
        groupText = schoolInfoLayout.findViewById(R.id.tv_group);
    }

    /**
     * 设置状态栏高度
     */
    public final void adjustStatusBarHeight() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer view takes the status bar height, so the header sits below the bar on the
        // transparent window.
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * 填充分组名称
     *
     * @param groupBean groupBean
     */
    public final void showGroupName(GroupBean groupBean) {
        groupText.setText(getString(R.string.host_belong_group, groupBean.getName()));
    }

    /**
     * 填充学校信息
     *
     * @param bean bean
     */
    public final void showSchoolInfo(SchoolOpenDetailsBean bean) {
        parentText.setText(getString(R.string.host_belong_school, bean.data.getName()));
        // With no group id, the group line shows the parent school's name. Otherwise the name
        // comes later from the group request's observer via showGroupName.
        if (TextUtils.isEmpty(SchoolManager.getInstance().getSchoolGroupId())) {
            groupText.setText(getString(R.string.host_belong_group, bean.data.getName()));
        } else {
            this.groupViewModel.fetchGroupData(SchoolManager.getInstance().getSchoolGroupId());
        }
    }
}
