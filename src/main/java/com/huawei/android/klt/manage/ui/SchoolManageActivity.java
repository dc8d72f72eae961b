/*
 * Runs the school management screen. It shows a header with the school's name, logo and equity
 * tier, member and content counts, a data-center summary and shortcut items, and it routes taps to
 * other screens. initViews binds the views. initView wires several view models whose LiveData
 * results (equity details, permissions, stats, sync status, review count, agreement state) arrive
 * later and update those views. initData starts the first school and data-center loads.
 * Member-related taps go through a quota check and resume in its observer. Boolean preferences
 * decide whether tips, the video card and the guide popups are shown, and the static syncStatus
 * holds the member sync state across instances.
 */
package com.huawei.android.klt.manage.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import app.common.android.host.equity.DecimalUtils;
import app.common.android.host.equity.EquityVersionUtils;
import app.common.android.host.equity.JoinReviewRouter;
import app.school.SchoolListHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.AgreementDialog;
import host.route.widget.permission.LoginChecker;
import app.host.shared.base.ui.web.util.JsCallbacks;
import c.g.a.b.member.dialog.UpperLimitDialog;
import host.popup.SchoolGuidePopup;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.data.bean.member.MemberSmsUpperLimitBean;
import com.huawei.android.klt.data.bean.member.MemberUpperLimitBean;
import com.huawei.android.klt.data.bean.school.JoinReViewCountBean;
import com.huawei.android.klt.data.bean.school.SchoolConfigBean;
import com.huawei.android.klt.data.bean.school.SchoolConfigData;
import com.huawei.android.klt.data.bean.school.SchoolDataCenterBean;
import com.huawei.android.klt.data.bean.school.SchoolEquityDetailsBean;
import com.huawei.android.klt.data.bean.school.SchoolStatsData;
import com.huawei.android.klt.data.bean.school.SyncStatusBean;
import com.huawei.android.klt.data.bean.school.SyncStatusData;
import com.huawei.android.klt.mivovex.ui.MivoVexListActivity;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.manage.viewmodel.EquityViewModel;
import com.huawei.android.klt.manage.viewmodel.ReViewCountViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;
import com.huawei.android.klt.school.adapter.SchoolInfoPagerAdapter;
import com.huawei.android.klt.school.ui.SchoolDetailActivity;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.view.custom.SchoolManageItemView;
import com.huawei.android.klt.widget.bean.PermissionBean;
import com.huawei.android.klt.widget.custom.CircleImageView;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * One OnClickListener serves every clickable view on the screen; onClick and onManageItemClick
 * dispatch by view id.
 */
public class SchoolManageActivity extends BaseMvvmActivity implements View.OnClickListener {
    // 0: not loaded yet, 1: sync finished, 2: sync not finished
    public static int syncStatus;
    public SchoolManageItemView memberJoinReviewArrow;
    public RelativeLayout groupCountContainer;
    public TextView groupPersonCountText;
    public View groupCountDot;
    public RelativeLayout personCountContainer;
    public TextView personCountText;
    public View personCountDot;
    public RelativeLayout inActiveCountContainer;
    public TextView schoolUserCount;
    public TextView courseCountText;
    public TextView examCountText;
    public TextView knowledgeCountText;
    public TextView mivoVex;
    public ViewPager2 viewPager;
    /**
     * A new adapter is created and set on the pager each time equity details arrive, so this
     * always refers to the latest one.
     */
    public SchoolInfoPagerAdapter schoolPagerAdapter;
    /**
     * Obtained in onCreate and used only by copySchoolLink to place the invite link on the
     * clipboard.
     */
    public ClipboardManager clipboardManager;
    public SchoolManageViewModel schoolManageViewModel;
    public SchoolDetailViewModel schoolSdkViewModel;
    public ReViewCountViewModel countViewModel;
    public EquityViewModel equityViewModel;
    public ImageView headImage;
    public ConstraintLayout vSchoolInfoContainer;
    public ImageView imgExperienceVersion;
    public TextView tvExperienceVersion;
    public TextView tvCenterTitle;
    public ImageView imgMasonry;
    public LinearLayout llVersion;
    public TextView dataCenterStudyText;
    public TextView dataCenterCompletionText;
    public TextView dataCenterPassText;
    public LinearLayout dataCenterLayout;
    public ScrollView scrollView;
    public MemberViewModel memberViewModel;
    public View statusBarView;
    /**
     * Becomes true when the launching intent carries a positive numeric "data" extra. Nothing in
     * this class sets it back to false, and it only affects which back control is shown.
     */
    public boolean hasPendingData;
    public ImageView backImage;
    /**
     * Stays null until a successful school config result arrives, so video taps before then do
     * nothing.
     */
    public SchoolConfigBean schoolConfigBean;
    public TextView backText;
    public AgreementDialog serviceAgreementDialog;
    public TextView switchSchoolText;
    public AgreementDialog cancelAgreementDialog;
    public CardView video;
    /**
     * Equity tier string from the latest equity details. It is null until they load, and it is
     * then passed in converted form to the purchase screen.
     */
    public String equityVersion;
    public ConstraintLayout videoContainer;
    /**
     * Last permission result with a non-empty data list. The "more" row checks it before opening
     * the school detail screen.
     */
    public PermissionBean schoolPermissionBean;
    public ImageView videoCloseImg;
    public LinearLayout equityCenterCardView;
    public TextView goPortalText;
    public CardView dataCenterCard;
    public CircleImageView schoolLogoImage;
    public CardView memberManagerCardView;
    public TextView schoolNameText;
    public LinearLayout resourceManagerCardView;
    public TextView schoolOpenStatus;
    public View resourceManagerLine;
    public TextView upperLimitDate;
    public Space resourceSpace;
    public TextView descText;
    public ImageView editImg;
    public TextView sonSchool;
    public LinearLayout resourceTipsLayout;
    public ImageView resourceTipsCloseImg;
    public SchoolManageItemView memberGroupArrow;
    public SchoolManageItemView addMemberArrow;
    public SchoolManageItemView advancedArrow;
    public SchoolManageItemView mivoVexArrow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the window is styled and before this class binds views or loads data.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // getWindow can return null, so the status bar styling is skipped rather than failing.
        if (window != null) {
            StatusBarUtils.setTransparentStatusBar(window);
            StatusBarUtils.setLightStatusBarIcon(window);
        }
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The layout must be set before initViews, because every findViewById lookup below depends
        // on it.
        setContentView(LayoutRes.host_school_manage_activity);
        // initViews has to run before initData, because initData and initTips change the
        // visibility of views bound here. initData also needs schoolSdkViewModel and
        // schoolManageViewModel, which initView assigns.
        initViews();
        initData();
    }

    public final void initData() {
        String data = getIntent().getStringExtra("data");
        // Non-numeric or missing extras count as 0. For example, "3" gives 3, so hasPendingData
        // becomes true, while null or "abc" gives 0 and leaves the flag unchanged.
        int number = StringUtils.isNumeric(data) ? NumberFormatUtils.parseInt(data) : 0;
        if (number > 0) {
            this.hasPendingData = true;
        }
        // When the flag is set, the text back control replaces the icon. Both controls finish the
        // activity in onClick.
        if (this.hasPendingData) {
            this.backImage.setVisibility(View.GONE);
            this.backText.setVisibility(View.VISIBLE);
        }
        // Each new screen starts from "not loaded", so a result from an earlier instance is not
        // reused before fetchSyncStatus answers.
        syncStatus = 0;
        initTips();
        // Results arrive through the schoolLiveData and schoolDataCenterLiveData observers
        // registered in observeViewModels.
        this.schoolSdkViewModel.loadSchoolDetail(SchoolManager.getInstance().getSchoolId());
        this.schoolManageViewModel.fetchDataCenter();
    }

    public final void initTips() {
        // For these two school id cases the member items start hidden. onSchoolLoaded and
        // onSyncStatusLoaded may show them again later.
        if (SchoolListHelper.isSecondMaxSchoolId() || SchoolListHelper.isMaxSchoolId()) {
            setMemberItemsVisible(false);
        }
        // The default of true means a first visit shows the video card. hideVideo stores false so
        // the card stays hidden on later visits.
        boolean isShowVideo = PreferenceUtils.getBoolean("preferences_klt", "school_manage_show_video", true);
        // The card is never shown in trial mode, whatever the preference says.
        if (!AppConfig.isTrialVersion() && isShowVideo) {
            this.video.setVisibility(View.VISIBLE);
        }
        boolean isShowResourceTips = PreferenceUtils.getBoolean("preferences_klt", "school_manage_show_resource_tips", true);
        if (isShowResourceTips) {
            this.resourceTipsLayout.setVisibility(View.VISIBLE);
        }
        boolean isShowHotTip = PreferenceUtils.getBoolean("preferences_klt", "school_manage_show_workbench_hot", true);
        if (isShowHotTip) {
            this.advancedArrow.setHotVisible(true);
        }
        // The config fetch depends only on the preference, not on trial mode. Its result supplies
        // the video URL and name used by onVideoClick.
        if (isShowVideo) {
            this.schoolManageViewModel.fetchSchoolConfig();
        }
    }

    /**
     * Shows or hides the add-member item, and the limited version forces it hidden regardless of
     * the argument.
     */
    public final void setMemberItemsVisible(boolean visible) {
        this.memberGroupArrow.setDividerVisible(visible);
        this.addMemberArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (AppConfig.isLimitedVersion()) {
            this.addMemberArrow.setVisibility(View.GONE);
        }
        // Recomputes both dividers from the final visibilities, so it overrides the divider value
        // set at the start of this method.
        updateDividerVisibility();
    }

    public final void initViews() {
        this.scrollView = (ScrollView) findViewById(IdRes.scrollView);
        this.statusBarView = findViewById(IdRes.status_bar);
        // Sizes the placeholder view to the height StatusBarUtils reports for the status bar, so
        // the header content sits below it.
        adjustStatusBarHeight();
        this.tvCenterTitle = (TextView) findViewById(IdRes.tv_center_title);
        this.backImage = (ImageView) findViewById(IdRes.iv_back);
        this.backImage.setOnClickListener(this);
        this.backText = (TextView) findViewById(IdRes.tv_back);
        this.backText.setOnClickListener(this);
        this.switchSchoolText = (TextView) findViewById(IdRes.tv_switch);
        this.switchSchoolText.setOnClickListener(this);
        // Switching schools is not offered in trial or limited builds.
        if (AppConfig.isTrialVersion() || AppConfig.isLimitedVersion()) {
            this.switchSchoolText.setVisibility(View.GONE);
        }
        this.video = (CardView) findViewById(IdRes.cv_school_video);
        this.videoContainer = (ConstraintLayout) findViewById(IdRes.cl_school_video);
        this.videoContainer.setOnClickListener(this);
        this.videoCloseImg = (ImageView) findViewById(IdRes.iv_video_close);
        this.videoCloseImg.setOnClickListener(this);
        this.goPortalText = (TextView) findViewById(IdRes.tv_go_portal);
        this.goPortalText.setOnClickListener(this);
        // This row is not kept in a field. Its taps reach onManageItemClick, which checks the
        // SCHOOL_INFO permission first.
        findViewById(IdRes.ll_school_more).setOnClickListener(this);
        this.schoolLogoImage = (CircleImageView) findViewById(IdRes.iv_school_logo);
        this.schoolNameText = (TextView) findViewById(IdRes.tv_school_name);
        this.schoolOpenStatus = (TextView) findViewById(IdRes.tv_school_open_status);
        this.upperLimitDate = (TextView) findViewById(IdRes.tv_school_upper_limit);
        this.descText = (TextView) findViewById(IdRes.tv_school_desc);
        this.sonSchool = (TextView) findViewById(IdRes.tv_school_child);
        this.resourceTipsLayout = (LinearLayout) findViewById(IdRes.ll_resource_tips);
        this.resourceTipsCloseImg = (ImageView) findViewById(IdRes.iv_resource_tips);
        this.resourceTipsCloseImg.setOnClickListener(this);
        this.memberGroupArrow = (SchoolManageItemView) findViewById(IdRes.item_member_group);
        this.memberGroupArrow.setOnClickListener(this);
        this.addMemberArrow = (SchoolManageItemView) findViewById(IdRes.item_add_member);
        this.addMemberArrow.setOnClickListener(this);
        // The limited version hides the add-member item at bind time. setMemberItemsVisible and
        // applyPermission apply the same rule again when they change its visibility.
        if (AppConfig.isLimitedVersion()) {
            this.addMemberArrow.setVisibility(View.GONE);
        }
        this.advancedArrow = (SchoolManageItemView) findViewById(IdRes.item_advanced_feature);
        this.equityCenterCardView = (LinearLayout) findViewById(IdRes.card_equity_center);
        this.dataCenterCard = (CardView) findViewById(IdRes.card_data_center);
        this.memberManagerCardView = (CardView) findViewById(IdRes.card_member_manager);
        this.resourceManagerCardView = (LinearLayout) findViewById(IdRes.card_resource_manager);
        this.resourceManagerLine = findViewById(IdRes.view_resource_line);
        this.resourceSpace = (Space) findViewById(IdRes.view_resource_space);
        // In the limited version the advanced item gets no click listener as well as being hidden,
        // so it can never reach onAdvanced.
        if (AppConfig.isLimitedVersion()) {
            this.advancedArrow.setVisibility(View.GONE);
        } else {
            this.advancedArrow.setOnClickListener(this);
        }
        // Binds the member, count and equity views. They must exist before updateDividerVisibility
        // reads the member item visibilities.
        bindMemberViews();
        this.editImg = (ImageView) findViewById(IdRes.img_school_edit_icon);
        updateDividerVisibility();
    }

    /**
     * Binds the member section, count badges, equity header and data-center views, and sets this
     * activity as click listener on the tappable ones.
     */
    public final void bindMemberViews() {
        this.mivoVexArrow = (SchoolManageItemView) findViewById(IdRes.item_learning_map);
        this.mivoVexArrow.setOnClickListener(this);
        this.memberJoinReviewArrow = (SchoolManageItemView) findViewById(IdRes.item_member_join_review);
        this.memberJoinReviewArrow.setOnClickListener(this);
        if (AppConfig.isLimitedVersion()) {
            this.memberJoinReviewArrow.setVisibility(View.GONE);
        }
        this.groupCountContainer = (RelativeLayout) findViewById(IdRes.rl_group_count);
        this.groupCountContainer.setOnClickListener(this);
        this.groupPersonCountText = (TextView) findViewById(IdRes.tv_group_count);
        this.groupCountDot = findViewById(IdRes.dot_group);
        this.personCountContainer = (RelativeLayout) findViewById(IdRes.rl_member_count);
        this.personCountContainer.setOnClickListener(this);
        this.personCountText = (TextView) findViewById(IdRes.tv_member_count);
        this.personCountDot = findViewById(IdRes.dot_member);
        this.inActiveCountContainer = (RelativeLayout) findViewById(IdRes.rl_inactive_count);
        this.inActiveCountContainer.setOnClickListener(this);
        this.schoolUserCount = (TextView) findViewById(IdRes.tv_inactive_count);
        this.courseCountText = (TextView) findViewById(IdRes.tv_course_count);
        this.examCountText = (TextView) findViewById(IdRes.tv_exam_count);
        this.knowledgeCountText = (TextView) findViewById(IdRes.tv_knowledge_count);
        this.mivoVex = (TextView) findViewById(IdRes.tv_map_count);
        this.viewPager = (ViewPager2) findViewById(IdRes.viewPager2);
        // The equity purchase entry is not stored in a field. onManageItemClick handles it by id.
        findViewById(IdRes.ll_equity_purchases).setOnClickListener(this);
        this.headImage = (ImageView) findViewById(IdRes.iv_head);
        this.vSchoolInfoContainer = (ConstraintLayout) findViewById(IdRes.cl_school_info_introduction);
        this.imgExperienceVersion = (ImageView) findViewById(IdRes.imgVersionIcon);
        this.tvExperienceVersion = (TextView) findViewById(IdRes.tvVersionName);
        this.imgMasonry = (ImageView) findViewById(IdRes.imgMasonry);
        this.llVersion = (LinearLayout) findViewById(IdRes.llVersion);
        this.dataCenterStudyText = (TextView) findViewById(IdRes.tvDataCenterStudy);
        this.dataCenterCompletionText = (TextView) findViewById(IdRes.tvDataCenterCompletionRate);
        this.dataCenterPassText = (TextView) findViewById(IdRes.tvDataCenterPassRate);
        this.dataCenterLayout = (LinearLayout) findViewById(IdRes.ll_school_data_center);
        this.dataCenterLayout.setOnClickListener(this);
    }

    /**
     * Each divider is shown only when an item below it is visible. For example, if add-member is
     * hidden and join-review is visible, both dividers show. If both are hidden, both dividers
     * hide.
     */
    public final void updateDividerVisibility() {
        if (this.addMemberArrow.getVisibility() == View.VISIBLE || this.memberJoinReviewArrow.getVisibility() == View.VISIBLE) {
            this.memberGroupArrow.setDividerVisible(true);
        } else {
            this.memberGroupArrow.setDividerVisible(false);
        }
        if (this.memberJoinReviewArrow.getVisibility() == View.VISIBLE) {
            this.addMemberArrow.setDividerVisible(true);
        } else {
            this.addMemberArrow.setDividerVisible(false);
        }
    }

    public final void adjustStatusBarHeight() {
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams param = this.statusBarView.getLayoutParams();
        param.height = height;
        this.statusBarView.setLayoutParams(param);
    }

    /**
     * Back controls close the screen. The switch, video and portal actions are handled here, and
     * every other id goes to onManageItemClick.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon and back text both skip the whole branch and reach finish() at the end.
        if (id != IdRes.iv_back && id != IdRes.tv_back) {
            if (id != IdRes.tv_switch) {
                if (id == IdRes.iv_video_close) {
                    hideVideo();
                    EventTracker.getInstance().trackClick("021711", view);
                    return;
                } else if (id == IdRes.cl_school_video) {
                    onVideoClick();
                    EventTracker.getInstance().trackClick("021709", view);
                    return;
                } else if (id == IdRes.tv_go_portal) {
                    // Rapid repeated taps are dropped, so the main page is not opened twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    openPortal();
                    EventTracker.getInstance().trackClick("021710", view);
                    return;
                } else {
                    // Remaining ids are handled in onManageItemClick, which applies its own
                    // fast-click guard.
                    onManageItemClick(view);
                    return;
                }
            } else if (ClickUtils.isFastClick()) {
                return;
            } else {
                switchSchool();
                EventTracker.getInstance().trackClick("021707", view);
                return;
            }
        }
        finish();
    }

    /**
     * Handles the detail, tip, member, advanced, map list, equity and data-center taps after a
     * fast-click guard. Ids it does not recognise are ignored.
     */
    public final void onManageItemClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        // The array holds boxed Integers, so Arrays.asList yields a List<Integer> and contains
        // works with the autoboxed id. An int[] would become a single-element list.
        Integer[] clickActions = {IdRes.rl_group_count, IdRes.rl_member_count, IdRes.rl_inactive_count, IdRes.item_member_group, IdRes.item_add_member, IdRes.item_member_join_review};
        if (id == IdRes.ll_school_more) {
            // The permission helper returns a View visibility value, so 0 (View.VISIBLE) means the
            // user may open the school details.
            if (LoginChecker.getPermissionVisibility(this.schoolPermissionBean, "SCHOOL_INFO") == 0) {
                openDetail();
                EventTracker.getInstance().trackClick("021701", view);
            }
        } else if (id == IdRes.iv_resource_tips) {
            hideResourceTips();
        } else if (Arrays.asList(clickActions).contains(id)) {
            // Member taps do not navigate directly. The view travels with the SMS quota request
            // and comes back through onSmsUpperLimitChecked, which then calls onMemberItemClick.
            this.memberViewModel.checkSmsUpperLimit(view);
        } else if (id == IdRes.item_advanced_feature) {
            onAdvanced();
        } else if (id == IdRes.item_learning_map) {
            openMivoVexList();
        } else if (id == IdRes.ll_equity_purchases) {
            openEquityPurchase(view);
        } else if (id == IdRes.ll_school_data_center) {
            openDataCenter(view);
        }
    }

    /**
     * Reached only after the SMS quota check passes. It performs the navigation that belongs to
     * the original member view.
     */
    public final void onMemberItemClick(View view) {
        int id = view.getId();
        if (id == IdRes.rl_group_count) {
            openManage();
            // Recording the click lets a later stats refresh clear the unread dot.
            // fetchSchoolStats runs again on every onResume.
            this.schoolManageViewModel.markGroupClicked();
            EventTracker.getInstance().trackClick("021714", view);
        } else if (id == IdRes.rl_member_count) {
            openManage();
            this.schoolManageViewModel.markMemberClicked();
            EventTracker.getInstance().trackClick("021715", view);
        } else if (id == IdRes.rl_inactive_count) {
            openInactive();
            EventTracker.getInstance().trackClick("021716", view);
        } else if (id == IdRes.item_member_group) {
            openManage();
            EventTracker.getInstance().trackClick("021702", view);
        } else if (id == IdRes.item_add_member) {
            // Adding a member needs a second check, on the member count limit. Its result goes to
            // onMemberUpperLimitChecked, which opens the invite screen or a limit dialog.
            this.memberViewModel.checkMemberUpperLimit();
        } else if (id == IdRes.item_member_join_review) {
            openCheck();
            EventTracker.getInstance().trackClick("021720", view);
        }
    }

    /**
     * Passes the current tier, converted by EquityVersionUtils, so the purchase screen knows the
     * starting version. It may be null if equity details have not loaded yet.
     */
    public final void openEquityPurchase(View view) {
        Intent intent = new Intent(this, EquityPurchasesActivity.class);
        intent.putExtra("currentVersion", EquityVersionUtils.toVersionParam(this.equityVersion));
        startActivity(intent);
        EventTracker.getInstance().trackClick("021718", view);
    }

    /**
     * The first tap permanently clears the "hot" badge by storing false under the key initTips
     * reads.
     */
    public final void onAdvanced() {
        this.advancedArrow.setHotVisible(false);
        PreferenceUtils.putBoolean("preferences_klt", "school_manage_show_workbench_hot", false);
        // Trial builds copy the invite link and show a toast instead of opening
        // AdvancedFeatureActivity.
        if (AppConfig.isTrialVersion()) {
            copySchoolLink();
            return;
        }
        startActivity(new Intent(this, AdvancedFeatureActivity.class));
    }

    public final void switchSchool() {
        startActivity(new Intent(this, SwitchManageActivity.class));
    }

    public final void openDetail() {
        startActivity(new Intent(this, SchoolDetailActivity.class));
    }

    /**
     * Does nothing until onSchoolConfigLoaded has stored a config, so early taps are ignored.
     */
    public final void onVideoClick() {
        SchoolConfigBean bean = this.schoolConfigBean;
        if (bean != null) {
            BridgeHolder.getNavigator().startPlayer(this, bean.videoUrl, bean.videoName);
        }
    }

    public final void openMivoVexList() {
        startActivity(new Intent(this, MivoVexListActivity.class));
    }

    public final void openDataCenter(View view) {
        // The URL is the configured web base, the "/istats/#/home" route and a language query
        // parameter built from the default locale code.
        JsCallbacks.openWebUrl(this, AppConfig.getWebBaseUrl() + "/istats/#/home?sxz-lang=" + LanguageUtils.getDefaultLocaleCode(), false, false);
        EventTracker.getInstance().trackClick("021719", view);
    }

    public final void openPortal() {
        RouteUtils.openMainPage(this);
    }

    public final void hideResourceTips() {
        // Storing false makes initTips keep the tips hidden on later visits.
        this.resourceTipsLayout.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("preferences_klt", "school_manage_show_resource_tips", false);
    }

    public final void hideVideo() {
        // Storing false keeps the video card hidden and also stops initTips from fetching the
        // school config next time.
        this.video.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("preferences_klt", "school_manage_show_video", false);
    }

    public final void copySchoolLink() {
        // The invite link comes from AppConfig, and a toast confirms the copy.
        String schoolShareLink = AppConfig.getInviteLink();
        this.clipboardManager.setPrimaryClip(ClipData.newPlainText("text", schoolShareLink));
        RouteUtils.showToast(this, StringRes.host_copy_link_tips2);
    }

    public final void openManage() {
        startActivity(new Intent(this, MemberGroupActivity.class));
    }

    public final void openInactive() {
        startActivity(new Intent(this, InactiveMemberActivity.class));
    }

    public final void openInvite() {
        startActivity(new Intent(this, InviteHomeActivity.class));
    }

    public final void openCheck() {
        // Passes the raw static state (0 not loaded, 1 finished, 2 not finished) to the review
        // router.
        JoinReviewRouter.openReview(this, syncStatus);
    }

    @Override
    public void initView() {
        (this.equityViewModel = getViewModel(EquityViewModel.class)).schoolEquityDetailsLiveData.observe(this, this::onEquityDetailsLoaded);
        this.equityViewModel.requestSchoolEquity();
        (this.memberViewModel = getViewModel(MemberViewModel.class)).memberUpperLimitLiveData.observe(this, this::onMemberUpperLimitChecked);
        this.memberViewModel.smsUpperLimitLiveData.observe(this, this::onSmsUpperLimitChecked);
        (this.schoolManageViewModel = getViewModel(SchoolManageViewModel.class)).permissionLiveData.observe(this, bean -> {
            if (bean != null) {
                List<PermissionBean.DataDTO> data = bean.data;
                if (data != null && !data.isEmpty()) {
                    onPermissionLoaded(bean);
                }
            }
        });
        this.schoolManageViewModel.fetchPermissionBean();
        // A null config is skipped. Failed responses are reported in onSchoolConfigLoaded.
        this.schoolManageViewModel.schoolConfigLiveData.observe(this, data -> {
            if (data != null) {
                onSchoolConfigLoaded(data);
            }
        });
        observeViewModels();
    }

    /**
     * Results with null data are ignored and leave the header and pager as they were. Otherwise
     * the theme is updated and the pager gets a fresh adapter.
     */
    public final void onEquityDetailsLoaded(SchoolEquityDetailsBean item) {
        if (item != null && item.data != null) {
            updateEquityVersion(item);
            this.schoolPagerAdapter = new SchoolInfoPagerAdapter();
            this.schoolPagerAdapter.setSchoolEquityDetails(item);
            this.viewPager.setAdapter(this.schoolPagerAdapter);
        }
    }

    /**
     * Stores the tier, themes the header for it and writes the member limit or expiry line. The
     * tier is also saved under "school_equity_version" in preferences.
     */
    public final void updateEquityVersion(SchoolEquityDetailsBean item) {
        this.equityVersion = item.data.usingMaxLevelVersionTypePrivilegeType;
        PreferenceUtils.putString("preferences_klt", "school_equity_version", this.equityVersion);
        // The four checks from EquityVersionUtils pick one theme. If the tier matches none, the
        // header keeps its layout defaults, but the limit line below is still written.
        if (EquityVersionUtils.isExperienceVersion(this.equityVersion)) {
            this.headImage.setImageResource(SelectorRes.host_school_info_experience_bg);
            this.vSchoolInfoContainer.setBackgroundResource(SelectorRes.host_school_info_experience_head_bg);
            this.imgExperienceVersion.setBackgroundResource(DrawableRes2.host_school_version_experience);
            this.tvExperienceVersion.setText(getString(StringRes.host_equity_purchases_version_experience));
            this.imgMasonry.setBackgroundResource(DrawableRes2.host_school_masonry_experience);
            this.llVersion.setBackgroundResource(SelectorRes.host_school_equity_experience_bg);
        } else if (EquityVersionUtils.isStandardVersion(this.equityVersion)) {
            this.headImage.setImageResource(SelectorRes.host_school_info_standard_bg);
            this.vSchoolInfoContainer.setBackgroundResource(SelectorRes.host_school_info_standard_head_bg);
            this.imgExperienceVersion.setBackgroundResource(DrawableRes2.host_school_version_standard);
            this.tvExperienceVersion.setText(getString(StringRes.host_equity_purchases_version_standard));
            this.imgMasonry.setBackgroundResource(DrawableRes2.host_school_masonry_standard);
            this.llVersion.setBackgroundResource(SelectorRes.host_school_equity_standard_bg);
        } else if (EquityVersionUtils.isSpecializationVersion(this.equityVersion)) {
            this.headImage.setImageResource(SelectorRes.host_school_info_specialization_bg);
            this.vSchoolInfoContainer.setBackgroundResource(SelectorRes.host_school_info_specialization_head_bg);
            this.imgExperienceVersion.setBackgroundResource(DrawableRes2.host_school_version_specialization);
            this.tvExperienceVersion.setText(getString(StringRes.host_equity_purchases_version_specialization));
            int textColor = Color.parseColor("#AB7808");
            this.tvExperienceVersion.setTextColor(textColor);
            this.tvCenterTitle.setTextColor(textColor);
            this.switchSchoolText.setTextColor(textColor);
            this.imgMasonry.setBackgroundResource(DrawableRes2.host_school_masonry_specialization);
            this.llVersion.setBackgroundResource(SelectorRes.host_school_equity_specialization_bg);
            this.backImage.setImageResource(SelectorRes.host_school_left_specialization_back_auto);
        } else if (EquityVersionUtils.isExclusiveVersion(this.equityVersion)) {
            this.headImage.setImageResource(SelectorRes.host_school_info_esteemed_bg);
            this.vSchoolInfoContainer.setBackgroundResource(SelectorRes.host_school_info_esteemed_head_bg);
            this.imgExperienceVersion.setBackgroundResource(DrawableRes2.host_school_version_esteemed);
            this.tvExperienceVersion.setText(getString(StringRes.host_equity_purchases_version_exclusive));
            this.imgMasonry.setBackgroundResource(DrawableRes2.host_school_masonry_esteemed);
            this.llVersion.setBackgroundResource(SelectorRes.host_school_equity_esteemed_bg);
        }
        String endTime = item.data.endTime;
        // The experience tier shows a member-limit message. Other tiers show the "valid until"
        // text, a space and the formatted end time.
        String limitText = EquityVersionUtils.isExperienceVersion(this.equityVersion) ? getString(StringRes.host_equity_member_upper_number) : getString(StringRes.host_equity_member_valid_until) + " " + EquityVersionUtils.formatEndTime(endTime);
        this.upperLimitDate.setText(limitText);
    }

    /**
     * A null bean, or one not at the limit, opens the invite screen and records a view event. Only
     * a bean at the limit shows the dialog with the maximum member count.
     */
    public final void onMemberUpperLimitChecked(MemberUpperLimitBean bean) {
        if (bean != null && bean.isUpperLimit()) {
            UpperLimitDialog dialog = new UpperLimitDialog(this);
            dialog.setUpperLimitTips(bean.data.maxMemberCount);
            dialog.show();
        } else {
            openInvite();
            EventTracker.getInstance().trackView("021703", SchoolManageActivity.class);
        }
    }

    /**
     * When data is present and in excess, a dialog with the purchase link is shown. Otherwise the
     * stored view is replayed through onMemberItemClick. A bean with null data also proceeds, and
     * a null bean does nothing.
     */
    public final void onSmsUpperLimitChecked(MemberSmsUpperLimitBean bean) {
        if (bean != null && bean.data != null) {
            if (bean.isExcessData()) {
                UpperLimitDialog dialog = new UpperLimitDialog(this);
                dialog.setSchoolInfo(true, bean.data.purchaseLinkageH5);
                dialog.show();
            } else {
                View view = bean.view;
                if (view != null) {
                    onMemberItemClick(view);
                }
            }
        } else if (bean != null) {
            View view = bean.view;
            if (view != null) {
                onMemberItemClick(view);
            }
        }
    }

    /**
     * Saves the permissions through LoginChecker, keeps them for the "more" row check and applies
     * them to the views.
     */
    public final void onPermissionLoaded(PermissionBean item) {
        LoginChecker.savePermission(item);
        this.schoolPermissionBean = item;
        applyPermission(item);
    }

    /**
     * Each card takes its visibility straight from the permission code, with 0 meaning visible.
     * The limited version and the school id checks are applied on top afterwards.
     */
    public final void applyPermission(PermissionBean item) {
        this.equityCenterCardView.setVisibility(LoginChecker.getPermissionVisibility(item, "PRIVILEGE_CENTER"));
        this.dataCenterCard.setVisibility(LoginChecker.getPermissionVisibility(item, "DATA_CENTRE"));
        int memberVisible = LoginChecker.getPermissionVisibility(item, "MEMBERS_MANAGEMENT_MEMBERS_LIST");
        this.memberManagerCardView.setVisibility(memberVisible);
        int resourceVisible = LoginChecker.getPermissionVisibility(item, "INDEX");
        this.resourceManagerCardView.setVisibility(resourceVisible);
        // The separator line and spacer only change when resources are visible. If resources are
        // not visible, they keep their current state.
        if (resourceVisible == 0) {
            this.resourceManagerLine.setVisibility(View.VISIBLE);
            this.resourceSpace.setVisibility(View.GONE);
        }
        // These permission values replace whatever setMemberItemsVisible set earlier. The limited
        // version then forces both items hidden again.
        this.addMemberArrow.setVisibility(LoginChecker.getPermissionVisibility(item, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_ADD_MEMBERS"));
        this.memberJoinReviewArrow.setVisibility(LoginChecker.getPermissionVisibility(item, "MEMBERS_MANAGEMENT_MEMBERS_LIST_MEMBERS_REVIEW_MEMBERS"));
        if (AppConfig.isLimitedVersion()) {
            this.addMemberArrow.setVisibility(View.GONE);
            this.memberJoinReviewArrow.setVisibility(View.GONE);
        }
        updateDividerVisibility();
        this.editImg.setVisibility(LoginChecker.getPermissionVisibility(item, "SCHOOL_INFO"));
        // The guide is offered only for schools outside the two special id cases, and only when
        // the member list is visible, because the guide anchors on member items.
        if (!SchoolListHelper.isSecondMaxSchoolId() && !SchoolListHelper.isMaxSchoolId() && memberVisible == 0) {
            showGuideIfNeeded();
        }
    }

    public final void onSchoolConfigLoaded(SchoolConfigData item) {
        // A failed response shows its message and keeps any earlier config.
        if (!item.isSuccess()) {
            RouteUtils.showPrompt(this, item.getMessage());
            return;
        }
        this.schoolConfigBean = item.data;
    }

    /**
     * Builds a fresh agreement dialog each time. Cancel opens the cancel confirmation, and agree
     * signs the agreement only once the dialog reports agreement as enabled.
     */
    public final void showServiceAgreementDialog(ConventionAgreementBean bean) {
        this.serviceAgreementDialog = new AgreementDialog(this);
        this.serviceAgreementDialog.setTitleText(getString(StringRes.host_school_service_agreement_update));
        this.serviceAgreementDialog.resetState();
        // Any exception from the chained field access or from loading is caught and logged, and
        // the dialog is still shown.
        try {
            this.serviceAgreementDialog.loadAgreement(bean.data.latestAgreement.url);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
        this.serviceAgreementDialog.setNegativeButton(getString(StringRes.host_agreement_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service dialog is dismissed before the cancel confirmation appears, so only
                // one is on screen. That confirmation can reopen this dialog with the same bean.
                SchoolManageActivity.this.serviceAgreementDialog.dismiss();
                SchoolManageActivity.this.showCancelConventionDialog(bean);
            }
        });
        this.serviceAgreementDialog.setPositiveButton(getString(StringRes.host_statement_tips_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taps on agree are ignored until the dialog's agreeEnabled flag is set.
                if (!SchoolManageActivity.this.serviceAgreementDialog.agreeEnabled) {
                    return;
                }
                SchoolManageActivity.this.serviceAgreementDialog.dismiss();
                SchoolManageActivity.this.getViewModel(SchoolManageViewModel.class).postAgreementSign();
            }
        });
        this.serviceAgreementDialog.show();
    }

    /**
     * Registers the stats, sync, agreement, school, data-center and review-count observers, and
     * starts the agreement and review-count requests.
     */
    public final void observeViewModels() {
        this.schoolManageViewModel.schoolStatsLiveData.observe(this, data -> {
            if (data != null) {
                updateStats(data);
            }
        });
        this.schoolManageViewModel.syncStatusLiveData.observe(this, data -> {
            if (data != null) {
                onSyncStatusLoaded(data);
            }
        });
        this.schoolManageViewModel.conventionAgreementLiveData.observe(this, item -> {
            if (item != null) {
                ConventionAgreementBean.ConventionAgreementContentData contentData = item.data;
                // The agreement dialog appears only when the content says the school data
                // processing agreement is needed.
                if (contentData != null && contentData.needSchoolDataProcessAgreement()) {
                    showServiceAgreementDialog(item);
                }
            }
        });
        (this.schoolSdkViewModel = getViewModel(SchoolDetailViewModel.class)).schoolLiveData.observe(this, this::onSchoolLoaded);
        // The agreement fetch depends on a global switch, while the observer above is always
        // registered.
        if (RouteUtils.isAgreementCheckEnabled()) {
            this.schoolManageViewModel.fetchConventionAgreement();
        }
        this.schoolManageViewModel.schoolDataCenterLiveData.observe(this, this::onDataCenterLoaded);
        (this.countViewModel = getViewModel(ReViewCountViewModel.class)).reviewCountLiveData.observe(this, this::onReviewCountLoaded);
        // countViewModel is assigned on the previous line, so the request can start right away.
        // onRestart repeats it.
        this.countViewModel.fetchReviewCount();
    }

    /**
     * Makes the loaded school current through SchoolListHelper, then updates the name, width and
     * member items. For the second-max id it also asks for the sync status.
     */
    public final void onSchoolLoaded(SchoolBean item) {
        if (item != null) {
            // This call comes first because the feature flag, host URL and id checks below read
            // the state it sets.
            SchoolListHelper.switchSchool(item);
            if (!SchoolListHelper.isSchoolFeatureEnabled()) {
                this.schoolOpenStatus.setVisibility(View.GONE);
            }
            this.schoolNameText.setText(SchoolListHelper.getHostUrl());
            adjustSchoolNameWidth();
            if (SchoolListHelper.isSecondMaxSchoolId() || SchoolListHelper.isMaxSchoolId()) {
                // For the second-max id, member items stay visible unless sync is known to be
                // finished. While syncStatus is 0 or 2 they show, and at 1 they hide. For the max
                // id they always hide.
                if (SchoolListHelper.isSecondMaxSchoolId() && !isSyncFinish()) {
                    setMemberItemsVisible(true);
                } else {
                    setMemberItemsVisible(false);
                }
            }
        }
        // This runs even when item is null. Its answer goes to onSyncStatusLoaded, which sets
        // syncStatus and the member items again.
        if (SchoolListHelper.isSecondMaxSchoolId()) {
            this.schoolManageViewModel.fetchSyncStatus();
        }
    }

    /**
     * Converts the per-capita learning duration from seconds to hours with one decimal, then
     * formats it and the two rates with DecimalUtils.
     */
    public final void onDataCenterLoaded(SchoolDataCenterBean bean) {
        if (bean != null && bean.data != null) {
            String learningTime = bean.data.perCapitaLearningDuration;
            try {
                if (!TextUtils.isEmpty(learningTime)) {
                    // seconds to hours, one decimal place
                    double perTime = Double.parseDouble(learningTime);
                    BigDecimal value = new BigDecimal(perTime / 3600.0d);
                    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. For example, "5400" gives 1.5
                    // and "4000" gives 1.111…, which rounds to 1.1.
                    learningTime = "" + value.setScale(1, 4).doubleValue();
                }
            } catch (Exception e) {
                LogTool.warn(SchoolManageActivity.class.getSimpleName(), e.getMessage());
            }
            this.dataCenterStudyText.setText(DecimalUtils.formatDecimal(learningTime, 1));
            this.dataCenterCompletionText.setText(DecimalUtils.formatDecimal(bean.data.completionRate, 1));
            this.dataCenterPassText.setText(DecimalUtils.formatDecimal(bean.data.examPassRate, 1));
        }
    }

    /**
     * The badge shows waiting plus in-approval requests. For example, 2 waiting and 3 being
     * approved give 5.
     */
    public final void onReviewCountLoaded(JoinReViewCountBean bean) {
        if (bean != null && bean.data != null) {
            int count = bean.data.waitingCount + bean.data.beingApprovedCount;
            this.memberJoinReviewArrow.setReviewHotText(count);
            // The limited version keeps this item hidden even after a count arrives.
            if (AppConfig.isLimitedVersion()) {
                this.memberJoinReviewArrow.setVisibility(View.GONE);
            }
            // The count may change visibility state, so both dividers are recomputed.
            updateDividerVisibility();
        }
    }

    /**
     * Sets the name width to the screen width minus a reserved area: 185 dp when the open-status
     * label can show, 145 dp otherwise. A failed cast or any other error is logged and the width
     * is left unchanged.
     */
    public final void adjustSchoolNameWidth() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.schoolNameText.getLayoutParams();
            int rightWidth = SchoolListHelper.isSchoolFeatureEnabled() ? 185 : 145;
            params.width = getResources().getDisplayMetrics().widthPixels - dpToPx(rightWidth);
            this.schoolNameText.setLayoutParams(params);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    /**
     * Returning to the screen reloads the school, the review count, the sync status (second-max id
     * only) and the equity details. Stats are refreshed separately in onResume.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        this.schoolSdkViewModel.loadSchoolDetail(SchoolManager.getInstance().getSchoolId());
        this.countViewModel.fetchReviewCount();
        if (SchoolListHelper.isSecondMaxSchoolId()) {
            this.schoolManageViewModel.fetchSyncStatus();
        }
        this.equityViewModel.requestSchoolEquity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a logo or description changed on another screen shows here.
        RouteUtils.loadSchoolImage(this, this.schoolLogoImage, SchoolManager.getInstance().getSchoolLogo());
        String intro = SchoolManager.getInstance().getSchoolDescription();
        if (!TextUtils.isEmpty(intro)) {
            this.descText.setText(intro);
        } else {
            // An empty description falls back to a fixed "no intro" string.
            this.descText.setText(StringRes.host_no_intro);
        }
        // Refreshing here also clears unread dots after markGroupClicked or markMemberClicked.
        this.schoolManageViewModel.fetchSchoolStats();
    }

    /**
     * Skips everything once the guide preference is false. Otherwise it waits 100 ms on the
     * add-member view, presumably so it is laid out, and drops the guide if the activity is
     * finishing or destroyed by then.
     */
    public final void showGuideIfNeeded() {
        if (!PreferenceUtils.getBoolean("preferences_klt", "school_manage_show_guide", true)) {
            return;
        }
        this.addMemberArrow.postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                showGuideDialogs();
            }
        }, 100L);
    }

    /**
     * Shows two popups one after the other: first on the add-member item, then, when that is
     * dismissed, on the advanced item.
     */
    public final void showGuideDialogs() {
        SchoolGuidePopup addMemberGuide = new SchoolGuidePopup(this, true);
        addMemberGuide.setOnDismissListener(() -> {
            // 130 is View.FOCUS_DOWN, so the scroll view jumps to the bottom before the advanced
            // guide is anchored there.
            this.scrollView.fullScroll(130);
            SchoolGuidePopup advancedGuide = new SchoolGuidePopup(this, false);
            // 33 is View.FOCUS_UP, which returns the view to the top once the second guide closes.
            advancedGuide.setOnDismissListener(() -> this.scrollView.fullScroll(33));
            advancedGuide.show(this.advancedArrow);
        });
        addMemberGuide.show(this.addMemberArrow);
        // The flag is cleared as soon as the first popup shows, so the sequence runs only once
        // even if the screen is left midway.
        PreferenceUtils.putBoolean("preferences_klt", "school_manage_show_guide", false);
    }

    /**
     * Shows the confirmation that appears after the agreement is declined. Exit closes the screen,
     * and go-back reopens the service agreement dialog with the same bean. A tap outside also
     * dismisses it.
     */
    public final void showCancelConventionDialog(final ConventionAgreementBean bean) {
        this.cancelAgreementDialog = new AgreementDialog(this);
        this.cancelAgreementDialog.setCanceledOnTouchOutside(true);
        this.cancelAgreementDialog.markAgreeEnabled();
        this.cancelAgreementDialog.setTitleText(getString(StringRes.host_school_user_agreement_cancel_title));
        this.cancelAgreementDialog.setContent(getString(StringRes.host_school_user_agreement_cancel_content_manager));
        this.cancelAgreementDialog.getContentView().setGravity(Gravity.CENTER_HORIZONTAL);
        this.cancelAgreementDialog.setNegativeButton(getString(StringRes.host_agreement_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SchoolManageActivity.this.cancelAgreementDialog.dismiss();
                SchoolManageActivity.this.finish();
            }
        });
        this.cancelAgreementDialog.setPositiveButton(getString(StringRes.host_agreement_back_and_go), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SchoolManageActivity.this.cancelAgreementDialog.dismiss();
                SchoolManageActivity.this.showServiceAgreementDialog(bean);
            }
        });
        this.cancelAgreementDialog.show();
    }

    /**
     * A failed response shows its message and keeps the previous counts. Otherwise it fills every
     * count and sets the unread dots.
     */
    public final void updateStats(SchoolStatsData bean) {
        if (!bean.isSuccess()) {
            RouteUtils.showPrompt(this, bean.getMessage());
            return;
        }
        this.sonSchool.setText(getString(StringRes.host_child_school_count, new Object[]{bean.data.subCollegeCount}));
        // The sub-school line is hidden when the count is 0 or negative, even though its text was
        // set just above.
        if (bean.data.subCollegeCount > 0) {
            this.sonSchool.setVisibility(View.VISIBLE);
        } else {
            this.sonSchool.setVisibility(View.GONE);
        }
        this.groupPersonCountText.setText(String.valueOf(bean.data.groupCount));
        // Each dot is shown while the matching not-clicked count is above 0.
        this.groupCountDot.setVisibility(bean.data.notClickedGroupCount > 0 ? View.VISIBLE : View.GONE);
        this.personCountText.setText(String.valueOf(bean.data.memberCount));
        this.personCountDot.setVisibility(bean.data.notClickedMemberCount > 0 ? View.VISIBLE : View.GONE);
        this.schoolUserCount.setText(String.valueOf(bean.data.inactiveCount));
        this.courseCountText.setText(String.valueOf(bean.data.curriculumQty));
        this.examCountText.setText(String.valueOf(bean.data.examQty));
        this.knowledgeCountText.setText(String.valueOf(bean.data.knowledgeCount));
        this.mivoVex.setText(String.valueOf(bean.data.mapCount));
    }

    /**
     * Sets syncStatus to 1 when data reports sync finished. Null data or an unfinished sync gives
     * 2. Member items are shown until sync finishes.
     */
    public final void onSyncStatusLoaded(SyncStatusData bean) {
        // A failed response leaves syncStatus and the member items unchanged.
        if (!bean.isSuccess()) {
            RouteUtils.showPrompt(this, bean.getMessage());
            return;
        }
        SyncStatusBean statusBean = bean.data;
        if (statusBean != null && statusBean.isSyncFinish()) {
            syncStatus = 1;
        } else {
            syncStatus = 2;
        }
        if (!isSyncFinish()) {
            setMemberItemsVisible(true);
        } else {
            setMemberItemsVisible(false);
        }
    }

    /**
     * True once any sync status response has been applied (1 or 2). It is false after initData
     * resets the value to 0.
     */
    public static boolean hasSyncResult() {
        return syncStatus != 0;
    }

    /**
     * Only 1 counts as finished, so both "not loaded" and "not finished" return false.
     */
    public static boolean isSyncFinish() {
        return syncStatus == 1;
    }
}
