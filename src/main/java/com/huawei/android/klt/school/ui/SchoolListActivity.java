/*
 * Hosts the school-list fragments in frame_content and switches between them from two tabs. On
 * create it reads "from" and "show_public", then opens the alliance list when the alliance-only
 * check passes, and otherwise the public or own-school list. Each fragment is created once and
 * receives the "from" value. After that it is shown or hidden in a transaction rather than
 * recreated, so switching tabs keeps it.
 */
package com.huawei.android.klt.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.android.klt.R;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.feature.SchoolFeatureChecker;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.school.ui.fragment.AllianceSchoolListFragment;
import com.huawei.android.klt.school.ui.fragment.MySchoolListFragment;
import com.huawei.android.klt.school.ui.fragment.PublicSchoolListFragment;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public class SchoolListActivity extends BaseHostActivity implements View.OnClickListener {
    public KltTitleBar titleBar;
    public TextView mySchoolTab;
    public MySchoolListFragment mySchoolFragment;

    public TextView publicSchoolTab;
    public PublicSchoolListFragment publicSchoolFragment;

    public AllianceSchoolListFragment allianceSchoolFragment;

    public String fromSource;

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_school_list_activity);
        // Views must be found before loadIntentData, because the show methods restyle the tabs
        // held here.
        initViews();
        loadIntentData();
        hidePublicTab();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The click is tracked after the back press is handled, with the own-school tab as its
        // view.
        EventTracker.getInstance().trackClick("021604", mySchoolTab);
    }

    // 读取intent数据
    public final void loadIntentData() {
        fromSource = getIntent().getStringExtra("from");
        boolean showPublic = getIntent().getBooleanExtra("show_public", false);
        // Alliance-only mode wins over "show_public", so the flag is ignored in that mode.
        if (SchoolFeatureChecker.isAllianceOnly()) {
            showAllianceSchools();
        } else if (showPublic) {
            showPublicSchools();
        } else {
            showMySchools();
        }
    }

    // 初始化视图
    public final void initViews() {
        titleBar = findViewById(R.id.title_bar);
        mySchoolTab = findViewById(R.id.tv_my_school);
        mySchoolTab.setOnClickListener(this);
        publicSchoolTab = findViewById(R.id.tv_public_school);
        publicSchoolTab.setOnClickListener(this);
        // When no activity sits beneath this one in its task, the title-bar back arrow is hidden.
        if (isTaskRoot()) {
            titleBar.getLeftImageButton().setVisibility(View.GONE);
        }
    }

    // 隐藏公有学校tab
    public final void hidePublicTab() {
        if (SchoolFeatureChecker.isAllianceOnly()) {
            publicSchoolTab.setVisibility(View.GONE);
        }
    }

    // 显示联盟学校
    public final void showAllianceSchools() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added only on first use. Later calls reuse the field, so its state
        // survives switching.
        if (allianceSchoolFragment == null) {
            allianceSchoolFragment = AllianceSchoolListFragment.newInstance(fromSource);
            ft.add(R.id.frame_content, allianceSchoolFragment);
        }
        showFragment(ft, allianceSchoolFragment);
        hideFragment(ft, mySchoolFragment);
        hideFragment(ft, publicSchoolFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, though the change may then be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    // 显示我的学校
    public final void showMySchools() {
        selectMyTabStyle();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mySchoolFragment == null) {
            mySchoolFragment = MySchoolListFragment.newInstance(fromSource);
            ft.add(R.id.frame_content, mySchoolFragment);
        }
        showFragment(ft, mySchoolFragment);
        hideFragment(ft, allianceSchoolFragment);
        hideFragment(ft, publicSchoolFragment);
        ft.commitAllowingStateLoss();
        // Runs on every call, including the first display from loadIntentData, not only on tab
        // taps.
        EventTracker.getInstance().trackClick("021605", mySchoolTab);
    }

    // 设置我的学校选中样式
    public final void selectMyTabStyle() {
        mySchoolTab.setTextColor(getResources().getColor(R.color.host_text_color));
        publicSchoolTab.setTextColor(getResources().getColor(R.color.host_gray_99));
    }

    // 显示公开的学校
    public final void showPublicSchools() {
        selectPublicTabStyle();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (publicSchoolFragment == null) {
            publicSchoolFragment = PublicSchoolListFragment.newInstance(fromSource);
            ft.add(R.id.frame_content, publicSchoolFragment);
        }
        showFragment(ft, publicSchoolFragment);
        hideFragment(ft, mySchoolFragment);
        ft.commitAllowingStateLoss();
        EventTracker.getInstance().trackClick("021606", publicSchoolTab);
    }

    // 设置公共tab样式
    public final void selectPublicTabStyle() {
        publicSchoolTab.setTextColor(getResources().getColor(R.color.host_text_color));
        mySchoolTab.setTextColor(getResources().getColor(R.color.host_gray_99));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_my_school) {
            showMySchools();
        } else if (id == R.id.tv_public_school) {
            showPublicSchools();
        }
    }
}
