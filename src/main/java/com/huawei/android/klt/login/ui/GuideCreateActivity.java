/*
 * Hosts a three-step create-or-join-school wizard: three GuideView tabs above one content frame
 * whose fragment is swapped per step. goToStep is the single entry point; instant calls from the
 * first display, back navigation and setSchoolIndex mark the tab checked and switch, while tab
 * taps switch only when that tab reports isReady. Fragments are created on first visit, added once
 * to frame_content and afterwards only shown or hidden. currentStep records the step on screen, so
 * back walks down one step at a time until step 0 closes the activity.
 */
package com.huawei.android.klt.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.common.account.UserSession;
import app.host.school.SchoolSelectView;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment1;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment2;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment3;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment4;
import com.huawei.android.klt.login.ui.fragment.GuideCreateFragment4x;
import com.huawei.android.klt.view.custom.GuideView;

/**
 * 创建或加入校园页面
 */
public class GuideCreateActivity extends BaseHostActivity implements SchoolSelectView, View.OnClickListener {

    /**
     * 返回按钮
     */
    public ImageView backImage;

    /**
     * 引导标签1
     */
    public GuideView guideView1;

    /**
     * 引导标签2
     */
    public GuideView guideView2;

    /**
     * 引导标签3
     */
    public GuideView guideView3;

    /**
     * 第1步界面
     */
    public BaseGuideFragment fragment1;

    /**
     * 第2步界面
     */
    public BaseGuideFragment fragment2;

    /**
     * Whether the school is public, between the scale and the last step.
     */
    public BaseGuideFragment fragment3;

    /**
     * 第3步界面
     */
    public BaseGuideFragment fragment4;

    /**
     * 当期步骤
     */
    public int currentStep;

    /**
     * Shared selection returned by getSelectedSchool; created once and not reassigned in this
     * class, so every caller gets the same instance.
     */
    public SchoolBean schoolBean = new SchoolBean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_guide_create_activity);
        initViews();
        // 默认显示第1步界面
        showFirstStep();
    }

    public final void initViews() {
        backImage = findViewById(IdRes.iv_back);
        backImage.setOnClickListener(this);

        guideView1 = findViewById(IdRes.guide_view1);
        guideView1.setOnClickListener(this);

        guideView2 = findViewById(IdRes.guide_view2);
        guideView2.setOnClickListener(this);

        guideView3 = findViewById(IdRes.guide_view3);
        guideView3.setOnClickListener(this);
    }

    /**
     * 显示第一步骤内容
     */
    public final void showFirstStep() {
        goToStep(0, true);
    }

    /**
     * 步骤指示切换
     *
     * @param instant  true 直接进入
     *                 false 经过GuideView状态判断
     */
    public final void goToStep(int position, boolean instant) {
        // instant skips the readiness check and also checks the tab; the other path never calls
        // setChecked and only switches content when the tab is ready.
        if (instant) {
            checkGuideView(position);
            showFragment(position);
        } else {
            GuideView guideView = getGuideViewByIndex(position);
            // An index outside 0 to 2 yields a null view here, so a tap path with such an index
            // changes nothing.
            if (guideView != null && guideView.isReady()) {
                showFragment(position);
            }
        }
    }

    public final GuideView getGuideViewByIndex(int index) {
        if (index == 0) {
            return guideView1;
        } else if (index == 1) {
            return guideView2;
        } else if (index == 2) {
            return guideView3;
        } else {
            return null;
        }
    }

    public final void showFragment(int position) {
        // Stored first so onBackPressed knows which step is on screen.
        this.currentStep = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Each branch adds its fragment only on the first visit and reuses it afterwards, so a
        // step keeps its state when revisited; the other two are hidden in the same transaction.
        if (position == 0) {
            if (fragment1 == null) {
                fragment1 = new GuideCreateFragment1();
                transaction.add(IdRes.frame_content, fragment1);
            }
            showFragment(transaction, fragment1);
            hideFragment(transaction, fragment2);
            hideFragment(transaction, fragment3);
            hideFragment(transaction, fragment4);
        } else if (position == 1) {
            if (fragment2 == null) {
                fragment2 = new GuideCreateFragment2();
                transaction.add(IdRes.frame_content, fragment2);
            }
            showFragment(transaction, fragment2);
            hideFragment(transaction, fragment1);
            hideFragment(transaction, fragment3);
            hideFragment(transaction, fragment4);
        } else if (position == 2) {
            // The scale step goes on to step 2 and the public step to step 3.
            if (fragment3 == null) {
                fragment3 = new GuideCreateFragment3();
                transaction.add(IdRes.frame_content, fragment3);
            }
            showFragment(transaction, fragment3);
            hideFragment(transaction, fragment1);
            hideFragment(transaction, fragment2);
            hideFragment(transaction, fragment4);
        } else if (position == 3) {
            if (fragment4 == null) {
                // The step-3 variant is fixed the first time step 3 is shown; a later change of
                // isCreateSchoolEnabled keeps the fragment already created.
                fragment4 = UserSession.getInstance().isCreateSchoolEnabled() ? new GuideCreateFragment4x() : new GuideCreateFragment4();
                transaction.add(IdRes.frame_content, fragment4);
            }
            showFragment(transaction, fragment4);
            hideFragment(transaction, fragment1);
            hideFragment(transaction, fragment2);
            hideFragment(transaction, fragment3);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, accepting that such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public final void checkGuideView(int position) {
        GuideView guideView = getGuideViewByIndex(position);
        if (guideView != null) {
            guideView.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.iv_back) {
            onBackPressed();
        } else if (id == IdRes.guide_view1) {
            goToStep(0, false);
        } else if (id == IdRes.guide_view2) {
            goToStep(1, false);
        } else if (id == IdRes.guide_view3) {
            goToStep(2, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back and iv_back land here: from step 2 to step 1, from step 1 to step
        // 0, each instantly; only at step 0 does the default back close the activity.
        if (currentStep > 0) {
            goToStep(currentStep - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause under the same id and name, so each visible period
        // is measured.
        EventTracker.getInstance().trackPageStart("024002", "GuideCreateActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().trackPageEnd("024002", "GuideCreateActivity", null);
    }

    @Override
    public void setSchoolIndex(int index) {
        // Goes through the instant path, so the chosen step opens even if its tab is not ready,
        // and its tab is checked.
        goToStep(index, true);
    }

    @Override
    public SchoolBean getSelectedSchool() {
        return schoolBean;
    }

    @Override
    public void initView() {
    }
}
