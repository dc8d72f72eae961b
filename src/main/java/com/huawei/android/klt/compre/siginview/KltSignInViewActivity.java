/*
 * Shows a personal check-in page with a month calendar marking days that have check-in records,
 * streak and total study days, today's status, and an action button that either opens the home
 * page or shares a check-in card. Data arrives through three LiveData streams on
 * KltSignInViewModel, all observed in initView: the personal summary feeds bindSignInData, month
 * records feed markSignedDays, and the QR code response triggers shareSignCard. markSignedDays
 * fills the shared lists signedDates and signInMonthList, which updateTodayStatus and
 * updateDateStatus read to pick the share label and switch between the signed and unsigned
 * layouts. The calendar listener requests month records only while firstLoad is true, and the
 * arrow handlers set it before paging, so each page change loads its month once. initCalendar
 * calls viewModel, so initView must have assigned it before onCreate runs initCalendar.
 */
package com.huawei.android.klt.compre.siginview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.shared.android.core.account.data.user.helper.DateChecker;
import com.learning.app.common.host.widget.user.name.UserNameProvider;
import com.learning.app.common.host.widget.signin.UserInfoProvider;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.core.util.DateUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import lib.shared.android.core.base.util.TimeFormatUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;
import host.resource.DrawableRes2;
import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.share.util.ShareUtils;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;

import com.huawei.android.klt.compre.databinding.ActivitySignInBinding;
import com.huawei.android.klt.compre.siginview.calendar.dialog.SignInTipsDialog;
import com.huawei.android.klt.compre.siginview.viewmodel.KltSignInViewModel;
import com.huawei.android.klt.compre.siginview.viewmodel.SignInDataDto;
import com.huawei.android.klt.compre.siginview.viewmodel.SignInMonthDataDto;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 个人打卡主页
 */
public class KltSignInViewActivity extends BaseMvvmActivity {

    /**
     * Created in onCreate; every view access goes through it, so any method touching views must
     * run after inflation.
     */
    public ActivitySignInBinding binding;
    // 日历切换时是否加载当月打卡数据
    public boolean firstLoad = true;
    // 月份偏移
    public int monthOffset = 12;
    /**
     * Filled by the QR code observer from today's date: day holds the day of month and year holds
     * year and month joined by a dot, both placed on the share card.
     */
    public String day = "";
    public String year = "";
    /**
     * Sentence and detail link for the share card, read from intent extras in initCalendar; each
     * stays null when its extra is absent.
     */
    public String content;
    /**
     * Share label for what was studied today, set by updateTodayStatus; shareSignCard turns a null
     * or empty value into an empty string.
     */
    public String signType;
    public String detailUrl;
    public List<LocalDate> signedDates; // 日历表当月有打卡标识的日期
    public KltSignInViewModel viewModel;
    public List<SignInMonthDataDto> signInMonthList; // 当月打卡记录
    /**
     * Cached from the summary so shareSignCard can put them on the card; both stay 0 until
     * bindSignInData runs.
     */
    public int keepDays;
    public int totalDays;

    @Override
    public void initView() {
        viewModel = getViewModel(KltSignInViewModel.class);
        // Null summaries are skipped, so the views keep their initial placeholders.
        viewModel.signInData.observe(this, signInDataDto -> {
            if (signInDataDto != null) {
                bindSignInData(signInDataDto);
            }
        });
        // markSignedDays handles null and empty lists itself.
        viewModel.monthSignInData.observe(this, this::markSignedDays);
        viewModel.qrCodeUrl.observe(this, qrCodeUrl -> {
            // Closes the loading shown by the share button before the share dialog opens.
            dismissLoading();
            // The code placed on the card is built from the current user id.
            String shareCode = DefaultNameUtils.buildQrCodeUrl(UserInfoProvider.getUserId());
            String currentDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
            // A yyyy-MM-dd string splits into three parts, so parts Y, MM, DD give day DD and year
            // Y.MM; any other part count keeps the previous values.
            String[] dateParts = currentDate.split("-");
            if (dateParts.length == 3) {
                day = dateParts[2];
                year = dateParts[0] + '.' + dateParts[1];
            }
            shareSignCard(shareCode);
        });
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews styles the views, initCalendar reads the extras, registers the calendar
        // listener and requests the summary, and setClickListeners sets the initial action text.
        initViews();
        initCalendar();
        setClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing for page id 1013 that onResume starts, so each visible period is
        // reported once.
        EventTracker.getInstance().onPageEnd("1013", "KltSignInViewActivity", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart("1013", "KltSignInViewActivity");
    }

    /**
     * 从当前日历页中找出有打卡记录的日期, 用于日历表显示
     *
     * @param monthData 当月打卡记录
     */
    public final void collectCalendarDates(List<SignInMonthDataDto> monthData) {
        // Only dates shown on the current calendar page can be marked; records for other dates are
        // dropped.
        List<LocalDate> currPagerDateList = binding.calendarView.getCurrPagerDateList();

        // Appends to signedDates, which must already be non-null; markSignedDays creates a fresh
        // list just before calling this.
        for (int i = 0; i < monthData.size(); i++) {
            String clockInTimeStr = monthData.get(i).clockInTimeStr;
            if (!StringUtils.isEmpty(clockInTimeStr)) {
                // Expects year, month and day separated by hyphens; Integer.parseInt drops zero
                // padding, so parts 07 and 7 both match a getDayOfMonth of 7.
                String[] dateParts = clockInTimeStr.split("-");
                int year = Integer.parseInt(dateParts[0]);
                int month = Integer.parseInt(dateParts[1]);
                int day = Integer.parseInt(dateParts[2]);

                // Each record is compared with every page date, and a date is added once per
                // matching record, so duplicate records give duplicate entries.
                for (int j = 0; j < currPagerDateList.size(); j++) {
                    int currentYear = currPagerDateList.get(j).getYear();
                    int currentMonth = currPagerDateList.get(j).getMonthOfYear();
                    int currentDay = currPagerDateList.get(j).getDayOfMonth();

                    if (year == currentYear && month == currentMonth && day == currentDay) {
                        signedDates.add(currPagerDateList.get(j));
                    }
                }
            }
        }
    }

    /**
     * 按照当前月的打卡记录集合标记日历上的打卡日期
     */
    private void markSignedDays(List<SignInMonthDataDto> monthDataList) {
        // Old lists are cleared first, so a null or empty result leaves both emptied and skips the
        // calendar update below.
        if (signedDates != null) {
            signedDates.clear();
        }
        if (signInMonthList != null) {
            signInMonthList.clear();
        }

        if (monthDataList != null && !monthDataList.isEmpty()) {
            // A new list is built for each result; the calendar receives it, and updateTodayStatus
            // then looks in it for today.
            signedDates = new ArrayList<>();
            signInMonthList = monthDataList;
            collectCalendarDates(monthDataList);
            binding.calendarView.setSignInMonthList(signedDates);
            updateTodayStatus();
        }
    }

    /**
     * 今日已打卡时记录分享的资源类型并更新界面
     */
    public final void updateTodayStatus() {
        // Nothing happens when no date is marked, so signType keeps its previous value.
        if (signedDates != null && !signedDates.isEmpty()) {
            for (LocalDate day : signedDates) {
                // Only today's entry drives the share label and the detail panel; other marked
                // dates are passed over.
                boolean todayExists = DateChecker.isToday(day);
                if (todayExists) {
                    // Scans all records of the month; if several match today, the last one sets
                    // signType.
                    for (SignInMonthDataDto signInMonth : signInMonthList) {
                        String clockInTimeStr = signInMonth.clockInTimeStr;
                        if (!StringUtils.isEmpty(clockInTimeStr)) {
                            String[] dateParts = clockInTimeStr.split("-");
                            int year = Integer.parseInt(dateParts[0]);
                            int month = Integer.parseInt(dateParts[1]);
                            int dayOfMonth = Integer.parseInt(dateParts[2]);
                            int currentDayOfMonth = day.getDayOfMonth();
                            int currentYear = day.getYear();
                            int currentMonth = day.getMonthOfYear();

                            if (currentYear == year && currentMonth == month && currentDayOfMonth == dayOfMonth) {
                                signType = getShareTypeText(signInMonth.resourceType);
                            }
                        }
                    }
                    // Shows today's panel as signed, with its resource type.
                    updateDateStatus(day);
                }
            }
        }
    }

    /**
     * 根据日期状态更新UI
     *
     * @param day 日历上选中的日期
     */
    public final void updateDateStatus(LocalDate day) {
        // With no marked dates neither layout is toggled, so the panel keeps whatever visibility
        // it had.
        if (signedDates != null && !signedDates.isEmpty()) {
            // LocalDate equality compares the date value, so a selected date equal to a marked one
            // counts as signed.
            if (signedDates.contains(day)) {
                // The type label comes from the last record whose date matches; records with empty
                // time strings are skipped.
                for (SignInMonthDataDto signInDay : signInMonthList) {
                    String clockInTimeStr = signInDay.clockInTimeStr;
                    if (!StringUtils.isEmpty(clockInTimeStr)) {
                        String[] dateParts = clockInTimeStr.split("-");
                        int year = Integer.parseInt(dateParts[0]);
                        int month = Integer.parseInt(dateParts[1]);
                        int dayOfMonth = Integer.parseInt(dateParts[2]);

                        int currentDayOfMonth = 0;
                        int currentYear = 0;
                        int currentMonth = 0;
                        if (day != null) {
                            currentDayOfMonth = day.getDayOfMonth();
                            currentYear = day.getYear();
                            currentMonth = day.getMonthOfYear();
                        }
                        if (currentYear == year && currentMonth == month && currentDayOfMonth == dayOfMonth) {
                            // 将类型名设置到类型名称文本视图
                            binding.includeResource.tvResourceType.setText(signInDay.resourceType == null ? "" : getResourceTypeName(signInDay.resourceType));
                        }
                    }
                }
                binding.includeResource.signedLayout.setVisibility(View.VISIBLE);
                binding.includeResource.unsignedLayout.setVisibility(View.GONE);
            } else {
                // Unmarked dates show the unsigned layout instead.
                binding.includeResource.signedLayout.setVisibility(View.GONE);
                binding.includeResource.unsignedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取分享资源类型文本
     *
     * @param resourceType 服务器返回的资源类型代码
     * @return 对应的资源类型名称
     */
    public final String getShareTypeText(String resourceType) {
        // Null or empty codes give an empty label, which shareSignCard passes on as it is.
        if (StringUtils.isEmpty(resourceType))
            return "";
        // Each known code maps to a share string; any other non-empty code falls back to the
        // knowledge string.
        switch (resourceType) {
            case "smallVideo":
                return getString(HostStringRes.host_sign_share_small_video);
            case "live":
                return getString(HostStringRes.host_sign_share_live);
            case "studyMap":
                return getString(HostStringRes.host_sign_share_learning_map);
            case "course":
                return getString(HostStringRes.host_sign_share_course);
            case "class":
                return getString(HostStringRes.host_sign_share_class);
            case "document":
                return getString(HostStringRes.host_sign_share_document);
            default:
                return getString(HostStringRes.host_sign_share_knowledge);
        }
    }

    /**
     * 获取资源类型名称
     *
     * @param resourceType 服务器返回的资源类型代码
     * @return 对应的资源类型名称
     */
    public final String getResourceTypeName(String resourceType) {
        // Same codes as getShareTypeText but mapped to display names; unlisted codes fall back to
        // knowledge, and a null code makes the switch throw NullPointerException.
        switch (resourceType) {
            case "smallVideo":
                return getString(HostStringRes.host_sing_video);
            case "live":
                return getString(HostStringRes.host_sing_live);
            case "studyMap":
                return getString(HostStringRes.host_sing_learning_map);
            case "course":
                return getString(HostStringRes.host_sing_course);
            case "class":
                return getString(HostStringRes.host_sing_class);
            case "document":
                return getString(HostStringRes.host_sing_document);
            default:
                return getString(HostStringRes.host_sing_knowledge);
        }
    }

    /**
     * 初始化日历组件
     */
    public final void initCalendar() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave detailUrl and content null on the share card.
            detailUrl = intent.getStringExtra("sign_card_url");
            content = intent.getStringExtra("sign_card_sentence");
        }
        // Runs on every calendar change; the title and detail panel update each time, while month
        // records are requested only when firstLoad is set.
        binding.calendarView.setOnCalendarChangedListener((baseCalendar, currentYear, currentMonth, currentDate, changeBehavior) -> {
            // 设置当前年月
            binding.tvYearMonth.setText(getString(HostStringRes.host_sing_title_year_month, currentYear, currentMonth));
            // 更新日期状态
            updateDateStatus(currentDate);
            if (firstLoad) {
                // The month goes through viewModel.padTwoDigits and is joined to the year with a
                // hyphen to form the request key.
                String yearMonth = currentYear + "-" + viewModel.padTwoDigits(currentMonth);
                // 加载打卡学习数据
                viewModel.getPunchTheClocksTheMonth(yearMonth);
                // Cleared after one request so later change events on the same page do not
                // refetch; the arrow handlers set it again before paging.
                firstLoad = false;
            }
        });
        // Requests the summary that the signInData observer binds.
        viewModel.getPersonalClockInData();
    }

    /**
     * 设置点击监听
     */
    public final void setClickListeners() {
        // With this initial text the first tap opens the home page until bindSignInData switches
        // it to the share text for a signed day.
        binding.tvSignAction.setText(getString(HostStringRes.host_today_sign_to_Learn));
        binding.tvSignAction.setOnClickListener(v -> {
            // The branch is chosen by comparing the shown text with the learn string, so the text
            // set in bindSignInData decides what a tap does.
            String text = binding.tvSignAction.getText().toString().trim();
            if (text.equals(getString(HostStringRes.host_today_sign_to_Learn))) {
                EventTracker.getInstance().onEvent("101302", binding.tvSignAction);
                BridgeHolder.getInstance().navigate(this, "ui://klt.home");
                // Closes this page after opening the home route.
                finish();
            } else {
                EventTracker.getInstance().onEvent("101301", binding.tvSignAction);
                // Loading stays until the qrCodeUrl observer dismisses it and opens the share
                // dialog.
                showLoading();
                viewModel.getUrlOfQRCode();
            }
        });
        binding.ivBack.setOnClickListener(v -> finish());
        // The tips button and the tips area open the same dialog.
        binding.tipsButton.setOnClickListener(v -> new SignInTipsDialog().show(getSupportFragmentManager(), ""));
        binding.tipsLayout.setOnClickListener(v -> {
            new SignInTipsDialog().show(getSupportFragmentManager(), "");
        });
        binding.ivLastMonth.setOnClickListener(v -> {
            // At offset 0 the calendar is twelve months back and the tap is ignored.
            if (monthOffset <= 0)
                return;
            // Both arrows are reset to active before paging; e.g. offset 1 becomes 0 and greys the
            // previous arrow, while 12 becomes 11 and leaves both active.
            setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_66, binding.ivNextMonth, HostColorRes.host_gray_66);
            // Set before paging so the change callback for the new page requests its records.
            firstLoad = true;
            binding.calendarView.showPreviousMonth();
            monthOffset--;
            if (monthOffset <= 0) {
                setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_cc, binding.ivNextMonth, HostColorRes.host_gray_66);
            }
        });
        binding.ivNextMonth.setOnClickListener(v -> {
            // At 12 the calendar is on the starting month and cannot move further forward.
            if (monthOffset >= 12)
                return;
            // Mirrors the previous-month handler: e.g. offset 11 becomes 12 and greys the next
            // arrow, while 0 becomes 1 and leaves both active.
            setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_66, binding.ivNextMonth, HostColorRes.host_gray_66);
            firstLoad = true;
            binding.calendarView.showNextMonth();
            monthOffset++;
            if (monthOffset >= 12) {
                setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_66, binding.ivNextMonth, HostColorRes.host_gray_cc);
            }
        });
        binding.includeResource.tvGoLearn.setOnClickListener(v -> {
            // Opens the home page and closes this page, the same way the action button does when
            // the day is unsigned.
            EventTracker.getInstance().onEvent("101304", binding.includeResource.tvGoLearn);
            BridgeHolder.getInstance().navigate(this, "ui://klt.home");
            finish();
        });
    }

    /**
     * 设置左右箭头的颜色
     */
    public final void setArrowColors(ImageView leftArrow, int leftColor, ImageView rightArrow, int rightColor) {
        // The left arrow uses the line drawable and the right the dark drawable, each tinted with
        // the given color resource.
        ViewUtils.setImageTint(leftArrow, DrawableRes2.common_arrow_left_line, leftColor);
        ViewUtils.setImageTint(rightArrow, DrawableRes2.common_arrow_right_dark, rightColor);
    }

    /**
     * 初始化界面视图样式
     */
    public final void initViews() {
        // 顶部留出状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The same status bar height is applied to titleLayout at the end, so both header views
        // sit below the status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivBack.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        // 设置左边距
        layoutParams.leftMargin = DensityUtils.dp2px(16.0F);
        binding.ivBack.setLayoutParams(layoutParams);

        // The card gets a white background with an 18 dp corner and a 4 dp shadow, converted by
        // dpToPx.
        ViewStyleBuilder cardBuilder = ViewStyleBuilder.create();
        cardBuilder.setBgColor(getColor(HostColorRes.host_white));
        cardBuilder.setShadowColor(getColor(HostColorRes.host_0f60));
        cardBuilder.setShapeRadius(dpToPx(18.0F));
        cardBuilder.setShadowRadius(dpToPx(4.0F));
        cardBuilder.applyTo(binding.signCardLayout);

        // 设置箭头颜色
        if (monthOffset >= 12) {
            // monthOffset starts at 12, so on first display the next arrow is greyed and the
            // previous one active.
            setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_66, binding.ivNextMonth, HostColorRes.host_gray_cc);
        } else {
            setArrowColors(binding.ivLastMonth, HostColorRes.host_gray_66, binding.ivNextMonth, HostColorRes.host_gray_66);
        }
        ViewUtils.setImageTint(binding.ivMoreArrow, DrawableRes2.common_arrow_right_dark, HostColorRes.host_0d97ff);

        // 设置用户称号
        binding.tvUserTitle.setText(UserNameProvider.getUserTitle());
        // The button gradient runs from the first color to the tab select color, with an 18 dp
        // radius and a 4 dp shadow.
        int startColorId = getResources().getColor(HostColorRes.host_1ec6ff);
        int endColorId = getResources().getColor(HostColorRes.host_tab_select_color);
        int[] gradientColors = { startColorId, endColorId };
        ViewStyleBuilder buttonBuilder = ViewStyleBuilder.create();
        buttonBuilder.setGradientColors(gradientColors);
        buttonBuilder.setShadowColor(getResources().getColor(HostColorRes.host_4d0088ff));
        buttonBuilder.setShapeRadius(DensityUtils.dp2px(18.0F));
        buttonBuilder.setShadowRadius(DensityUtils.dp2px(4.0F));
        buttonBuilder.applyTo(binding.includeResource.tvGoLearn);

        // The condensed font from assets is used only for the two day counters.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/DINCondensedBold.ttf");
        if (typeface != null) {
            binding.tvKeepDays.setTypeface(typeface);
            binding.tvTotalDays.setTypeface(typeface);
        }
        // Shows a ranking of 0 until bindSignInData replaces it.
        binding.tvTodaySign.setText(getString(HostStringRes.host_today_sign_number, 0));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        lp.topMargin = statusBarHeight;
        binding.titleLayout.setLayoutParams(lp);
    }

    /**
     * 绑定签到数据到界面
     *
     * @param signInData 个人打卡数据
     */
    public final void bindSignInData(SignInDataDto signInData) {
        // Both counts are stored for shareSignCard and each is shown followed by one space.
        keepDays = signInData.keepDays;
        totalDays = signInData.totalDays;
        binding.tvKeepDays.setText(keepDays + " ");
        binding.tvTotalDays.setText(totalDays + " ");
        // 为空表示今日没有签到，否则是已签到
        if (StringUtils.isEmpty(signInData.clockInTime)) {
            binding.tvTodaySign.setText(getString(HostStringRes.host_today_sign_not));
            binding.tvTodaySignTips.setText(getString(HostStringRes.host_today_sign_not_tips));
            binding.tvSignAction.setText(getString(HostStringRes.host_today_sign_to_Learn));
        } else {
            // A signed day shows today's ranking and switches the action button to the share text.
            binding.tvTodaySign.setText(getString(HostStringRes.host_today_sign_number, signInData.todayRanking));
            binding.tvSignAction.setText(getString(HostStringRes.host_today_sign_share));
            String clockInTime = StringUtils.isEmpty(signInData.clockInTime) ? "" : signInData.clockInTime;
            // The formatted time is split on colons and the first two parts fill hour and minute,
            // e.g. 08:30 gives 08 and 30; at least one colon is required.
            clockInTime = TimeFormatUtils.formatTime(clockInTime);
            if (!StringUtils.isEmpty(clockInTime)) {
                String[] timeParts = clockInTime.split(":");
                binding.tvTodaySignTips.setText(getString(HostStringRes.host_today_sign_date, timeParts[0], timeParts[1]));
            } else {
                // An empty formatted time shows 0 and 0 in the tips.
                binding.tvTodaySignTips.setText(getString(HostStringRes.host_today_sign_date, "0", "0"));
            }
        }
    }

    /**
     * 分享打卡记录卡片
     *
     * @param qrCodeUrl 卡片上二维码的内容
     */
    public final void shareSignCard(String qrCodeUrl) {
        ShareData shareData = new ShareData();
        ShareBean mShareBean = new ShareBean();
        // The card combines the user profile, the cached keepDays and totalDays, the intent
        // extras, today's signType and the date parts set by the QR observer.
        shareData.shareType = 2;
        mShareBean.name = UserNameProvider.getUserName();
        mShareBean.cardType = "clockin";
        mShareBean.headUrl = UserSession.getInstance().getHeadUrl();
        mShareBean.clockInDayNum = String.valueOf(keepDays);
        mShareBean.studyDayNum = String.valueOf(totalDays);
        mShareBean.QRCodeURl = qrCodeUrl;
        mShareBean.content = content;
        // A null or empty signType is sent as an empty string.
        mShareBean.signType = StringUtils.isEmpty(signType) ? "" : signType;
        mShareBean.detailUrl = detailUrl;
        mShareBean.years = year;
        mShareBean.day = day;
        shareData.shareBean = mShareBean;
        ShareUtils.showSimpleShareDialog(this, shareData, false, true);
    }

}
