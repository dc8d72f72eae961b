/*
 * Shows the signed-in user's profile page: a header with avatar, name, group and position, follow,
 * fan and point counts, a scene themed by time of day, and a grid of entrance items with badges.
 * onCreateView inflates the binding, registers on the event bus and wires refresh, listeners and
 * theme, while initView gets the view models and observes their LiveData. User info flows from
 * personalInfoViewModel.userInfo into showUserInfo, which passes it to showMemberDetail,
 * showUserRes and showPersonSpace. School details set hasOrderPermission and then request roles,
 * whose results rebuild the menu through refreshMenuItems, setMenuItems and refreshData. The
 * scroll position is broadcast over the event bus once scrolling stops, and positions posted by
 * other pages are applied here.
 */
package com.huawei.android.klt.me;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import client.common.app.base.core.session.status.AppStatusManager;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.resource.util.ScreenUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.shared.mobile.lib.resources.util.PopupUtils;
import app.ui.click.DebouncedClickListener;
import core.global.app.base.me.helper.DateDiffUtils;
import app.format.GenderIcons;
import app.format.MeHelper;
import app.me.dialog.IdentitySwitchDialog;
import app.me.entrance.EntranceAdapter;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.ui.toast.ToastUtils;
import app.util.support.CertificateShare;

import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.activity.MePersonalCenterActivity;
import com.huawei.android.klt.me.activity.MeSettingActivity;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.me.bean.SchoolNumBean;
import com.huawei.android.klt.me.bean.SubSchoolRoleBean;
import com.huawei.android.klt.me.bean.info.MemberDetailBean;
import com.huawei.android.klt.me.bean.info.PersonSpaceBean;
import com.huawei.android.klt.me.bean.info.UserInfoData;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.databinding.MeFragmentInfoBinding;
import com.huawei.android.klt.me.space.activity.MeFollowAndFanListActivity;
import com.huawei.android.klt.me.viewmodel.CouponViewModel;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;
import com.huawei.android.klt.me.viewmodel.MsgViewModel;
import com.huawei.android.klt.me.widget.MainWorkVisitorDialog;
import com.huawei.android.klt.me.widget.entrance.MyGridView;
import com.huawei.android.klt.widget.bean.UserRoleBean;
import com.huawei.android.klt.widget.qrcode.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeInfoFragment extends BaseMvvmFragment {
    /**
     * Polling interval in milliseconds for detecting that scrolling has stopped; a scroll counts
     * as finished once no scroll callback has arrived for longer than this.
     */
    private static final long LAST_TIME = 100;
    /**
     * Throttle window in milliseconds for pull-to-refresh: a second pull within 5000 ms of the
     * last one only closes the refresh header.
     */
    private static final long TOAST_TIP_DURATION = 5000;
    public MeFragmentInfoBinding binding;
    /**
     * fansCount and focusCount are cached by showPersonSpace and passed on to the follow and fan
     * list screen.
     */
    public int fansCount;
    public int focusCount;
    /**
     * Starts true so the first onStart loads user info; refreshUserInfo clears it, and a
     * "modify_need_refresh" event sets it again so the next onStart reloads.
     */
    public boolean needRefresh = true;
    public PopupWindow namePopup;
    /**
     * -1 means no stop-check is pending; any other value is the time of the latest scroll
     * callback, read by scheduleScrollEvent.
     */
    public long lastScrollTime = -1;
    /**
     * Latest vertical scroll offset, broadcast when scrolling stops.
     */
    public int scrollY;
    /**
     * Set from the main-school role (userRole observer) or the sub-school role (onSubSchoolRole);
     * it controls the college-manage menu entry and whether school-number badges are requested.
     */
    public boolean isManager = false;
    /**
     * Kept from showUserRes for the full-name popup and the avatar preview.
     */
    public String userName;
    public String avatarUrl;
    /**
     * Popup that prompts the user to check their real name; showUserInfo creates it, and
     * setMenuState dismisses it when the menu state becomes nonzero.
     */
    public PopupWindow checkNamePopup;
    /**
     * Stored by showUserRes so showJoinDays can compute the days since the account was created.
     */
    public UserResBean userResBean;
    public String groupName;
    public String positionName;
    // 积分
    public IntearalViewModel integralViewModel;
    // 我的消息
    public MsgViewModel msgViewModel;
    // 个人信息
    public MePersonalInfoViewModel personalInfoViewModel;
    // 优惠券
    public CouponViewModel couponViewModel;
    /**
     * Both flags start false and drive which menu entries stay in refreshMenuItems:
     * hasHomeworkIdentity keeps the homework entry, hasOrderPermission keeps the order, coupon and
     * redeem entries and enables coupon requests.
     */
    public boolean hasHomeworkIdentity = false;
    public boolean hasOrderPermission = false;
    /**
     * Any nonzero value stops the check-name popup from showing and dismisses it if it is open.
     */
    public int menuState;

    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read anywhere in this
     * class.
     */
    public static MeInfoFragment newInstance() {
        Bundle args = new Bundle();
        MeInfoFragment fragment = new MeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initView() {
        // The null checks keep the existing view models if initView runs again, so only the
        // observers are registered anew.
        if (personalInfoViewModel == null) {
            personalInfoViewModel = getViewModel(MePersonalInfoViewModel.class);
        }
        if (integralViewModel == null) {
            integralViewModel = getViewModel(IntearalViewModel.class);
        }
        if (msgViewModel == null) {
            msgViewModel = getViewModel(MsgViewModel.class);
        }
        if (couponViewModel == null) {
            couponViewModel = getViewModel(CouponViewModel.class);
        }

        // All observers use the fragment as lifecycle owner, so LiveData updates reach the UI only
        // while the fragment is active.
        personalInfoViewModel.verifyResult.observe(this, this::showSwitchIdentity);
        personalInfoViewModel.userInfo.observe(this, (userInfo) -> {
            // This observer and the pageState observer are what close a refresh started in
            // initRefresh, on success and on any page-state change.
            binding.refreshLayout.finishRefresh();
            showUserInfo(userInfo);
        });
        integralViewModel.userPointLiveData.observe(this, integralInfo -> {
            binding.userIntegralTv.setText(integralInfo.getUserValidPoints());
            // The plural label is used only for more than one point: 2 gives the plural, while 0
            // and 1 both give the singular.
            if (integralInfo.validPoints > 1) {
                binding.pointTv.setText(getString(R.string.me_label_points));
            } else {
                binding.pointTv.setText(getString(R.string.me_label_point));
            }
        });

        couponViewModel.couponLiveData.observe(this, couponCount -> {
            EntranceAdapter entranceAdapter = binding.entranceCardView.getAdapter();
            MyGridView gridView = binding.entranceCardView.getMyGridView();
            // The adapter only exists after setMenuItems has given entries to the card view, so
            // results that arrive earlier are dropped and refreshData asks again after each menu
            // rebuild.
            if (entranceAdapter == null) {
                return;
            }
            entranceAdapter.updateCouponStatus(gridView, couponCount);
        });
        msgViewModel.msgCount.observe(this, this::showMsgCount);
        personalInfoViewModel.pageState.observe(this, integer -> binding.refreshLayout.finishRefresh());
        personalInfoViewModel.schoolOpenDetails.observe(this, this::onSchoolDetails);
        // Result of fetchUserRole, requested by onSchoolDetails only for the main school; it sets
        // both identity flags before rebuilding the menu.
        personalInfoViewModel.userRole.observe(this, new Observer<UserRoleBean>() {
            @Override
            public void onChanged(UserRoleBean userRoleBean) {
                isManager = MeHelper.hasRoles(userRoleBean);
                hasHomeworkIdentity = MeHelper.isLecturer(userRoleBean);
                refreshMenuItems();
                if (isManager) {
                    EventTracker.getInstance().trackPage("051115", getClass().getSimpleName());
                } else {
                    EventTracker.getInstance().trackPage("051114", getClass().getSimpleName());
                }
            }
        });
        personalInfoViewModel.subSchoolRole.observe(this, this::onSubSchoolRole);
        personalInfoViewModel.schoolNum.observe(this, schoolNumBean -> {
            if (schoolNumBean != null && schoolNumBean.data != null) {
                EntranceAdapter entranceAdapter = binding.entranceCardView.getAdapter();
                MyGridView gridView = binding.entranceCardView.getMyGridView();
                if (entranceAdapter == null) {
                    return;
                }
                SchoolNumBean.UserRes userRes = schoolNumBean.data;
                // The badge shows the sum of both counts, for example 3 waiting plus 2 being
                // approved gives 5.
                entranceAdapter.updatePendingCount(gridView, userRes.waitingCount + userRes.beingApprovedCount);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned as the fragment's view.
        binding = MeFragmentInfoBinding.inflate(inflater);
        ViewUtils.fitStatusBar(binding.layoutContent);
        EventTracker.getInstance().trackPage("0511", MeInfoFragment.class.getSimpleName());
        // Paired with the unregister in onDestroy, so events keep arriving while the fragment
        // exists.
        EventBusHelper.register(this);
        initRefresh();
        initLoginStatus();
        adjustTopMargin();
        bindListeners();
        applyThemeByTime();

        // The background gets at least the minimum height: with a screen height of 1500 px and a
        // minimum of 1800 px it gets 1800; with 2000 px it keeps 2000.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bg.getLayoutParams();
        int bgHeight = ScreenUtils.getScreenHeight(getContext());
        int minHeight = (int) getResources().getDimension(R.dimen.host_bg_min_height);
        params.height = bgHeight < minHeight ? minHeight : bgHeight;
        binding.bg.setLayoutParams(params);
        // Needs personalInfoViewModel to be non-null at this point; its verifyResult is observed
        // by showSwitchIdentity.
        personalInfoViewModel.checkVerifyStatus();
        return binding.getRoot();
    }

    public final void bindListeners() {
        // Only the first callback of a scroll burst starts the delayed stop-check; later callbacks
        // only refresh lastScrollTime and scrollY, which scheduleScrollEvent then compares
        // against.
        binding.scrollView.setOnScrollChangedListener((scrollView, l, t, oldl, oldt) -> {
            if (lastScrollTime == -1) {
                // 滚动开始后定时检查是否停止
                binding.scrollView.postDelayed(() -> scheduleScrollEvent(), LAST_TIME);
            }
            lastScrollTime = System.currentTimeMillis();
            scrollY = t;
        });
        // ClickUtils.isFastClick drops repeated taps here and in the other handlers, so one tap
        // opens a single page.
        binding.vipIcon.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            JsCallbacks.openWebPage(getContext(), DefaultNameUtils.getVipUrl(), false, false);

            EventTracker.getInstance().trackClick("051115", binding.vipIcon);
        });
        binding.expandScan.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
                EventTracker.getInstance().trackClick("051120", v);
            }
        });
        binding.expandSetting.setOnClickListener(this::onSettingClick);

        bindMenuListeners();
    }

    public final void bindMenuListeners() {
        binding.head.setOnClickListener(this::onAvatarClick);
        binding.editInfoTv.setOnClickListener(this::onPersonalCenterClick);

        // Works opens the dialog on tab 0 and visitor opens it on tab 1.
        binding.works.setOnClickListener(v -> {
            showVisitorDialog(v, 0);
        });
        binding.visitor.setOnClickListener(v -> {
            showVisitorDialog(v, 1);
        });
        // List type 3 opens the follow list and 4 opens the fan list, as documented on
        // openFollowList.
        binding.userFocusLayout.setOnClickListener(v1 -> {
            openFollowList(3);
            EventTracker.getInstance().trackClick("05110302", v1);
        });
        binding.userFansLayout.setOnClickListener(v2 -> {
            openFollowList(4);
            EventTracker.getInstance().trackClick("05110301", v2);
        });
        binding.userIntegralLayout.setOnClickListener(v3 -> onPointsClick());
        binding.userNameTv.setOnClickListener(this::onNameClick);
        // The identity switch ignores fast repeat taps before tracking the click and opening the
        // dialog.
        binding.expandSwitch.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("051121", v);
            onSwitchIdentityClick();
        });
    }

    /**
     * 应用主题
     *
     * @param type 0：早，1：昼，2：夜
     */
    public void applyTheme(int type) {
        // Returns early when the view is gone or the fragment is detached, so a late call does not
        // touch a released binding.
        if (binding == null || getContext() == null) {
            return;
        }
        // A type other than 0, 1 or 2 changes no colours or images but still starts the window
        // animation with whatever animation was set before.
        if (type == 0) {
            applyMorningTheme();
        } else if (type == 1) {
            applyNoonTheme();
        } else if (type == 2) {
            applyNightTheme();
        }

        // Repeat count -1 together with loop(true) keeps the window animation playing
        // continuously.
        binding.window.loop(true);
        binding.window.setRepeatCount(-1);
        binding.window.playAnimation();
    }

    /**
     * 早主题
     */
    public final void applyMorningTheme() {
        // Each theme method sets the same views, so switching themes overwrites all earlier
        // colours and images.
        binding.table.setImageResource(R.drawable.me_table_morning);
        binding.contentLayout.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.footView.setBackgroundColor(Color.parseColor("#9ECEF8"));
        binding.bgView.setBackgroundColor(Color.parseColor("#E5F3FF"));
        binding.bottomFilling.setBackgroundColor(Color.parseColor("#9ECEF8"));
        binding.works.setImageResource(R.drawable.me_icon_morning_work);
        binding.visitor.setImageResource(R.drawable.me_icon_morning_visitor);
        binding.timer.setImageResource(R.drawable.me_icon_morning_timer);
        binding.bookshelfIcon.setImageResource(R.drawable.me_icon_morning_bookshelf);
        binding.window.setAnimation("zaoshang.json");
        binding.timerTv.setTextColor(Color.parseColor("#4C8AE4"));
        binding.timerDayTv.setTextColor(Color.parseColor("#4C8AE4"));
        binding.workTv.setTextColor(Color.parseColor("#EAF6FF"));
        binding.visitorTv.setTextColor(Color.parseColor("#EAF6FF"));
        binding.backTv.setTextColor(Color.parseColor("#5B94E5"));
        binding.arrowhead.setImageResource(R.drawable.me_icon_morning_back_left);
        // The light view is shown only by the night theme.
        binding.light.setVisibility(View.GONE);
    }

    /**
     * 夜晚主题
     */
    public final void applyNightTheme() {
        binding.table.setImageResource(R.drawable.me_table_night);
        binding.contentLayout.setBackgroundColor(Color.parseColor("#46475F"));
        binding.footView.setBackgroundColor(Color.parseColor("#2C2D40"));
        binding.bgView.setBackgroundColor(Color.parseColor("#46475F"));
        binding.bottomFilling.setBackgroundColor(Color.parseColor("#2C2D40"));
        binding.works.setImageResource(R.drawable.me_icon_night_work);
        binding.visitor.setImageResource(R.drawable.me_icon_night_visitor);
        binding.timer.setImageResource(R.drawable.me_icon_night_timer);
        binding.bookshelfIcon.setImageResource(R.drawable.me_icon_night_bookshelf);
        binding.window.setAnimation("yewan.json");
        binding.timerTv.setTextColor(Color.parseColor("#D1D6FF"));
        binding.timerDayTv.setTextColor(Color.parseColor("#D1D6FF"));
        binding.workTv.setTextColor(Color.parseColor("#313344"));
        binding.visitorTv.setTextColor(Color.parseColor("#313344"));
        binding.backTv.setTextColor(Color.parseColor("#FFFFFF"));
        binding.arrowhead.setImageResource(R.drawable.me_icon_night_back_left);
        binding.light.setVisibility(View.VISIBLE);
    }

    /**
     * 昼主题
     */
    public final void applyNoonTheme() {
        binding.table.setImageResource(R.drawable.me_table_noon);
        binding.contentLayout.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.footView.setBackgroundColor(Color.parseColor("#EFCF89"));
        binding.bgView.setBackgroundColor(Color.parseColor("#FFEFC3"));
        binding.bottomFilling.setBackgroundColor(Color.parseColor("#EFCF89"));
        binding.works.setImageResource(R.drawable.me_icon_noon_work);
        binding.visitor.setImageResource(R.drawable.me_icon_noon_visitor);
        binding.timer.setImageResource(R.drawable.me_icon_noon_timer);
        binding.bookshelfIcon.setImageResource(R.drawable.me_icon_noon_bookshelf);
        binding.window.setAnimation("zhongwu.json");
        binding.timerTv.setTextColor(Color.parseColor("#8F5F23"));
        binding.timerDayTv.setTextColor(Color.parseColor("#8F5F23"));
        binding.workTv.setTextColor(Color.parseColor("#FFF1CE"));
        binding.visitorTv.setTextColor(Color.parseColor("#FFF1CE"));
        binding.backTv.setTextColor(Color.parseColor("#8F5F23"));
        binding.arrowhead.setImageResource(R.drawable.me_icon_noon_back_left);
        binding.light.setVisibility(View.GONE);
    }

    public final void onSettingClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Tracked only after the settings screen has been started, so fast repeat taps are neither
        // opened nor tracked.
        startActivityOf(MeSettingActivity.class);
        EventTracker.getInstance().trackClick("051102", view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery registered in onCreateView.
        EventBusHelper.unregister(this);
    }

    /**
     * 接收事件总线消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (event == null) {
            return;
        }
        handleUserEvent(event);
        handleScrollEvent(event);
    }

    /**
     * 处理用户事件
     *
     * @param event
     */
    public final void handleUserEvent(EventBusData event) {
        if (TextUtils.equals("key_has_manger_identity", event.action)) {
            // Reads event.extra without a null check, so this action must always carry its extras
            // Bundle.
            boolean hasIdentity = event.extra.getBoolean("key_has_manger_identity");
            showSwitchIdentity(hasIdentity);
        }
        if (TextUtils.equals("modify_need_refresh", event.action)) {
            needRefresh = true;
        }

        // After login or a profile change, pull-to-refresh is turned back on, the logged-in views
        // are shown and profile and menu data are reloaded.
        if (TextUtils.equals("login_success", event.action) || TextUtils.equals("user_info_update", event.action)) {
            binding.refreshLayout.setEnableRefresh(true);
            refreshLoginState();
            refreshUserInfo();
        }
    }

    public final void handleScrollEvent(EventBusData event) {
        // For follow or unfollow events, a true result from handleFocusStatus ends handling here.
        if ((TextUtils.equals("SPACE_FOCUS_STATUS", event.action)
            || TextUtils.equals("SPACE_CANCEL_FOCUS_STATUS", event.action))
            && handleFocusStatus(event)) {
            return;
        }

        // These actions come from other pages; this fragment posts "action_scroll_view_info"
        // itself, so its own broadcasts do not trigger this.
        if (TextUtils.equals("action_scroll_view_leisure", event.action)
            || TextUtils.equals("action_scroll_view_integral", event.action)) {
            // Also reads event.extra without a null check.
            final int y = event.extra.getInt("action_scroll_view_y");
            // 在下一帧滚动到同步的位置
            binding.scrollView.post(() -> binding.scrollView.scrollTo(0, y));
        }
    }

    public final void showSwitchIdentity(boolean hasIdentity) {
        // The tip bubble appears only until the user has once opened identity switching, because
        // onSwitchIdentityClick stores that preference.
        if (hasIdentity) {
            binding.expandSwitch.setVisibility(View.VISIBLE);
            boolean hasSwitch = PreferenceUtils.getBoolean("preferences_klt", "key_click_switch_identity", false);
            if (!hasSwitch) {
                binding.switchPop.container.setVisibility(View.VISIBLE);
            } else {
                binding.switchPop.container.setVisibility(View.GONE);
            }
        } else {
            binding.expandSwitch.setVisibility(View.GONE);
            binding.switchPop.container.setVisibility(View.GONE);
        }
    }

    public final void refreshMenuItems() {
        // Needs an attached activity, since getActivity() is used without a null check.
        String[] stringArray = getActivity().getResources().getStringArray(R.array.me_icon_list);
        // In the simplified case the full list is used unfiltered; otherwise entries are removed
        // by their localized label, so the array entries must equal these strings exactly.
        if (isMenuSimplified()) {
            setMenuItems(stringArray);
        } else {
            List<String> list = new ArrayList<>(Arrays.asList(stringArray));
            // Example: a non-manager with order permission but no lecturer role loses only the
            // college-manage and homework entries.
            if (!hasOrderPermission) {
                list.remove(getString(R.string.me_label_order));
                list.remove(getString(R.string.me_coupon));
                list.remove(getString(R.string.me_redeem));
            }
            if (!isManager) {
                list.remove(getString(R.string.me_label_college_manage));
            }
            if (!hasHomeworkIdentity) {
                list.remove(getString(R.string.me_label_homeworke));
            }
            setMenuItems(list.toArray(new String[] {}));
        }
    }

    public final boolean isMenuSimplified() {
        // True only in a non-default school when the user is manager, has order permission and
        // holds the homework identity.
        return !BridgeHolder.getNavigator().isDefaultSchool() && isManager && hasOrderPermission
            && hasHomeworkIdentity;
    }

    /**
     * 前往身份切换
     */
    public final void onSwitchIdentityClick() {
        binding.switchPop.container.setVisibility(View.GONE);
        new IdentitySwitchDialog(getContext()).show();
        // Storing this flag keeps the tip bubble hidden in later calls to showSwitchIdentity.
        PreferenceUtils.putBoolean("preferences_klt", "key_click_switch_identity", true);
    }

    public final void showMemberDetail(MemberDetailBean bean) {
        // A missing bean, or an empty group or position, falls back to the placeholder strings, so
        // the line always reads "group  |  position".
        if (bean == null) {
            groupName = getString(R.string.me_main_no_group);
            positionName = getString(R.string.me_main_no_position);
        } else {
            groupName = TextUtils.isEmpty(bean.getGroupName()) ? getString(R.string.me_main_no_group)
                : bean.getGroupName();
            positionName = TextUtils.isEmpty(bean.getPositionName()) ? getString(R.string.me_main_no_position)
                : bean.getPositionName();
        }
        binding.jobAndDepartmentTv.setText(groupName);
        binding.jobAndDepartmentTv.append("  |  ");
        binding.jobAndDepartmentTv.append(positionName);
    }

    public final void setContentVisible(boolean isLogin) {
        // On login the VIP icon is left alone so showPersonSpace decides it; on logout it is
        // hidden along with the other profile views.
        if (isLogin) {
            binding.gender.setVisibility(View.VISIBLE);
            binding.jobAndDepartmentTv.setVisibility(View.VISIBLE);
            binding.userFocusLayout.setVisibility(View.VISIBLE);
            binding.userFansLayout.setVisibility(View.VISIBLE);
            binding.userIntegralLayout.setVisibility(View.VISIBLE);
            binding.editInfoTv.setVisibility(View.VISIBLE);
        } else {
            binding.gender.setVisibility(View.GONE);
            binding.jobAndDepartmentTv.setVisibility(View.GONE);
            binding.userFocusLayout.setVisibility(View.GONE);
            binding.userFansLayout.setVisibility(View.GONE);
            binding.userIntegralLayout.setVisibility(View.GONE);
            binding.vipIcon.setVisibility(View.GONE);
            binding.editInfoTv.setVisibility(View.GONE);
        }
        // Pull-to-refresh is available only while logged in.
        binding.refreshLayout.setEnableRefresh(isLogin);
    }

    public final void showPersonSpace(PersonSpaceBean personSpaceBean) {
        // A null bean leaves the cached counts and views as they were.
        if (personSpaceBean == null) {
            return;
        }
        fansCount = personSpaceBean.getFansCount();
        focusCount = personSpaceBean.getFocusCount();

        binding.userFansTv.setText(String.valueOf(fansCount));
        // Plural label only for more than one fan, for example 2; 0 and 1 use the singular.
        if (fansCount > 1) {
            binding.fansTv.setText(getString(R.string.me_fans_numbers));
        } else {
            binding.fansTv.setText(getString(R.string.me_fans_number));
        }
        binding.userFocusTv.setText(String.valueOf(focusCount));
        int vip = personSpaceBean.getVip();
        // Level 2 shows the gray VIP icon with a white ring, level 1 the gold icon with a #F6C36A
        // ring, and any other value hides the icon; the avatar ring is 6f wide in every case.
        if (vip == 2) {
            binding.vipIcon.setVisibility(View.VISIBLE);
            binding.vipIcon.setImageResource(R.drawable.me_icon_vip_gray);
            ColorStateList color = new ColorStateList(
                new int[][] {{android.R.attr.state_enabled}},
                new int[] {Color.parseColor("#FFFFFF")});
            binding.head.setStrokeColor(color);
            binding.head.setStrokeWidth(6f);
        } else if (vip == 1) {
            binding.vipIcon.setVisibility(View.VISIBLE);
            binding.vipIcon.setImageResource(R.drawable.me_icon_vip);
            ColorStateList color = new ColorStateList(
                new int[][] {{android.R.attr.state_enabled}},
                new int[] {Color.parseColor("#F6C36A")});
            binding.head.setStrokeColor(color);
            binding.head.setStrokeWidth(6f);
        } else {
            binding.vipIcon.setVisibility(View.GONE);
            ColorStateList color = new ColorStateList(
                new int[][] {{android.R.attr.state_enabled}},
                new int[] {Color.parseColor("#FFFFFF")});
            binding.head.setStrokeColor(color);
            binding.head.setStrokeWidth(6f);
        }
    }

    public final void refreshLoginState() {
        // The page is tracked only for a logged-in user in the default school; visibility is
        // updated in every case.
        if (UserSession.getInstance().isLogin()) {
            if (BridgeHolder.getNavigator().isDefaultSchool()) {
                EventTracker.getInstance().trackPage("051112", MeInfoFragment.class.getSimpleName());
            }
        }
        setContentVisible(UserSession.getInstance().isLogin());
    }

    public final void showVisitorDialog(View view, int tab) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The dialog goes through the child fragment manager, so it belongs to this fragment.
        new MainWorkVisitorDialog().showWithTab(getChildFragmentManager(), tab);
    }

    public final void startActivityOf(Class activity) {
        startActivity(new Intent(getContext(), activity));
    }

    public final void login() {
        // Passes null as the second argument to the navigator's login.
        BridgeHolder.getNavigator().login(getContext(), null);
    }

    /**
     * 更新关注的人状态
     *
     * @return boolean
     */
    public final boolean handleFocusStatus(EventBusData event) {
        // Returns true to end event handling: when there is no view model, or when the data is
        // Boolean false. Boolean true reloads personal info, and any other data returns false
        // without reloading.
        if (personalInfoViewModel == null) {
            return true;
        }
        Object data = event.data;
        if (data instanceof Boolean) {
            boolean isFocus = (Boolean) data;
            if (!isFocus) {
                return true;
            }
            loadPersonalInfo();
        }
        return false;
    }

    public final void onPointsClick() {
        // With the points switch off, a different click is tracked and a toast is shown instead of
        // moving to the points page.
        if (!SchoolManager.getInstance().isPointsSwitchOn()) {
            EventTracker.getInstance().trackClick("1070", binding.userIntegralLayout);
            ToastUtils.makeText(getContext(), getString(R.string.host_toast_no_points_activity)).show();
            return;
        }
        EventTracker.getInstance().trackClick("1069", binding.userIntegralLayout);
        // 通知主页切换页签
        EventBusData eventData = new EventBusData("action_current_item");
        Bundle bun = new Bundle();
        // Index 1 is the page the host is asked to switch to.
        bun.putInt("action_current_item_key", 1);
        eventData.extra = bun;
        EventBusHelper.post(eventData);
    }

    public final void loadAvatar(String avatarUrl, ImageView imageView) {
        // The placeholder avatar shows while the image loads.
        ImageRequest imageRequest = ImageLoader.getInstance().load(avatarUrl);
        imageRequest.with(getContext());
        imageRequest.placeholder(R.drawable.common_default_avatar_fill);
        imageRequest.into(imageView);
    }

    public final void showMsgCount(MsgCountBean msgCountBean) {
        // A null count bean or a missing grid adapter leaves the message badge unchanged.
        if (msgCountBean == null) {
            return;
        }
        EntranceAdapter entranceAdapter = binding.entranceCardView.getAdapter();
        MyGridView gridView = binding.entranceCardView.getMyGridView();
        if (entranceAdapter == null) {
            return;
        }
        entranceAdapter.updateMsgCount(gridView, msgCountBean.data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        // The identity preference is read on a background task and the result goes to
        // showSwitchIdentity; a logged-out user always gets false, which hides the switch.
        super.onResume();

        // 是否有管理员身份
        BackgroundTaskRunner.getInstance().execute(() -> {
            if (UserSession.getInstance().isLogin()) {
                return PreferenceUtils.getBoolean("preferences_klt", "key_has_manger_identity", false);
            } else {
                return false;
            }
        }, this::showSwitchIdentity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Profile info reloads only when needRefresh is set, while badge counts reload on every
        // start.
        if (needRefresh) {
            refreshUserInfo();
        }
        refreshData();
    }

    public final void onSchoolDetails(SchoolOpenDetailsBean bean) {
        // A null bean or null data means no order permission; the enterprise preference is written
        // only when loginMethod is present and records whether it contains "4".
        if (bean != null && bean.data != null) {
            hasOrderPermission = bean.data.hasSellLicense();
            if (bean.data.loginMethod != null) {
                PreferenceUtils.putBoolean("preferences_klt", "key_is_enterprise",
                    bean.data.loginMethod.contains("4"));
            }
        } else {
            hasOrderPermission = false;
        }
        // The main school requests the full role, which sets both identity flags in the userRole
        // observer; other schools request the sub-school role, which sets only isManager.
        if (BridgeHolder.getNavigator().isMainSchool()) {
            personalInfoViewModel.fetchUserRole();
        } else {
            personalInfoViewModel.fetchSubSchoolRole();
        }
    }

    public final void onSubSchoolRole(SubSchoolRoleBean bean) {
        // hasHomeworkIdentity is not touched here and keeps its earlier value.
        isManager = MeHelper.isCurrentSubSchool(bean);
        refreshMenuItems();
        if (isManager) {
            EventTracker.getInstance().trackPage("051115", MeInfoFragment.class.getSimpleName());
        } else {
            EventTracker.getInstance().trackPage("051114", MeInfoFragment.class.getSimpleName());
        }
    }

    public final void onNameClick(View view) {
        // A logged-out user taps the placeholder name to start login.
        if (!UserSession.getInstance().isLogin()) {
            login();
            return;
        }

        // The popup opens only when the last line of the name is ellipsized, meaning the name is
        // shown cut off; before the first layout getLayout() is null and the tap is ignored.
        if (binding == null || binding.userNameTv.getLayout() == null
            || binding.userNameTv.getLayout().getEllipsisCount(binding.userNameTv.getLineCount() - 1) < 1) {
            return;
        }
        EventTracker.getInstance().trackClick("051111", view);

        // Any open popup is closed first, so at most one name popup exists.
        dismissNamePopup();
        View nameView = LayoutInflater.from(getActivity()).inflate(R.layout.me_popup_name, null);
        namePopup = new PopupWindow(nameView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true);
        namePopup.setOutsideTouchable(true);
        // Shown below the name with a 10 dp upward offset so it overlaps the text.
        PopupUtils.showAsDropDown(namePopup, binding.userNameTv, 0, -DensityUtils.dp2px(10));
        nameView.findViewById(R.id.me_pop_name_rl).setOnClickListener(v -> dismissNamePopup());
        ((TextView) nameView.findViewById(R.id.me_popup_name)).setText(userName);
        namePopup.setOnDismissListener(this::dismissNamePopup);
    }

    public final void dismissNamePopup() {
        // Safe to call when no popup was ever created.
        if (namePopup != null) {
            namePopup.dismiss();
        }
    }

    public final void initLoginStatus() {
        // A logged-out view is tracked under one page id and a logged-in default-school view under
        // another; other logged-in users are not tracked here.
        if (!UserSession.getInstance().isLogin()) {
            EventTracker.getInstance().trackPage("051109", MeInfoFragment.class.getSimpleName());
        } else if (BridgeHolder.getNavigator().isDefaultSchool()) {
            EventTracker.getInstance().trackPage("051112", MeInfoFragment.class.getSimpleName());
        }
    }

    public final void refreshUserInfo() {
        // Cleared before the requests start, so an event that sets it again during loading
        // triggers a new reload on the next onStart.
        needRefresh = false;
        loadPersonalInfo();
        loadUserData();
    }

    /**
     * Badge and count requests run only for a logged-in user; school number data is requested only
     * for managers and coupon data only with order permission, since only they see those entries.
     */
    public final void refreshData() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        if (integralViewModel != null) {
            integralViewModel.fetchUserPoints();
        }
        // The school-number request runs only for managers.
        if (personalInfoViewModel != null && isManager) {
            personalInfoViewModel.fetchSchoolNum();
        }
        if (couponViewModel != null && hasOrderPermission) {
            // Uses the current school and user ids from the session singletons.
            couponViewModel.useCoupon(SchoolManager.getInstance().getSchoolId(),
                UserSession.getInstance().getUserId());
        }
        if (msgViewModel != null) {
            msgViewModel.fetchMessageCount();
        }
    }

    public final void loadUserData() {
        // Logged-out users get the visitor menu right away; logged-in users get their menu after
        // the chain of school details, roles and refreshMenuItems.
        if (!UserSession.getInstance().isLogin()) {
            String[] stringArray = getActivity().getResources().getStringArray(R.array.me_icon_visitor_list);
            setMenuItems(stringArray);
            return;
        }
        if (personalInfoViewModel != null) {
            personalInfoViewModel.fetchSchoolOpenDetails(SchoolManager.getInstance().getSchoolId());
        }
    }

    public final void setMenuItems(String[] menuItems) {
        // A null or empty array falls back to the full menu list, so the grid is never built
        // empty.
        if (menuItems == null || menuItems.length <= 0) {
            menuItems = getActivity().getResources().getStringArray(R.array.me_icon_list);
        }
        ArrayList gridIcons = new ArrayList<>(MeHelper.buildMeGridIcons(menuItems, getContext()));
        // Rebuilding the entrances replaces the adapter, so refreshData is called next to fill the
        // new grid's badges again.
        binding.entranceCardView.setEntrances(getActivity(), 8, gridIcons);
        refreshData();
    }

    public void setMenuState(int state) {
        this.menuState = state;
        // State 0 keeps the popup as it is; any other state closes it.
        if (state != 0 && checkNamePopup != null) {
            checkNamePopup.dismiss();
        }
    }

    public final void loadPersonalInfo() {
        // Logged out, the header shows the login prompt and the placeholder join text, and no
        // request is made.
        if (!UserSession.getInstance().isLogin()) {
            binding.userNameTv.setText(getString(R.string.me_main_login_register));
            binding.gender.setVisibility(View.GONE);
            binding.jobAndDepartmentTv.setVisibility(View.GONE);
            binding.userFocusLayout.setVisibility(View.GONE);
            binding.userFansLayout.setVisibility(View.GONE);
            binding.userIntegralLayout.setVisibility(View.GONE);
            binding.editInfoTv.setVisibility(View.GONE);
            binding.timerTv.setText(getString(R.string.me_join_time));
            return;
        }
        if (personalInfoViewModel == null) {
            return;
        }
        String userId = UserSession.getInstance().getUserId();
        // The result arrives through the userInfo observer in initView.
        personalInfoViewModel.fetchUserInfo(userId);
    }

    /**
     * 打开关注和粉丝列表
     *
     * @param listType 列表类型-4：我的粉丝-3：我的关注
     */
    public final void openFollowList(int listType) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Passes the cached follow and fan counts and marks the list as the user's own (userType
        // false) with the session user id.
        Intent it = new Intent(getActivity(), MeFollowAndFanListActivity.class);
        it.putExtra("listType", listType);
        it.putExtra("userType", false);
        it.putExtra("userId", UserSession.getInstance().getUserId());
        it.putExtra("focusCount", focusCount);
        it.putExtra("fansCount", fansCount);
        startActivity(it);
    }

    public final void onPersonalCenterClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            login();
            return;
        }
        startActivityOf(MePersonalCenterActivity.class);
        EventTracker.getInstance().trackClick("051101", v);
    }

    public final void onAvatarClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Tapping the avatar while logged out starts login; logged in, it previews the avatar only
        // when a URL is known.
        if (!UserSession.getInstance().isLogin()) {
            login();
            return;
        }
        if (!TextUtils.isEmpty(avatarUrl) && UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().previewImages(getActivity(), new String[] {avatarUrl}, 0, false);
        }
    }

    /**
     * Pull-to-refresh is enabled only if logged in when the view is created; its listener is always
     * registered.
     */
    public final void initRefresh() {
        binding.refreshLayout.setNoMoreData(true);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(UserSession.getInstance().isLogin());
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull within the 5000 ms window only closes the header; otherwise it posts a pull
            // event for other pages, reloads profile and menu data and checks the verify status
            // again, and the userInfo or pageState observers close the header.
            if (ClickUtils.isFastClick(TOAST_TIP_DURATION)) {
                refreshLayout.finishRefresh();
            } else {
                EventBusHelper.post(new EventBusData("action_pull_up_refresh"));
                refreshUserInfo();
                personalInfoViewModel.checkVerifyStatus();
            }
            System.currentTimeMillis();

            // Tracked on every pull, whether throttled or not.
            EventTracker.getInstance().trackClick("051112", binding.refreshLayout);
        });
    }

    public final void adjustTopMargin() {
        if (getContext() == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.headLayout.getLayoutParams();
        // Top margin equals the status bar height so the header sits below it; the right margin is
        // 18 dp.
        lp.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), DensityUtils.dp2px(18), 0);
        binding.headLayout.setLayoutParams(lp);
    }

    public final void applyThemeByTime() {
        // The period value is passed straight to applyTheme, which handles 0, 1 and 2.
        int type = CertificateShare.getTimeOfDayPeriod();
        applyTheme(type);
    }

    /**
     * 显示用户信息
     *
     * @param info 用户信息
     */
    public final void showUserInfo(UserInfoData info) {
        if (info == null) {
            return;
        }
        if (info.userRes != null) {
            // The real-name prompt appears at most once while AppStatusManager reports it as not
            // shown, and only when realName fails StringUtils.isValidName.
            if (!AppStatusManager.getInstance().isCheckNameShown()) {
                if (!StringUtils.isValidName(info.userRes.realName)) {
                    // The flag is set before the menu-state check, so a prompt held back because
                    // menuState is nonzero is not shown later.
                    AppStatusManager.getInstance().setCheckNameShown(true);
                    View checkNamePopupView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.me_popup_checkname, null);
                    checkNamePopup = new PopupWindow(checkNamePopupView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, true);
                    checkNamePopup.setOutsideTouchable(true);
                    if (menuState != 0) {
                        if (checkNamePopup != null) {
                            checkNamePopup.dismiss();
                        }
                    } else {
                        // Anchored below the edit-info button, offset 104 dp to the left and 5 dp
                        // down.
                        checkNamePopup.showAsDropDown(binding.editInfoTv, DensityUtils.dp2px(-104),
                            DensityUtils.dp2px(5));
                        TextView daysTv = checkNamePopupView.findViewById(R.id.tv_day);
                        // The days text is filled only when a created time exists; otherwise the
                        // layout's default text stays.
                        if (!TextUtils.isEmpty(info.userRes.getCreatedTime())) {
                            daysTv.setText(
                                String.format(getString(R.string.me_day_count),
                                    "" + DateDiffUtils.getDaysSince(info.userRes.getCreatedTime())));
                        }
                        checkNamePopupView.findViewById(R.id.tv_know).setOnClickListener(v -> {
                            if (checkNamePopup != null) {
                                EventTracker.getInstance().trackClick("051117", v);
                                checkNamePopup.dismiss();
                            }
                        });
                        // Check-name closes the prompt and runs the same path as tapping edit
                        // info, which opens the personal center.
                        checkNamePopupView.findViewById(R.id.tv_check_name).setOnClickListener(v -> {
                            if (checkNamePopup != null) {
                                EventTracker.getInstance().trackClick("051118", v);
                                checkNamePopup.dismiss();
                                onPersonalCenterClick(binding.editInfoTv);
                            }
                        });
                    }
                }
            }
        }

        // The three parts are shown independently; each returns early or uses placeholders when
        // its own part is null.
        showMemberDetail(info.memberDetail);
        showUserRes(info.userRes);
        showPersonSpace(info.personSpaceVo);
    }

    public final void showUserRes(UserResBean userRes) {
        if (userRes == null) {
            return;
        }
        this.userResBean = userRes;
        userName = userRes.getUserName();
        avatarUrl = userRes.getAvatarUrl();
        // The stored name and avatar URL are later used by the name popup and the avatar preview.
        loadAvatar(avatarUrl, binding.head);
        binding.userNameTv.setText(userRes.getUserName());
        binding.accountTv.setText(String.format(getString(R.string.me_account_tv), userRes.getMainAccount()));
        // The account line is hidden when the main account is empty.
        binding.accountTv.setVisibility(TextUtils.isEmpty(userRes.getMainAccount()) ? View.GONE : View.VISIBLE);
        showJoinDays();
        GenderIcons.setGenderIcon(binding.gender, userRes.getGender());
    }

    public void showJoinDays() {
        // Returns early when no user data has been shown yet or the view or context is gone.
        if (userResBean == null || binding == null || getContext() == null) {
            return;
        }
        final int days = DateDiffUtils.getDaysSince(userResBean.getCreatedTime());
        binding.timerTv.setText(String.valueOf(days));
        // Plural unit only for more than one day, for example 2; 0 and 1 use the singular.
        if (days > 1) {
            binding.timerDayTv.setText(getString(R.string.me_join_time_days));
        } else {
            binding.timerDayTv.setText(getString(R.string.me_join_time_day_unit));
        }
    }

    /**
     * 滚动停止后广播滚动位置
     */
    public final void scheduleScrollEvent() {
        long currentTime = System.currentTimeMillis();
        // Example: a scroll at 0 ms schedules a check at 100 ms; a further scroll at 60 ms makes
        // the gap 40 ms, so it checks again at 200 ms, sees a gap of 140 ms and broadcasts the
        // latest scrollY.
        if (currentTime - lastScrollTime > LAST_TIME) {
            // Resetting to -1 lets the next scroll callback start a new check.
            lastScrollTime = -1;
            EventBusData event = new EventBusData("action_scroll_view_info");
            // Two events with the same action are posted, and both share one Bundle.
            EventBusData eventVisitor = new EventBusData("action_scroll_view_info");

            Bundle bun = new Bundle();
            bun.putInt("action_scroll_view_y", scrollY);

            event.extra = bun;
            eventVisitor.extra = bun;
            EventBusHelper.post(event);
            EventBusHelper.post(eventVisitor);
        } else {
            binding.scrollView.postDelayed(() -> scheduleScrollEvent(), LAST_TIME);
        }
    }
}
