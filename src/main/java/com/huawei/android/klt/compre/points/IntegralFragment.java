/*
 * Builds and drives a points screen: onCreateView inflates the binding, applies a colour theme
 * chosen from the clock, picks a daily sentence, wires the click handlers, starts a polling timer
 * and the energy animation, and asks the view model for point details. The LiveData observers set
 * up in initView store each server result in a field. The click handlers later pass those fields
 * into dialogs, and pet info also starts an incubation countdown and a tip timer. Scroll offsets
 * travel through EventBus in both directions, and outgoing ones are posted only once scrolling has
 * gone idle. onDestroy cancels all three timers, clears the egg animation and unregisters from
 * EventBus.
 */
package com.huawei.android.klt.compre.points;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.config.ConfigManager;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.resource.util.ScreenUtils;
import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.host.module.main.common.account.UserSession;
import host.resource.DrawableRes2;
import host.route.base.common.res.HostArrayIds;
import host.route.base.common.res.HostDimenIds;
import com.learning.app.common.host.HostImageIds;
import app.host.shared.base.res.HostStringIds;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;
import app.util.media.TimerTool;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.compre.databinding.HostIntearalFragmentIntearalBinding;
import com.huawei.android.klt.compre.points.dialog.IntearalGradeDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalHatchDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalIncubationSuccessDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalNotEnoughPointsDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalRaiderDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalRecyclDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalSignDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalTaskDialog;
import com.huawei.android.klt.compre.points.dialog.IntearalUpgradeTipsDialog;
import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.compre.points.model.PetInforDto;
import com.huawei.android.klt.compre.points.model.ShareLearnInfoDto;
import com.huawei.android.klt.compre.points.model.SignInforDto;
import com.huawei.android.klt.compre.points.model.TaskInfoDto;
import com.huawei.android.klt.compre.points.model.UserPointDetailDto;
import com.huawei.android.klt.compre.siginview.viewmodel.KltSignInViewModel;
import com.huawei.android.klt.compre.siginview.viewmodel.SignCompCuntDto;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.utility.LanguageUtils;

import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state lives in public fields that the LiveData observers write and the click handlers read.
 * Until the first load arrives, the dialogs receive whatever initial value each field has, which
 * may be null.
 */
public class IntegralFragment extends BaseMvvmFragment implements BackPressInterceptor {

    /**
     * Used as the log tag for every log call here. It equals the literal page name passed to
     * trackPageStart and trackPageEnd, not the class name.
     */
    private static final String TAG = "MeIntegralFragment";

    /**
     * 通知fragment内部scrollView滚动了
     */
    private static final String ACTION_SCROLL_VIEW_INTEGRAL = "action_scroll_view_integral";

    /**
     * bundle中int类型的滚动高度
     */
    private static final String ACTION_SCROLL_VIEW_Y = "action_scroll_view_y";

    /**
     * 接收activity通知,内部进行滚动
     */
    private static final String ACTION_SCROLL_VIEW_INFO = "action_scroll_view_info";

    /**
     * Assigned in onCreateView. Most methods dereference it without a check; only
     * setMainLeisureTheme, initLeisureSentence and initUserPointDetail test it for null first.
     */
    public HostIntearalFragmentIntearalBinding binding;
    /**
     * Latest vertical offset from the scroll listener; this is the value posted once scrolling is
     * idle.
     */
    public int scrollY;
    /**
     * Delay in milliseconds between idle checks. sendScrollEvent compares elapsed time against its
     * own literal 100, so changing this field alone changes only how often it checks.
     */
    public long scrollIdleDelay = 100;
    /**
     * -1 means no idle check is scheduled; any other value is the time of the latest scroll
     * change. The listener uses this to keep a single check chain running.
     */
    public long lastScrollTime = -1;
    /**
     * Null until the first pointDetail emission. initPetInfor, initUserPointDetail and toHatch all
     * read it.
     */
    public UserPointDetailDto userPointDetail;
    /**
     * Last non-null pet info. startAutoHideTimer and the countdown's onFinish dereference it, and
     * both are reached only after initPetInfor has stored it.
     */
    public PetInforDto petInfor;
    public IntearalViewModel viewModel;
    public KltSignInViewModel signInViewModel;
    /**
     * Starts at 2 and is advanced by the polling timer through 1, 2, 3 and back to 1. It chooses
     * the owner and action texts and is the type passed to the hatch dialog.
     */
    public int petStatus = 2;
    /**
     * Copied from petStatus only when toHatch shows the hatch dialog. The energy-image toast and
     * the countdown status text read this field, not petStatus.
     */
    public int displayedPetStatus = 2; // 当前正在展示的宠物状态
    public TimerTool pollingTimer;
    /**
     * Non-null only while the tip sequence runs; cancelAutoHideTimer sets it back to null.
     */
    public CountDownTimer autoHideTimer;
    /**
     * Holds the running incubation countdown, so a new countdown can cancel the old one before
     * replacing it.
     */
    public CountDownTimer incubationTimer;
    /**
     * Kept so that onDestroy and the tab-switch event can dismiss the most recently opened sign
     * dialog.
     */
    public IntearalSignDialog signDialog;
    /**
     * True while the incubation countdown runs. updateHintVisibility keeps the incubation layout
     * hidden while this is true.
     */
    public boolean countingDown = false;
    /**
     * Starts as an empty object so the recycle dialog has an instance before the first load; the
     * learnInfo observer replaces it with each emission.
     */
    public ShareLearnInfoDto learnInfo = new ShareLearnInfoDto();
    public ShareLearnInfoDto shareInfo = new ShareLearnInfoDto();
    public TaskInfoDto taskInfo;
    /**
     * signInfor and signCompCount arrive from two separate LiveData sources and are always written
     * together through setSignInfo.
     */
    public SignInforDto signInfor = null;
    public SignCompCuntDto signCompCount = null;

    /**
     * 滚动停止后发送滚动事件
     */
    public final void sendScrollEvent() {
        // Idle check. Example: scrolls at t=0, 50 and 120 leave lastScrollTime at 120, and the
        // first check was scheduled for t=100. At 100 the gap is negative, so it retries at 200;
        // at 200 the gap is 80, so it retries at 300; at 300 the gap is 180, so the last scrollY
        // is posted once.
        if (System.currentTimeMillis() - lastScrollTime > 100L) {
            // Reset before posting, so the next scroll change schedules a fresh check chain.
            lastScrollTime = -1;
            EventBusData busData = new EventBusData(ACTION_SCROLL_VIEW_INTEGRAL);
            Bundle bundle = new Bundle();
            bundle.putInt(ACTION_SCROLL_VIEW_Y, scrollY);
            busData.extra = bundle;
            EventBusHelper.post(busData);
        } else {
            // Still scrolling, so check again after another idle interval.
            binding.scrollView.postDelayed(() -> {
                sendScrollEvent();
            }, scrollIdleDelay);
        }
    }

    public void setLearnInfo(ShareLearnInfoDto learnInfo) {
        this.learnInfo = learnInfo;
    }

    public final void initClickListeners() {
        // Each scroll change only records the time and offset; the delayed sendScrollEvent chain
        // decides when to post.
        binding.scrollView.setOnScrollChangedListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Schedules a check only when none is pending; later changes just push lastScrollTime
            // forward.
            if (lastScrollTime == -1) {
                binding.scrollView.postDelayed(() -> sendScrollEvent(), scrollIdleDelay);
            }
            lastScrollTime = System.currentTimeMillis();
            // The lambda parameter scrollY shadows the field, so the field needs the this
            // qualifier.
            this.scrollY = scrollY;
        });
        // 签到卡片
        binding.signEntry.setOnClickListener(this::onSignClick);

        // In special mode the share entry is hidden and the learn entry opens a learn page instead
        // of the recycle dialog. The share listener below is still set, on a view that is now
        // gone.
        if (AppConfig.isSpecialMode()) {
            binding.shareEntry.setVisibility(View.GONE);
            binding.learnEntry.setOnClickListener((view) -> {
                BridgeHolder.getNavigator().openLearnPage(getActivity(), null);
            });
        } else {
            // 学习回收站
            binding.learnEntry.setOnClickListener(this::onLearnClick);
        }

        // 分享回收站
        binding.shareEntry.setOnClickListener(this::onShareClick);

        // 学习加分攻略
        binding.raiderEntry.setOnClickListener(this::onRaiderClick);

        // 积分兑换礼品
        binding.exchangeEntry.setOnClickListener(v -> {
            // Same guard order as the entry handlers below: ignore a repeated tap when isFastClick
            // reports true, and send a logged-out user to the login page before anything is
            // tracked or opened.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!UserSession.getInstance().isLogin()) {
                BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
                return;
            }
            EventTracker.getInstance().trackClick("101609", v);
            // The gift list is a web page at the configured base URL plus a fixed path; the third
            // argument is a colour string.
            JsCallbacks.openWebPage(getActivity(), AppConfig.getBaseUrl() + "/points/giftH5List.htm", "#EDF5FB");
        });

        // 金币，跳转积分明细
        binding.goldLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            toWebViewPointsDetails();
        });

        // 等级
        binding.gradeLayout.setOnClickListener(v -> {
            // onGradeClick applies its own fast-click and login checks.
            onGradeClick();
        });

        // 孵化按钮
        binding.hatchButton.setOnClickListener((view -> {
            onHatchButtonClick(view);
        }));

        // 点击蛋时抖动
        binding.eggImage.setOnClickListener((view -> {
            EventTracker.getInstance().trackClick("101604", view);
            // A delay of 0 shakes the egg right away; the gold animation listener uses 1500
            // instead.
            shakeEgg(0);
        }));

        // 能量罩点击提示
        binding.energyImage.setOnClickListener((view -> {
            EventTracker.getInstance().trackClick("101608", view);
            // The toast is chosen from displayedPetStatus, the status last shown in the hatch
            // dialog. A value outside 1 to 3 shows no toast.
            if (displayedPetStatus == 3) {
                ToastUtils.makeCenterToast(getContext(), getString(HostStringIds.host_intearal_later_replenishing_energy)).show();
                return;
            }
            if (displayedPetStatus == 2) {
                ToastUtils.makeCenterToast(getContext(), getString(HostStringIds.host_intearal_later_incubating)).show();
                return;
            }
            if (displayedPetStatus == 1) {
                ToastUtils.makeCenterToast(getContext(), getString(HostStringIds.host_intearal_later_under_guard)).show();
                return;
            }
        }));

        //每日任务
        binding.taskEntry.setOnClickListener(view -> {
            // onTaskClick passes the current taskInfo, which may still be null if no task data has
            // loaded.
            onTaskClick(view);
        });
    }

    /**
     * 0 selects the morning theme, 1 noon and 2 night; any other value changes nothing. The theme
     * methods call getContext().getDrawable, so they are reached only with both binding and
     * context present.
     */
    public void setMainLeisureTheme(int themeType) {
        if (binding != null && getContext() != null) {
            if (themeType == 0) {
                applyMorningTheme();
            } else if (themeType == 1) {
                applyNoonTheme();
            } else if (themeType == 2) {
                applyNightTheme();
            }
        } else {
            LogTool.i(TAG, "setMainLeisureTheme getContext() is null");
        }
    }

    @Override
    public void initView() {
        // refreshData, onResume and onCreateView check viewModel for null, so their load calls do
        // nothing until this assignment has run.
        viewModel = getViewModel(IntearalViewModel.class);
        signInViewModel = getViewModel(KltSignInViewModel.class);

        // Each sign observer supplies its own new value and reuses the other one's stored field,
        // so the sign dialog always gets the latest of both.
        signInViewModel.schoolPunchInfo.observe(this, signCompCuntDto -> {
            setSignInfo(signInfor, signCompCuntDto);
        });
        viewModel.signInfo.observe(this, signInforDto -> {
            setSignInfo(signInforDto, signCompCount);
        });

        // 处理宠物状态
        viewModel.petInfo.observe(this, (petInforDto) -> {
            // initPetInfor stores the pet, renders it and starts the countdown and tip timers.
            initPetInfor(petInforDto);
        });

        // 处理积分详情
        viewModel.pointDetail.observe(this, (userPointDetailDto) -> {
            // Point detail is the result that ends the pull-to-refresh indicator, whichever load
            // started it.
            binding.refreshLayout.finishRefresh();
            // The detail is stored before the UI is rebuilt because initUserPointDetail reads the
            // field, and initPetInfor and toHatch also depend on it later.
            setUserPointDetail(userPointDetailDto);
            initUserPointDetail();
        });

        // 处理孵化
        viewModel.hatchPet.observe(this, (petInforDto) -> {
            // hatchPet comes back after startHatch; toHatch decides which dialog follows.
            toHatch(petInforDto);
        });

        // 错误码情况处理
        viewModel.errorCode.observe(this, (code) -> {
            // 积分不够弹窗
            if (code == 204) {
                // Code 204 reloads every source, then offers the not-enough dialog, whose confirm
                // button opens the raider dialog through onRaiderClick.
                refreshData();
                IntearalNotEnoughPointsDialog notEnoughPointsDialog = new IntearalNotEnoughPointsDialog();
                notEnoughPointsDialog.setConfirmListener(this::onRaiderClick);
                notEnoughPointsDialog.show(getChildFragmentManager(), "IntearalHatchDialog");
                // 加分成功播放动画
            } else if (code == 200) {
                // Code 200 plays the falling-gold animation. The listener added in
                // playEnergyAnimation shakes the egg when it starts and calls refreshData when it
                // ends.
                binding.goldAnimationView.setAnimation("host_intearal_falling_gold.json");
                binding.goldAnimationView.playAnimation();
            }
        });

        viewModel.learnInfo.observe(this, (shareInfoBean -> {
            setLearnInfo(shareInfoBean);
        }));

        // 观察分享回收站数据
        viewModel.shareInfo.observe(this, (shareInfoBean -> {
            setShareInfo(shareInfoBean);
        }));
        //任务详情
        viewModel.taskInfo.observe(this, (this::setTaskInfo));
    }

    /**
     * Each of the three theme methods sets the same views with its own palette, so a newly themed
     * view must be added to all three. Color.parseColor treats six-digit colours as opaque, so
     * "#E5F3FF" and "#FFE5F3FF" give the same colour.
     */
    public final void applyMorningTheme() {
        // 晨间 主要是白天
        binding.getRoot().setBackgroundColor(Color.parseColor("#FFE5F3FF"));
        binding.bottomBgImage.setImageResource(DrawableRes2.host_integral_botttom_bg_morning);
        binding.lampVaseImage.setImageResource(DrawableRes2.host_integral_lamp_vase_morning);
        binding.blackboardImage.setImageResource(HostImageIds.host_integral_morning_blackboard);
        binding.sentenceText.setTextColor(Color.parseColor("#FF6092D9"));
        binding.rankingEntry.setImageTypeView(DrawableRes2.host_integral_morning_ranking);
        binding.rankingEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.raiderEntry.setImageTypeView(DrawableRes2.host_integral_morning_raider);
        binding.raiderEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.exchangeEntry.setImageTypeView(DrawableRes2.host_integral_morning_exchange);
        binding.exchangeEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.nestImage.setImageResource(HostImageIds.host_integral_morning_nest);
        binding.signEntry.setImageTypeView(DrawableRes2.host_integral_morning_sign);
        binding.signEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.learnEntry.setImageTypeView(DrawableRes2.host_integral_morning_learn);
        binding.learnEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.shareEntry.setImageTypeView(DrawableRes2.host_integral_morning_share);
        binding.shareEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.taskEntry.setImageTypeView(DrawableRes2.host_integral_morning_task);
        binding.taskEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_morning);
        binding.goldLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_gold_morning));
        binding.gradeLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_grade_morning));
        binding.incubationLayout.setBackground(getContext().getDrawable(DrawableRes2.host_incubation_dlg_bg_morning));
        binding.hatchButton.setBackground(getContext().getDrawable(DrawableRes2.host_btn_bg_hatch_morning));
        binding.acquiredText.setTextColor(Color.parseColor("#FF666666"));
        binding.nicknameText.setTextColor(Color.parseColor("#FF333333"));
        binding.floorLine.setBackgroundColor(Color.parseColor("#FF9ECEF8"));
        binding.upperBackground.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.middleBackground.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.lowerBackground.setBackgroundColor(Color.parseColor("#9ECEF8"));
        binding.stoolImage.setImageResource(DrawableRes2.host_stool_morning);
    }

    /**
     * Night palette, chosen by applyThemeByTime from 18:01 up to and including 5:00.
     */
    public final void applyNightTheme() {
        // 暮间 主要是晚上
        binding.getRoot().setBackgroundColor(Color.parseColor("#FF46475F"));
        binding.bottomBgImage.setImageResource(DrawableRes2.host_integral_botttom_bg_night);
        binding.lampVaseImage.setImageResource(DrawableRes2.host_integral_lamp_vase_night);
        binding.blackboardImage.setImageResource(HostImageIds.host_integral_night_blackboard);
        binding.sentenceText.setTextColor(Color.parseColor("#FFCFCFDD"));
        binding.rankingEntry.setImageTypeView(DrawableRes2.host_integral_night_ranking);
        binding.rankingEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.raiderEntry.setImageTypeView(DrawableRes2.host_integral_night_raider);
        binding.raiderEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.exchangeEntry.setImageTypeView(DrawableRes2.host_integral_night_exchange);
        binding.exchangeEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.nestImage.setImageResource(HostImageIds.host_integral_night_nest);
        binding.signEntry.setImageTypeView(DrawableRes2.host_integral_night_sign);
        binding.signEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.learnEntry.setImageTypeView(DrawableRes2.host_integral_night_learn);
        binding.learnEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.shareEntry.setImageTypeView(DrawableRes2.host_integral_night_share);
        binding.shareEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.taskEntry.setImageTypeView(DrawableRes2.host_integral_night_task);
        binding.taskEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_night);
        binding.goldLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_gold_night));
        binding.gradeLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_grade_night));
        binding.incubationLayout.setBackground(getContext().getDrawable(DrawableRes2.host_incubation_dlg_bg_night));
        binding.hatchButton.setBackground(getContext().getDrawable(DrawableRes2.host_btn_bg_hatch_night));
        binding.acquiredText.setTextColor(Color.parseColor("#FFF9F9F9"));
        binding.nicknameText.setTextColor(Color.parseColor("#FFFFFFFF"));
        binding.floorLine.setBackgroundColor(Color.parseColor("#FF2C2D40"));
        binding.upperBackground.setBackgroundColor(Color.parseColor("#46475F"));
        binding.middleBackground.setBackgroundColor(Color.parseColor("#46475F"));
        binding.lowerBackground.setBackgroundColor(Color.parseColor("#2C2D40"));
        binding.stoolImage.setImageResource(DrawableRes2.host_stool_night);
    }

    /**
     * Noon palette, chosen from 12:01 up to and including 18:00.
     */
    public final void applyNoonTheme() {
        // 正午 主要是中午
        binding.getRoot().setBackgroundColor(Color.parseColor("#FFFFEFC3"));
        binding.bottomBgImage.setImageResource(DrawableRes2.host_integral_botttom_bg_middle);
        binding.lampVaseImage.setImageResource(DrawableRes2.host_integral_lamp_vase_noon);
        binding.blackboardImage.setImageResource(HostImageIds.host_integral_middle_blackboard);
        binding.sentenceText.setTextColor(Color.parseColor("#FF8F5F23"));
        binding.rankingEntry.setImageTypeView(DrawableRes2.host_integral_middle_ranking);
        binding.rankingEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.raiderEntry.setImageTypeView(DrawableRes2.host_integral_middle_raider);
        binding.raiderEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.exchangeEntry.setImageTypeView(DrawableRes2.host_integral_middle_exchange);
        binding.exchangeEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.nestImage.setImageResource(HostImageIds.host_integral_middle_nest);
        binding.signEntry.setImageTypeView(DrawableRes2.host_integral_middle_sign);
        binding.signEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.learnEntry.setImageTypeView(DrawableRes2.host_integral_middle_learn);
        binding.learnEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.shareEntry.setImageTypeView(DrawableRes2.host_integral_middle_share);
        binding.shareEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.taskEntry.setImageTypeView(DrawableRes2.host_integral_middle_task);
        binding.taskEntry.setTextTypeBg(DrawableRes2.host_shape_integral_type_middle);
        binding.goldLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_gold_middle));
        binding.gradeLayout.setBackground(getContext().getDrawable(DrawableRes2.host_bg_intearal_grade_middle));
        binding.incubationLayout.setBackground(getContext().getDrawable(DrawableRes2.host_incubation_dlg_bg_middle));
        binding.hatchButton.setBackground(getContext().getDrawable(DrawableRes2.host_btn_bg_hatch_middle));
        binding.acquiredText.setTextColor(Color.parseColor("#FF666666"));
        binding.nicknameText.setTextColor(Color.parseColor("#FF333333"));
        binding.floorLine.setBackgroundColor(Color.parseColor("#FFEFCF89"));
        binding.upperBackground.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.middleBackground.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.lowerBackground.setBackgroundColor(Color.parseColor("#EFCF89"));
        binding.stoolImage.setImageResource(DrawableRes2.host_stool_noon);
    }

    /**
     * Store this before initUserPointDetail, which reads the field rather than taking a parameter.
     */
    public void setUserPointDetail(UserPointDetailDto userPointDetail) {
        this.userPointDetail = userPointDetail;
    }

    public void initLeisureSentence() {
        if (binding == null || getContext() == null) {
            LogTool.i(TAG, "setSentenceText getContext() is null");
            return;
        }
        // Objects.requireNonNull only repeats the context check made above.
        String[] allSentence = Objects.requireNonNull(getContext()).getResources()
                .getStringArray(HostArrayIds.host_leisure_sentence);
        String sentenceTimeStr = "2021-11-18 0:00:00";
        // The index is the seed from a fixed start string, taken modulo the array length. Example:
        // with 20 sentences and a seed of 45, the index is 5. A negative seed gives a negative
        // remainder in Java.
        int timeIncId = TimeFormatUtils.getDaySeed(sentenceTimeStr) % allSentence.length;
        // Outside Chinese, entry 11 is drawn narrower with tighter line spacing. Every other entry
        // resets both values so that an earlier narrowing does not carry over; this applies only
        // when the array has more than 11 entries.
        if (!LanguageUtils.isChineseLanguage()) {
            // 第 11 句压缩字宽和行距，其余句子正常显示
            if (timeIncId == 11) {
                binding.sentenceText.setTextScaleX(0.9f);
                binding.sentenceText.setLineSpacing(binding.sentenceText.getLineSpacingExtra(), 0.75f);
            } else {
                binding.sentenceText.setTextScaleX(1.0F);
                binding.sentenceText.setLineSpacing(binding.sentenceText.getLineSpacingExtra(), 1.0f);
            }
        }
        // Index 0 and any negative index both show entry 0.
        if (timeIncId <= 0 || timeIncId > allSentence.length) {
            // 如果是没有得到时间存在的id 默认用数组中的第0个
            binding.sentenceText.setText(allSentence[0]);
        } else {
            binding.sentenceText.setText(allSentence[timeIncId]);
        }
    }

    public void setShareInfo(ShareLearnInfoDto shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Both values are replaced on every call; either one may be null until its source has emitted.
     */
    public void setSignInfo(SignInforDto signInfor, SignCompCuntDto signCompCuntDto) {
        this.signInfor = signInfor;
        this.signCompCount = signCompCuntDto;
    }

    public void setTaskInfo(TaskInfoDto taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * 初始化积分背景，根据时间变化
     */
    public final void applyThemeByTime() {
        // Example boundaries: 18:00 gives noon and 18:01 gives night; 5:00 gives night and 5:01
        // gives morning; 12:00 gives morning and 12:01 gives noon.
        int hour;
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (
                (hour == 18 && minute > 0) ||
                        (hour > 18) || (hour < 5) || (hour == 5 && minute == 0)) {
            setMainLeisureTheme(2);
        } else if ((hour == 12 && minute > 0) ||
                (hour > 12)) {
            setMainLeisureTheme(1);
        } else {
            setMainLeisureTheme(0);
        }
    }

    /**
     * 点击等级事件
     */
    public final void onGradeClick() {
        // Opens the grade dialog without passing any data from this fragment.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        IntearalGradeDialog dialog = new IntearalGradeDialog();
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * 点击孵化按钮事件
     */
    public final void onHatchButtonClick(View v) {
        // This handler tracks the click before the login check, unlike the entry handlers.
        if (ClickUtils.isFastClick()) {
            return;
        }
        EventTracker.getInstance().trackClick("101605", v);
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        // Reloads everything, then starts the hatch request. The result comes back through the
        // hatchPet or errorCode observers.
        refreshData();
        viewModel.startHatch();
    }

    /**
     * updateHintVisibility runs only when a timer existed, so hiding the tips is tied to an actual
     * cancellation.
     */
    public final void cancelAutoHideTimer() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
            updateHintVisibility();
        }
    }

    /**
     * 点击学习回收站事件
     */
    public final void onLearnClick(View v) {
        // The "learn" type string makes the shared recycle dialog show learnInfo; onShareClick
        // passes "share" with shareInfo.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        EventTracker.getInstance().trackClick("101603", v);
        IntearalRecyclDialog learnDialog = new IntearalRecyclDialog();
        learnDialog.setData(learnInfo, "learn");
        learnDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Safe to call at any time; a null timer is skipped.
     */
    public final void cancelIncubationTimer() {
        if (incubationTimer != null) {
            incubationTimer.cancel();
            incubationTimer = null;
        }
    }

    /**
     * 点击学习加分攻略事件
     */
    public final void onRaiderClick(View v) {
        // Also used as the confirm listener of the not-enough dialog, so v may be a view from that
        // dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        EventTracker.getInstance().trackClick("101610", v);
        new IntearalRaiderDialog().showDialog(getChildFragmentManager());
    }

    /**
     * Runs from a posted timer callback, so it returns when the activity is finishing or the
     * fragment is detached, because getString needs an attached fragment. Statuses other than 1 to
     * 3 leave the texts unchanged.
     */
    public final void updatePetStatusText() {
        if (AppContext.isActivityFinished(getActivity()) || !isAdded()) {
            return;
        }
        if (petStatus == 3) {
            binding.ownerText.setText(getString(HostStringIds.host_intearal_owner_replenish));
            binding.goActionText.setText(getString(HostStringIds.host_intearal_go_replenish));
        } else if (petStatus == 2) {
            binding.ownerText.setText(getString(HostStringIds.host_intearal_owner_incubation));
            binding.goActionText.setText(getString(HostStringIds.host_intearal_go_incubation));
        } else if (petStatus == 1) {
            binding.ownerText.setText(getString(HostStringIds.host_intearal_owner_guard));
            binding.goActionText.setText(getString(HostStringIds.host_intearal_go_guard));
        }
    }

    /**
     * 点击分享回收站事件
     */
    public final void onShareClick(View v) {
        // The "share" type string with shareInfo selects the share variant of the recycle dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        EventTracker.getInstance().trackClick("101602", v);
        IntearalRecyclDialog recyclDialog = new IntearalRecyclDialog();
        recyclDialog.setData(shareInfo, "share");
        recyclDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Also called before each shake, so a running shake is restarted rather than stacked.
     */
    public final void clearEggAnimation() {
        binding.eggImage.clearAnimation();
    }

    /**
     * Each tap creates a new dialog and overwrites signDialog, so only the latest one is dismissed
     * later.
     */
    public final void onSignClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        EventTracker.getInstance().trackClick("101601", v);
        // Receives signInfor and signCompCount as they are now; either may still be null.
        signDialog = new IntearalSignDialog();
        signDialog.setSignInfo(signInfor, signCompCount);
        signDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Both tips are always hidden. The incubation layout reappears only when no countdown is
     * running.
     */
    public final void updateHintVisibility() {
        binding.firstTipLayout.setVisibility(View.GONE);
        binding.secondTipLayout.setVisibility(View.GONE);
        if (countingDown) {
            binding.incubationLayout.setVisibility(View.GONE);
        } else {
            binding.incubationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击日常任务事件
     */
    public final void onTaskClick(View v) {
        // Same guard order as the other entry handlers, then tracking and the task dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getActivity(), null);
            return;
        }
        EventTracker.getInstance().trackClick("101611", v);
        IntearalTaskDialog dialog = new IntearalTaskDialog();
        dialog.setTaskInfo(taskInfo);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Loads the energy hood image with looping and autoplay into energyImage. A repeat count of 0
     * makes the gold animation play once per start.
     */
    public final void playEnergyAnimation() {
        ImageRequest loadEnergyBean = ImageLoader.getInstance()
                .load(DrawableRes2.host_intearal_energy_hood);
        loadEnergyBean.setLoop(true);
        loadEnergyBean.setAutoPlay(true);
        loadEnergyBean.with(getContext());
        loadEnergyBean.into(binding.energyImage);

        binding.goldAnimationView.setRepeatCount(0);
        // The listener is added each time this method runs. onCreateView calls it once, so one
        // listener serves every later playAnimation.
        binding.goldAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                shakeEgg(1500);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshData();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Unlike onRaiderClick, this opens the dialog with no fast-click or login check.
     */
    public void openRaiderDialog() {
        IntearalRaiderDialog intearalRaiderDialog = new IntearalRaiderDialog();
        intearalRaiderDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Runs only when both view models exist. Each load delivers its result to the matching
     * observer in initView.
     */
    public void refreshData() {
        if (viewModel != null && signInViewModel != null) {
            viewModel.loadLearnInfo();
            viewModel.loadUserPointDetail();
            viewModel.loadShareInfo();
            viewModel.loadTasks(1, 10);
            viewModel.loadPetInfo();
            signInViewModel.getSchoolPunchTheClockInfo();
            viewModel.loadTaskInfo();
        }
    }

    /**
     * A shake moves the egg 10 px each side for 100 ms per pass. Four reverse repeats give 5
     * passes, about 500 ms after the delay.
     */
    public final void shakeEgg(long delay) {
        clearEggAnimation();
        binding.eggImage.postDelayed(() -> {
            int radius = 10;
            //实例化
            TranslateAnimation l = new TranslateAnimation(radius, -radius, 0, 0);
            //设置插补器
            l.setInterpolator(new OvershootInterpolator());
            l.setDuration(100);
            l.setRepeatCount(4);//0代表只抖动一次, -1代表不断抖动
            l.setRepeatMode(Animation.REVERSE);//往返抖动

            binding.eggImage.startAnimation(l);
        }, delay);
    }

    /**
     * A null pet leaves the current view and petInfor unchanged.
     */
    public final void initPetInfor(PetInforDto petInforDto) {
        LogTool.trace(TAG, "initPetInfor()");
        if (petInforDto == null) {
            return;
        }

        // Stored before the turned-off check, so the countdown and tip timers can read it later
        // even when the pet is not shown.
        this.petInfor = petInforDto;

        // 未开启积分不显示宠物
        if (userPointDetail != null && !userPointDetail.isTurnOn()) {
            return;
        }

        binding.nicknameText.setText(petInforDto.nickName);
        binding.callText.setText(String.format(getString(HostStringIds.host_intearal_call1), petInforDto.nickName));
        // 已获得
        binding.acquiredText.setText(String.format(getString(HostStringIds.host_intearal_acquired), petInforDto.investedTotalPoints));
        binding.levelImage.setBackground(getActivity().getDrawable(petInforDto.getLvImageId()));
        binding.eggImage.setImageResource(petInforDto.getLvEggImageId());
        // 开始倒计时
        startIncubationCountdown(petInforDto.remainingTime);

        if (petInforDto.upgrade) {
            IntearalUpgradeTipsDialog notEnoughPointsDialog = new IntearalUpgradeTipsDialog(petInforDto);
            notEnoughPointsDialog.show(getChildFragmentManager(), "IntearalUpgradeTipsDialog");
        }
        // Always runs for a shown pet; whether tips cycle depends on firstUse.
        startAutoHideTimer();
    }

    /**
     * A non-positive value returns at once and leaves the current layout as it was.
     */
    public final void startIncubationCountdown(int incubationCountdownInSeconds) {
        if (incubationCountdownInSeconds <= 0) {
            return;
        }
        binding.incubationLayout.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
        // The status text follows displayedPetStatus. With any other value the text keeps its
        // previous content but is still made visible.
        if (displayedPetStatus == 3) {
            binding.statusText.setText(this.getString(HostStringIds.host_intearal_replenishing_energy));
        }
        if (displayedPetStatus == 2) {
            binding.statusText.setText(this.getString(HostStringIds.host_intearal_incubating));
        }
        if (displayedPetStatus == 1) {
            binding.statusText.setText(this.getString(HostStringIds.host_intearal_under_guard));
        }
        binding.energyImage.setVisibility(View.VISIBLE);
        // Cancels any earlier countdown so only one updates the texts and sets countingDown.
        cancelIncubationTimer();
        countingDown = true;
        // Seconds are turned into milliseconds with a tick every 1000 ms.
        incubationTimer = new CountDownTimer(incubationCountdownInSeconds * 1000, 1000) {
            public StringBuffer builder = new StringBuffer();

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds. For 59,000 ms only
                // the seconds part is written, because hours and minutes are skipped when zero and
                // seconds are always appended.
                long hour = millisUntilFinished / 3600000;
                long remainder = millisUntilFinished % 3600000;
                long minute = remainder / 60000;
                remainder %= 60000;
                long second = remainder / 1000;
                // The buffer is reused across ticks and cleared first, so the text never
                // accumulates.
                builder.setLength(0);
                if (hour > 0) {
                    builder.append(hour).append(getString(HostStringIds.host_intearal_hour));
                }
                if (minute > 0) {
                    builder.append(minute).append(getString(HostStringIds.host_intearal_minute));
                }
                builder.append(second).append(getString(HostStringIds.host_intearal_second));
                binding.countdownText.setText(builder.toString());
            }

            @Override
            public void onFinish() {
                // Restores the idle layout. The success dialog appears when invested points reach
                // 1500, with type 0; toHatch uses type 1.
                binding.energyImage.setVisibility(View.INVISIBLE);
                binding.countdownText.setText("");
                binding.statusText.setText("");
                binding.incubationLayout.setVisibility(View.VISIBLE);
                binding.statusText.setVisibility(View.GONE);
                // 显示孵化成功Dialog
                if (petInfor.investedTotalPoints >= 1500) {
                    IntearalIncubationSuccessDialog intearalDialog = new IntearalIncubationSuccessDialog(0);
                    intearalDialog.show(getChildFragmentManager(), "IntearalUpgradeTipsDialog");
                }
                countingDown = false;
            }
        };
        incubationTimer.start();
    }

    /**
     * Runs 6 seconds with a tick each second. While more than 3000 ms remain the first tip shows,
     * then the second one. onFinish hides both through updateHintVisibility.
     */
    public final void startAutoHideTimer() {
        cancelAutoHideTimer();
        autoHideTimer = new CountDownTimer(6000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 3000) {
                    binding.firstTipLayout.setVisibility(View.VISIBLE);
                    binding.secondTipLayout.setVisibility(View.GONE);
                } else {
                    binding.firstTipLayout.setVisibility(View.GONE);
                    binding.secondTipLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                updateHintVisibility();
            }
        };

        // Tips cycle only on first use, with the incubation layout hidden meanwhile; otherwise the
        // hints are hidden at once.
        if (petInfor.firstUse) {
            binding.incubationLayout.setVisibility(View.GONE);
            autoHideTimer.start();
        } else {
            updateHintVisibility();
        }
    }

    /**
     * Stops and drops any earlier timer, so the null check always creates a new TimerTool,
     * configured with two 60_000 ms values.
     */
    public final void startPollingTimer() {
        stopPollingTimer();
        if (pollingTimer == null) {
            pollingTimer = new TimerTool();
        }
        pollingTimer.configure(60_000L, 60_000L, new TimerTool.Callback() {
            @Override
            public void onTick() {
                // The increment runs on the main thread just before the text refresh. The text
                // therefore shows the new status, not the one current at tick time.
                binding.getRoot().post(() -> {
                    // Example: status 3 becomes 4 and wraps to 1, so the sequence is 2, 3, 1, 2
                    // and so on.
                    petStatus++;
                    if (petStatus == 4) {
                        petStatus = 1;
                    }
                    updatePetStatusText();
                });
            }
        });
        pollingTimer.start();
    }

    /**
     * Pull to refresh only; the indicator is stopped by the pointDetail observer.
     */
    public final void initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setNoMoreData(true);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener((refreshLayout) -> {
            refreshData();
        });
    }

    /**
     * Also called by startPollingTimer before it creates a new timer.
     */
    public final void stopPollingTimer() {
        if (pollingTimer != null) {
            pollingTimer.stop();
            pollingTimer = null;
        }
    }

    /**
     * Returns early when no detail has arrived or the view does not exist.
     */
    public final void initUserPointDetail() {
        LogTool.trace(TAG, "initUserPointDetail()");
        if (userPointDetail == null || binding == null) {
            return;
        }
        // When points are turned off, the pet, grade and lamp give way to the stool and bottom
        // background; turning them on swaps them back.
        if (!userPointDetail.isTurnOn()) {
            binding.petLayout.setVisibility(View.GONE);
            binding.gradeLayout.setVisibility(View.GONE);
            binding.lampVaseImage.setVisibility(View.GONE);
            binding.stoolImage.setVisibility(View.VISIBLE);
            // 没有开启默认显示
            binding.bottomBgImage.setVisibility(View.VISIBLE);
        } else {
            binding.petLayout.setVisibility(View.VISIBLE);
            binding.gradeLayout.setVisibility(View.VISIBLE);
            binding.lampVaseImage.setVisibility(View.VISIBLE);
            binding.stoolImage.setVisibility(View.GONE);
            binding.bottomBgImage.setVisibility(View.GONE);
        }
        // Point values are written in both cases, so totals show even when points are off.
        binding.pointsValueText.setText(String.format(getString(HostStringIds.host_intearal_value), userPointDetail.validPoints));
        binding.addedTodayText.setText(String.format(getString(HostStringIds.host_intearal_added_today), userPointDetail.todayEarnedPoints));
    }

    /**
     * The checks run in this order: not enough points, invested total of at least 1500, missing
     * point detail, then the hatch dialog.
     */
    public final void toHatch(PetInforDto petInforDto) {
        if (petInforDto == null) {
            LogTool.i(TAG, "toHatch() petInforDto is null");
            return;
        }
        // 积分不够，无法升级
        if (!petInforDto.pointEnoughConsume) {
            IntearalNotEnoughPointsDialog notEnoughPointsDialog = new IntearalNotEnoughPointsDialog();
            notEnoughPointsDialog.setConfirmListener(this::onRaiderClick);
            notEnoughPointsDialog.show(getChildFragmentManager(), "IntearalNotEnoughPointsDialog");
            return;
        }
        // 显示孵化成功Dialog
        if (petInforDto.investedTotalPoints >= 1500) {
            IntearalIncubationSuccessDialog intearalDialog = new IntearalIncubationSuccessDialog(1);
            intearalDialog.show(getChildFragmentManager(), "IntearalUpgradeTipsDialog");
            return;
        }
        if (userPointDetail == null) {
            LogTool.i(TAG, "toHatch() userPointDetailDto is null");
            return;
        }

        IntearalHatchDialog hatchDialog = new IntearalHatchDialog();
        // The dialog shows petStatus with petRaisePoint, and displayedPetStatus is updated only on
        // this path.
        hatchDialog.setConfirmListener(this::onHatchConfirmClick);
        hatchDialog.setTypeAndCount(petStatus, userPointDetail.petRaisePoint);
        hatchDialog.show(getChildFragmentManager(), "IntearalHatchDialog");
        displayedPetStatus = petStatus;
    }

    /**
     * confirmHatch is the second step after startHatch; it runs only from the hatch dialog's
     * confirm button.
     */
    public final void onHatchConfirmClick(View view) {
        EventTracker.getInstance().trackClick("101607", view);
        viewModel.confirmHatch();
    }

    /**
     * Used by the gold layout tap and by handleOpenUri; both depend on this login check.
     */
    public final void toWebViewPointsDetails() {
        if (getContext() == null) {
            LogTool.i(TAG, "toWebViewPointsDetails getContext() is null");
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().openLoginPage(getContext(), null);
            return;
        }
        JsCallbacks.openWebPage(getContext(), AppConfig.getBaseUrl() + "/points/pointsH5Record.htm", "#EDF5FB");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned at the end.
        binding = HostIntearalFragmentIntearalBinding.inflate(inflater);
        ViewUtils.setStatusBarPadding(binding.topBar);
        // Empty placeholders fill the format strings until point and pet data arrive.
        binding.pointsValueText.setText(String.format(getString(HostStringIds.host_intearal_value), ""));
        binding.addedTodayText.setText(String.format(getString(HostStringIds.host_intearal_added_today), ""));
        binding.acquiredText.setText(String.format(getString(HostStringIds.host_intearal_acquired), ""));
        binding.signEntry.setTextTypeView(getString(HostStringIds.host_integral_sign));
        binding.shareEntry.setTextTypeView(getString(HostStringIds.host_share));
        binding.learnEntry.setTextTypeView(getString(HostStringIds.host_integral_leaning));
        binding.taskEntry.setTextTypeView(getString(HostStringIds.host_integral_task));
        binding.raiderEntry.setTextTypeView(getString(HostStringIds.host_integral_raiders));
        binding.exchangeEntry.setTextTypeView(getString(HostStringIds.host_integral_bonus));
        binding.rankingEntry.setTextTypeView(getString(HostStringIds.host_sign_rankings));
        // The top margin equals the status bar height and is set on the gold layout's constraint
        // parameters.
        int statHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.goldLayout.getLayoutParams();
        params.topMargin = statHeight;
        binding.goldLayout.setLayoutParams(params);
        // The theme and sentence are chosen once per view creation and are not updated while the
        // screen stays open.
        applyThemeByTime();
        initLeisureSentence();
        Typeface typeface = ConfigManager.getTypeface(getContext());
        if (typeface != null) {
            binding.sentenceText.setTypeface(typeface);
        }
        // Unregistered only in onDestroy, so events are received from here until then.
        EventBusHelper.register(this);
        initClickListeners();
        // 开启宠物状态轮询
        startPollingTimer();
        initRefreshLayout();
        playEnergyAnimation();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.backgroundLayout.getLayoutParams();
        int height = ScreenUtils.getScreenHeight(getContext());
        int minHeight = (int) getResources().getDimension(HostDimenIds.host_bg_min_height);
        // The height is the larger of the screen height and the minimum dimension; for example,
        // 1800 and 2000 give 2000.
        lp.height = height < minHeight ? minHeight : height;
        // A null viewModel skips this load; later loads come from onResume and refreshData.
        if (viewModel != null) viewModel.loadUserPointDetail();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stops every timer, the animation and the EventBus registration, and dismisses the last
        // sign dialog without a state check.
        super.onDestroy();
        EventBusHelper.unregister(this);
        cancelAutoHideTimer();
        cancelIncubationTimer();
        clearEggAnimation();
        stopPollingTimer();
        if (signDialog != null) {
            signDialog.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        // Runs on the main thread through the Subscribe thread mode.
        if (busData == null) {
            return;
        }

        if (TextUtils.equals(ACTION_SCROLL_VIEW_INFO, busData.action)) {
            // The extra bundle is read without a null check, so senders of this action must
            // include it.
            int scrollYInMain = busData.extra.getInt(ACTION_SCROLL_VIEW_Y);
            // Posted so the scroll runs after any pending layout of the scroll view.
            binding.scrollView.post(() -> {
                binding.scrollView.scrollTo(0, scrollYInMain);
            });
        } else if ("points_tab_switch".equals(busData.action)) {
            // A points tab switch closes the open sign dialog, if there is one.
            if (signDialog != null) {
                signDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, every source reloads and the stored detail is drawn at once, before
        // fresh data arrives.
        if (!hidden) {
            refreshData();
            initUserPointDetail();
            EventTracker.getInstance().trackPageStart("1016", "MeIntegralFragment", null);
        } else {
            EventTracker.getInstance().trackPageEnd("1016", "MeIntegralFragment", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end event is sent both here and when the fragment is hidden.
        EventTracker.getInstance().trackPageEnd("1016", "MeIntegralFragment", null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Point details reload on every resume when the view model exists.
        if (viewModel != null)
            viewModel.loadUserPointDetail();
        EventTracker.getInstance().trackPageStart("1016", "MeIntegralFragment", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only special mode reloads all sources on start.
        if (AppConfig.isSpecialMode()) {
            refreshData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean interceptBackPress() {
        // Always false, so back presses are never consumed here.
        return false;
    }

    @Override
    public void handleOpenUri(String url) {
        // Only URIs starting with the points prefix and carrying Page=points_details lead
        // anywhere; anything else is just logged.
        LogTool.debug(TAG, "setPageData -> " + url);
        if (getContext() == null) return;
        Uri uri = Uri.parse(url);
        if (uri == null) return;
        if (url.startsWith("ui://klt.widget/points")) {
            if ("points_details".equals(uri.getQueryParameter("Page"))) {
                // 积分明细
                toWebViewPointsDetails();
            }
        } else {
            LogTool.debug(TAG, "initPageData-->" + url);
        }
    }

    public static IntegralFragment newInstance() {
        // Arguments are an empty bundle, so the fragment reads no parameters from it.
        Bundle args = new Bundle();
        IntegralFragment fragment = new IntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
