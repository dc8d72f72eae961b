/*
 * Shows the pre-login guide: an image banner cycling five pictures, a second banner showing the
 * matching titles, and three buttons for login, browsing the default public campus, or creating or
 * joining a school. onCreate binds the views, fills both banners and then opens a privacy dialog
 * over them. The image banner drives the title banner through onPageSelected, and auto-looping
 * stops once the last image is reached. Agreeing in the dialog clears the first-guide flag and
 * resumes app initialization. Refusing once shows a shorter notice, and refusing again finishes
 * the activity.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import host.resource.DrawableRes2;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.route.school.BridgeHolder;
import app.host.privacy.PrivacyAgreement;
import app.host.module.main.startup.AppInitializer;
import app.ui.dialog.ConfirmDialogBuilder;
import app.host.module.main.widget.banner.listener.PageChangeListener;

import com.huawei.android.klt.compre.banner.Banner;
import com.huawei.android.klt.compre.banner.indicator.CircleIndicator;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.login.adapter.GuideAdapter;
import com.huawei.android.klt.login.adapter.GuideIndicatorAdapter;
import com.huawei.android.klt.school.ui.CheckDefaultPublicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录之前首页引导界面
 */
public class GuideActivity extends BaseActivity implements PageChangeListener, View.OnClickListener {

    /**
     * Image banner and the only page-change source; each selected position is copied into
     * indicatorBanner, and its loop is stopped on the last page.
     */
    public Banner guideBanner;
    /**
     * Title banner that follows guideBanner; looping is turned off for it in initViews, and its
     * page is set only from onPageSelected.
     */
    public Banner indicatorBanner;

    // 登录
    public TextView tvLogin;

    // 看看
    public FrameLayout tvLook;

    // 创建或加入
    public TextView tvCreateJoin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_guide_activity);
        // Views must be bound before initGuideImages uses guideBanner and indicatorBanner, or those
        // fields are still null; the dialog is shown last so it sits over the filled guide.
        initViews();
        initGuideImages();
        showPrivacyDialog();
    }

    public final void initViews() {
        guideBanner = findViewById(IdRes.banner);
        indicatorBanner = findViewById(IdRes.indicator);
        indicatorBanner.setLoopEnabled(false);

        tvLogin = findViewById(IdRes.fl_login);
        tvLogin.setOnClickListener(this);

        tvLook = findViewById(IdRes.tv_have_look);
        tvLook.setOnClickListener(this);

        tvCreateJoin = findViewById(IdRes.tv_create_join);
        tvCreateJoin.setOnClickListener(this);
    }

    /**
     * 用图片的方式来显示引导页
     */
    public final void initGuideImages() {

        // Images and titles are paired by index, so both lists must keep the same length and
        // order: image 2 shown in guideBanner means title 2 is set in indicatorBanner.
        List<Integer> imgList = new ArrayList<>();
        imgList.add(DrawableRes2.host_guide_01);
        imgList.add(DrawableRes2.host_guide_02);
        imgList.add(DrawableRes2.host_guide_03);
        imgList.add(DrawableRes2.host_guide_04);
        imgList.add(DrawableRes2.host_guide_05);

        List<Integer> titleList = new ArrayList<>();
        titleList.add(HostStringRes.host_guide_01);
        titleList.add(HostStringRes.host_guide_02);
        titleList.add(HostStringRes.host_guide_03);
        titleList.add(HostStringRes.host_guide_04);
        titleList.add(HostStringRes.host_guide_05);

        setupBanners(imgList, titleList);
    }

    /**
     * 初始化Banner
     */
    public final void setupBanners(List<Integer> imgRes, List<Integer> titleRes) {
        GuideAdapter bannerAdapter = new GuideAdapter(this, imgRes);
        guideBanner.setAdapter(bannerAdapter);
        guideBanner.setIndicator(new CircleIndicator(this));
        // Registering this activity as listener is what keeps the title banner and the loop stop
        // in step with the images.
        guideBanner.addOnPageChangeListener(this);

        GuideIndicatorAdapter indicatorAdapter = new GuideIndicatorAdapter(this, titleRes);
        indicatorBanner.setAdapter(indicatorAdapter);
        indicatorBanner.setIndicatorStyle(Gravity.BOTTOM, 0, 0.825f);

        // Auto-loop runs only until onPageSelected reaches the last page, so the guide plays
        // through once and rests on the final image.
        guideBanner.setAutoLoop(true);
        guideBanner.startLoop();
    }

    public final void startDefaultPublicActivity() {
        Intent intent = new Intent(this, CheckDefaultPublicActivity.class);
        startActivity(intent);
    }

    public final void startCreateActivity() {
        Intent intent = new Intent(this, GuideCreateActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // The same index goes to the title banner; with five pages, positions 0 to 4 map straight
        // onto the five titles.
        indicatorBanner.setCurrentItem(position);

        // The last index is getItemCount() - 1: with five images, reaching position 4 stops the
        // loop and turns auto-loop off, so the banner stays on the final page instead of cycling
        // on.
        if (position == guideBanner.getItemCount() - 1) {
            guideBanner.stopLoop();
            guideBanner.setAutoLoop(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each button opens its target first and then records a tracking event tagged with the
        // clicked view; any other id does nothing.
        int id = v.getId();
        if (id == IdRes.fl_login) {
            BridgeHolder.getNavigator().openLogin(this, null, true);
            EventTracker.getInstance().track("024001", v);
        } else if (id == IdRes.tv_have_look) {
            startDefaultPublicActivity();
            EventTracker.getInstance().track("024003", v);
        } else if (id == IdRes.tv_create_join) {
            startCreateActivity();
            EventTracker.getInstance().track("024002", v);
        }
    }

    /**
     * 显示隐私弹窗
     */
    public final void showPrivacyDialog() {
        // The dialog has two stages on the same builder: first the long statement with disagree
        // and agree, then, after disagree, the short statement with exit and agree-and-continue.
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
        dialogBuilder.setTitleText(getString(HostStringRes.host_statement_tips_title));

        // 显示内容
        PrivacyAgreement.applyLinkStyle(dialogBuilder.getContentEditText());
        dialogBuilder.setContent(
                PrivacyAgreement.buildTipsText(this,
                        getString(HostStringRes.host_statement_long_tips_part1),
                        getString(HostStringRes.host_statement_long_tips_part2))
        );

        // The first disagree does not exit; the handler rewrites the content and both buttons of
        // the open dialog, giving the user a second choice.
        dialogBuilder.setNegativeButton(getString(HostStringRes.host_statement_tips_notagree),
                (dialog, which) -> {
                    // 显示简短内容
                    EventTracker.getInstance().track("120404", dialogBuilder.getNegativeButton());
                    dialogBuilder.setContent(PrivacyAgreement.buildTipsText(GuideActivity.this,
                            getString(HostStringRes.host_statement_short_tips_part1),
                            getString(HostStringRes.host_statement_short_tips_part2))
                    );

                    // 取消按钮显示退出功能
                    dialogBuilder.setNegativeButton(getString(HostStringRes.host_statement_tips_exit),
                            (dialog1, which1) -> {
                                // 退出应用
                                EventTracker.getInstance().track("120405", dialogBuilder.getNegativeButton());
                                // The dialog is dismissed before finish(), and only finish() is
                                // called, so just this activity closes.
                                dialogBuilder.dismiss();
                                finish();
                            });
                    // 确定按钮显示继续使用功能
                    dialogBuilder.setPositiveButton(getString(HostStringRes.host_statement_tips_agree_go),
                            (dialog1, which1) -> {
                                // 继续初始化应用
                                dialogBuilder.dismiss();
                                // Same order as the first-stage agree: the first-guide flag is
                                // cleared before continueInit runs.
                                PrivacyAgreement.setFirstGuide(false);
                                EventTracker.getInstance().track("120406", dialogBuilder.getPositiveButton());
                                AppInitializer.getInstance().continueInit();
                            });
                });
        dialogBuilder.setPositiveButton(
                getString(HostStringRes.host_statement_tips_agree),
                (dialog, which) -> {
                    // 继续初始化应用
                    dialogBuilder.dismiss();
                    // Agreeing at the first stage clears the first-guide flag, tracks the tap and
                    // only then calls continueInit.
                    PrivacyAgreement.setFirstGuide(false);
                    EventTracker.getInstance().track("120401", dialogBuilder.getPositiveButton());
                    AppInitializer.getInstance().continueInit();
                }
        );
        dialogBuilder.show();
        // Set straight after show(), whichever button the user later presses.
        PrivacyAgreement.dialogShown = true;
    }
}
