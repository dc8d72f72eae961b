/*
 * Renders a user's personal space screen: a header with avatar, name, department, follow and fan
 * counts and VIP badge, a grid of icon shortcuts, and two tabbed pages under a collapsing app bar.
 * onCreate inflates the binding, then initData works out userId from the intent, falling back to
 * the logged-in user, sets isOtherUser, prepares the header, app bar and pull-to-refresh, and
 * calls refreshData. observeData links view model LiveData to handler methods. The userInfo result
 * drives showUserInfo, which fills the header, builds the tabs and applies privacy settings. The
 * school-open-details result triggers a role query, and that query's answer rebuilds the icon menu
 * and its counters. EventBus actions for login, profile edits and focus changes re-run
 * refreshData, and fields such as isOrganization, isCollegeManager and hasSellLicense carry state
 * from earlier results into later steps.
 */
package com.huawei.android.klt.me.space.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.shared.base.common.core.util.CountFormatter;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.shared.base.common.core.util.PopupPositionUtils;
import host.route.ArrayRes;
import app.host.resources.ColorRes;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.resources.ids.ViewIds;
import app.format.GenderIcons;
import app.format.MeHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.activity.MePersonalCenterActivity;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.me.bean.SchoolNumBean;
import com.huawei.android.klt.me.bean.SubSchoolRoleBean;
import com.huawei.android.klt.me.bean.info.MemberDetailBean;
import com.huawei.android.klt.me.bean.info.PersonSpaceBean;
import com.huawei.android.klt.me.bean.info.UserInfoData;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.databinding.MeMainFragmentBinding;
import com.huawei.android.klt.me.space.adapter.MeVisitorsAdapter;
import com.huawei.android.klt.me.space.fragment.MeISpacePageFragmentAdapter;
import com.huawei.android.klt.me.space.fragment.MeSpaceAllWorksFragment;
import com.huawei.android.klt.me.space.fragment.MeSpaceVisitorListFragment;
import com.huawei.android.klt.me.space.viewmodel.MeSpaceViewModel;
import com.huawei.android.klt.me.viewmodel.CouponViewModel;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;
import com.huawei.android.klt.me.viewmodel.MsgViewModel;
import com.huawei.android.klt.me.viewmodel.OrganizeViewModel;
import com.huawei.android.klt.widget.bean.UserRoleBean;
import com.huawei.android.klt.widget.custom.AppBarStateChangeListener;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MeSpaceActivity extends BaseMvvmActivity {
    /**
     * Id of the space being shown, set once in initData from the "user_id" extra or the session;
     * every query and fragment is keyed on it.
     */
    public String userId;
    /**
     * Privacy entries from the last PersonSpaceBean, replaced by showSpaceCounts and read by
     * applyPrivacySettings; null until the first result arrives.
     */
    public List<PersonSpaceBean.PersonSetting> settingList;
    /**
     * Whether the session user follows this space's owner; chooses between addFocus and
     * cancelFocus in toggleFocus and is rewritten by showVipInfo and onFocusResult.
     */
    public boolean isFocused;
    public MeMainFragmentBinding binding;
    public MsgViewModel msgViewModel;
    public CouponViewModel couponViewModel;
    public MeSpaceViewModel spaceViewModel;
    public MePersonalInfoViewModel personalInfoViewModel;
    public OrganizeViewModel organizeViewModel;
    public MeVisitorsAdapter visitorsAdapter;
    public String groupName;
    public String positionName;
    /**
     * Counts kept from the last showSpaceCounts so openFollowList can pass them on to the follow
     * and fan list screen.
     */
    public int fansCount;
    public int focusCount;
    public String avatarUrl;
    /**
     * Raw focus type as a string; refreshFocusButton treats "1" or "2" as followed and any other
     * value, including the "0" default from onFocusResult, as not followed.
     */
    public String focusType;
    /**
     * The single name popup currently open, if any; dismissNamePopup closes it before showFullName
     * creates a new one.
     */
    public PopupWindow namePopup;
    public String userName;
    public String introduction;
    /**
     * True when userId differs from the session user's id; this switches the action button between
     * editing your own info and following someone else.
     */
    public boolean isOtherUser;
    /**
     * Tab pages in tab order, with works at index 0 and visitors at index 1; the pager adapter,
     * the privacy and login handlers all walk this list by type.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Set from the role query result and read by refreshIconMenu and loadIconCounts to decide
     * which shortcuts and counters are shown.
     */
    public boolean isCollegeManager = false;
    /**
     * Set from the school-open-details result, and false when that result or its data is null;
     * without it the order, coupon and redeem shortcuts are removed.
     */
    public boolean hasSellLicense = false;
    /**
     * Fold state of the icon grid, starting folded; toggleIconFold flips it and pushes the new
     * value to the adapter.
     */
    public boolean iconsFolded = true;
    /**
     * Time of the last pull, accepted or ignored, used by the refresh listener to throttle pulls.
     */
    public long lastRefreshTime = 0L;
    /**
     * Starts false and is overwritten from isOrganizationAccount in showUserRes; organization
     * spaces skip member details and privacy handling and use their own tracking codes.
     */
    public boolean isOrganization = false;
    /**
     * Once set by a focus event, every later userInfo result updates only the counters instead of
     * rebuilding the whole header and tabs.
     */
    public boolean focusStatusChanged = false;

    /**
     * Walks the privacy entries and reacts per personType, but only when that entry's isVisible is
     * 0 or 2; entries with other values leave the screen unchanged, and a null list does nothing.
     */
    public final void applyPrivacySettings() {
        List<PersonSpaceBean.PersonSetting> list = this.settingList;
        if (list == null) {
            return;
        }
        for (PersonSpaceBean.PersonSetting setting : list) {
            // For personType 1 the works tab is refreshed; refreshAllWorks itself does nothing
            // when the space belongs to the session user.
            if (setting.personType == 1) {
                int isVisible = setting.isVisible;
                if (isVisible == 0 || isVisible == 2) {
                    refreshAllWorks();
                }
            }
            if (setting.personType == 3) {
                int isVisible = setting.isVisible;
                if (isVisible == 0 || isVisible == 2) {
                    // For personType 3 the follow and fan entries are rebound to a listener that
                    // only shows a no-permission toast, replacing the listeners set in
                    // initListeners.
                    View.OnClickListener listener = view -> ToastUtils.makeText(this,
                            getApplication().getResources().getString(MeStringRes.me_no_permission)).show();
                    this.binding.layoutUserInfo.followEntry.setOnClickListener(listener);
                    this.binding.layoutUserInfo.fanEntry.setOnClickListener(listener);
                }
            }
            if (setting.personType == 4) {
                int isVisible = setting.isVisible;
                if (isVisible != 0 && isVisible != 2) {
                    continue;
                }
                // For personType 4 only the first visitor list page is refreshed; the break stops
                // at it.
                for (Fragment fragment : this.fragments) {
                    if (fragment instanceof MeSpaceVisitorListFragment) {
                        ((MeSpaceVisitorListFragment) fragment).refreshList();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts the given screen with the job and department shown here; the department comes from
     * the header text view, so it is whatever showMemberDetail or showUserRes last put there.
     */
    public final void openWithUserInfo(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("user_job", this.positionName);
        intent.putExtra("user_dept", this.binding.layoutUserInfo.departmentText.getText().toString());
        startActivity(intent);
    }

    public final void initIconList(String[] names) {
        // A null or empty array falls back to the full icon list resource, so callers can pass
        // either a filtered list or nothing.
        String[] iconNames = names == null || names.length <= 0 ? getResources().getStringArray(ArrayRes.me_icon_list) : names;
        List list = new ArrayList<>(MeHelper.buildMeGridIcons(iconNames, this));
        // The expand button is shown (0 is View.VISIBLE, 8 is View.GONE) only when there are more
        // than 8 icons, that is more than two rows in the 4-column grid; 10 icons show it, 8 hide
        // it.
        this.binding.layoutUserInfo.expandButton.setVisibility(list.size() > 8 ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on every call, so counters set earlier are lost;
        // loadIconCounts below fetches them again for the new adapter.
        this.visitorsAdapter = new MeVisitorsAdapter(list, this);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        this.binding.layoutUserInfo.iconList.setLayoutManager(manager);
        this.binding.layoutUserInfo.iconList.setAdapter(this.visitorsAdapter);
        loadIconCounts();
    }

    /**
     * Expanded shows the large header bar and hides the toolbar avatar, title and back button;
     * collapsed does the reverse. The toolbar follow button is only touched for other users,
     * because initFocusButton keeps it hidden in your own space.
     */
    public final void updateTopBar(boolean expanded) {
        if (expanded) {
            this.binding.ivTitleHead.setVisibility(View.GONE);
            this.binding.tvTitleName.setVisibility(View.GONE);
            this.binding.rlBack.setVisibility(View.VISIBLE);
            this.binding.ivCollapsedHeadBack.setVisibility(View.GONE);
            if (this.isOtherUser) {
                this.binding.tvTitleFocus.setVisibility(View.GONE);
            }
            return;
        }
        this.binding.ivTitleHead.setVisibility(View.VISIBLE);
        this.binding.tvTitleName.setVisibility(View.VISIBLE);
        this.binding.rlBack.setVisibility(View.GONE);
        this.binding.ivCollapsedHeadBack.setVisibility(View.VISIBLE);
        if (this.isOtherUser) {
            this.binding.tvTitleFocus.setVisibility(View.VISIBLE);
        }
    }

    public final void initRefreshLayout() {
        // Configures the refresh layout; updateLoginViews later calls setEnableRefresh again with the login
        // state.
        this.binding.refreshLayout.setEnableRefresh(true);
        this.binding.refreshLayout.setNoMoreData(true);
        this.binding.refreshLayout.setEnableLoadMore(false);
        // Every pull updates lastRefreshTime, even an ignored one, so repeated pulls keep pushing
        // the window forward: pulls at 0 s, 3 s and 6 s run only the first, since the third comes
        // 3 s after the second.
        this.binding.refreshLayout.setOnRefreshListener(layout -> {
            // ignore pulls that come less than five seconds after the last one
            if (System.currentTimeMillis() - this.lastRefreshTime < 5000L) {
                layout.finishRefresh();
            } else {
                // Other screens listening for this action refresh together with this one before
                // the header and menu are reloaded.
                EventBusHelper.post(new EventBusData("action_pull_up_refresh"));
                refreshData();
            }
            this.lastRefreshTime = System.currentTimeMillis();
        });
    }

    /**
     * Switches the pager to the tapped tab and records a click; only tabs 0 and 1 are tracked,
     * with separate codes for organization accounts.
     */
    public final void onTabClick(int index, View view) {
        this.binding.viewPager.setCurrentItem(index);
        if (index == 0) {
            if (this.isOrganization) {
                EventTracker.getInstance().trackClick("0511030602", view);
            } else {
                EventTracker.getInstance().trackClick("05110303", view);
            }
        } else if (index == 1) {
            if (this.isOrganization) {
                EventTracker.getInstance().trackClick("0511030603", view);
            } else {
                EventTracker.getInstance().trackClick("05110304", view);
            }
        }
    }

    public final void initTabs() {
        // Works page first and visitor page second; this order has to match the tab title array
        // and the indices in onTabClick.
        // Built once: the pager's fragment manager keeps the first pages, so a rebuilt list would
        // hold pages that are never shown.
        if (!this.fragments.isEmpty()) {
            return;
        }
        this.fragments.add(new MeSpaceAllWorksFragment(this.isOtherUser, this.userId, this.isOrganization));
        MeSpaceVisitorListFragment newInstance = MeSpaceVisitorListFragment.newInstance(this.isOtherUser, this.userId);
        newInstance.setVisitorMode(this.isOrganization);
        this.fragments.add(newInstance);
        // Titles come from a string array resource; the navigator's tab count is this array's
        // length, so it needs as many entries as there are fragments.
        final String[] stringArray = getResources().getStringArray(ArrayRes.me_space_tab);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35F);
        commonNavigator.setBackgroundColor(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count taken from the title array.
                return stringArray.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Shared indicator built by createIndicator; its 20 dp by 9 dp padding matches the
                // title padding set below.
                return MeSpaceActivity.this.createIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ShapePagerTitleView titleView = new ShapePagerTitleView(context) {
                    @Override
                    public void onDeselected(int position, int count) {
                        // Turns off fake bold after the base behaviour runs.
                        super.onDeselected(position, count);
                        getPaint().setFakeBoldText(false);
                    }

                    @Override
                    public void onSelected(int position, int count) {
                        // Turns on fake bold; the first and last titles also get centered gravity
                        // (17 is Gravity.CENTER) and a 20 dp outer margin, so the row is inset at
                        // both ends.
                        super.onSelected(position, count);
                        getPaint().setFakeBoldText(true);
                        if (position == 0 && getLayoutParams() != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                            // The leftMargin check keeps the start margin from being applied again
                            // once it has been set to 20 dp.
                            if (layoutParams.leftMargin < 10) {
                                layoutParams.gravity = Gravity.CENTER;
                                layoutParams.setMarginStart(DensityUtils.dp2px(getContext(), 20.0F));
                                setLayoutParams(layoutParams);
                            }
                        }
                        if (position == count - 1 && getLayoutParams() != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 20.0F));
                            setLayoutParams(layoutParams);
                        }
                    }
                };
                titleView.setText(stringArray[index]);
                titleView.setNormalColor(Color.parseColor("#FF666666"));
                titleView.setSelectedColor(Color.parseColor("#FF333333"));
                titleView.setPadding(DensityUtils.dp2px(MeSpaceActivity.this, 20.0F), DensityUtils.dp2px(MeSpaceActivity.this, 9.0F),
                        DensityUtils.dp2px(MeSpaceActivity.this, 20.0F), DensityUtils.dp2px(MeSpaceActivity.this, 9.0F));
                // The tab index captured here is passed to onTabClick, which moves the pager and
                // tracks the click.
                titleView.setOnClickListener(view -> MeSpaceActivity.this.onTabClick(index, view));
                return titleView;
            }
        });
        MeISpacePageFragmentAdapter meISpacePageFragmentAdapter = new MeISpacePageFragmentAdapter(getSupportFragmentManager(), this.fragments);
        this.binding.viewPager.setAdapter(meISpacePageFragmentAdapter);
        // With a limit of size minus one, every page stays alive; with two pages that is 1, so
        // switching tabs does not recreate either fragment.
        this.binding.viewPager.setOffscreenPageLimit(this.fragments.size() - 1);
        this.binding.tabLayout.setNavigator(commonNavigator);
        MeMainFragmentBinding mainBinding = this.binding;
        // Ties the indicator to the pager so that both stay on the same page.
        ViewPagerHelper.bind(mainBinding.tabLayout, mainBinding.viewPager);
    }

    public final void initAppBar() {
        // Moves the toolbar down by the status bar height so its content is not drawn under the
        // status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.binding.toolbarLayout.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        this.binding.toolbarLayout.setLayoutParams(layoutParams);
        this.binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Only the fully expanded and fully collapsed states swap the top bar; any
                // in-between state just clears the toolbar title.
                if (AppBarStateChangeListener.State.EXPANDED == state) {
                    MeSpaceActivity.this.updateTopBar(true);
                } else if (AppBarStateChangeListener.State.COLLAPSED == state) {
                    MeSpaceActivity.this.updateTopBar(false);
                } else {
                    MeSpaceActivity.this.binding.toolbar.setTitle("");
                }
            }
        });
    }

    /**
     * Sets the starting look of the action button before any focus data arrives; for other users
     * it shows the follow style, and showVipInfo later sets the real followed state.
     */
    public final void initFocusButton() {
        if (this.isOtherUser) {
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_focus));
            this.binding.layoutUserInfo.actionButton.setBackgroundResource(DrawableRes2.me_bg_gradient_blue);
            this.binding.layoutUserInfo.actionButton.setTextColor(getResources().getColor(ColorRes.host_white));
            this.binding.layoutUserInfo.ownerLayout.setVisibility(View.GONE);
        } else {
            // In your own space the toolbar follow button stays hidden and the action button opens
            // the personal center instead.
            this.binding.tvTitleFocus.setVisibility(View.GONE);
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_edit_info));
            this.binding.tvTitleFocus.setText(getString(MeStringRes.me_edit_info));
            this.binding.layoutUserInfo.ownerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view model is created only if missing, so calling this more than once keeps the same
     * instances and the observers bound to them.
     */
    public final void initViewModels() {
        if (this.personalInfoViewModel == null) {
            this.personalInfoViewModel = getViewModel(MePersonalInfoViewModel.class);
        }
        if (this.spaceViewModel == null) {
            this.spaceViewModel = getViewModel(MeSpaceViewModel.class);
        }
        if (this.msgViewModel == null) {
            this.msgViewModel = getViewModel(MsgViewModel.class);
        }
        if (this.couponViewModel == null) {
            this.couponViewModel = getViewModel(CouponViewModel.class);
        }
        if (this.organizeViewModel == null) {
            this.organizeViewModel = getViewModel(OrganizeViewModel.class);
        }
    }

    /**
     * Loads an image from url into the view with the default avatar as placeholder; used for the
     * toolbar avatar, the header avatar and the blurred background.
     */
    public final void loadAvatar(String url, ImageView imageView) {
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.context(this);
        request.placeholder(DrawableRes2.common_default_avatar_fill);
        request.into(imageView);
    }

    /**
     * Only when viewing someone else's space, finds the first works page and asks it to reload;
     * with no works page in the list it returns without action.
     */
    public final void refreshAllWorks() {
        if (!this.userId.equals(UserSession.getInstance().getUserId())) {
            Iterator<Fragment> iterator = this.fragments.iterator();
            Fragment fragment;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                fragment = iterator.next();
            } while (!(fragment instanceof MeSpaceAllWorksFragment));
            ((MeSpaceAllWorksFragment) fragment).refreshData();
        }
    }

    /**
     * A null count is ignored, and so is any count that arrives before the icon grid exists.
     */
    public final void onCouponCount(String count) {
        if (count != null) {
            MeVisitorsAdapter adapter = this.visitorsAdapter;
            if (adapter != null) {
                adapter.setCouponCount(count);
            }
        }
    }

    public final void onFocusResult(AddFocusBean bean) {
        if (bean != null) {
            AddFocusBean.DataBean data = bean.data;
            if (data != null) {
                String focusedUserType = data.focusedUserType;
                // A missing focusedUserType is stored as "0", which refreshFocusButton treats as
                // not followed.
                this.focusType = focusedUserType == null ? "0" : focusedUserType;
                // isFocused is taken from data.isValid and the buttons are restyled from that
                // boolean, not from focusType.
                updateFocusButton(this.isFocused = bean.data.isValid);
            }
        }
    }

    public final void onMsgCount(MsgCountBean bean) {
        if (bean != null) {
            MeVisitorsAdapter adapter = this.visitorsAdapter;
            if (adapter != null) {
                adapter.setMessageCount(bean.data);
            }
        }
    }

    public final void onSchoolNum(SchoolNumBean bean) {
        if (bean != null) {
            SchoolNumBean.UserRes data = bean.data;
            if (data != null) {
                MeVisitorsAdapter adapter = this.visitorsAdapter;
                if (adapter != null) {
                    // Shows the sum of the two pending counts; for example, 3 waiting and 2 being
                    // approved show 5.
                    adapter.setWaitVerifyCount(data.waitingCount + data.beingApprovedCount);
                }
            }
        }
    }

    /**
     * Records whether the school sells licenses, then asks for the user's role; the query chosen
     * depends on isSchoolActive, and both answers end in refreshIconMenu through onSubSchoolRole
     * or onUserRole.
     */
    public final void onSchoolOpenDetails(SchoolOpenDetailsBean bean) {
        SchoolBean data;
        if (bean != null && (data = bean.data) != null) {
            this.hasSellLicense = data.hasSellLicense();
        } else {
            this.hasSellLicense = false;
        }
        if (BridgeHolder.getNavigator().isSchoolActive()) {
            this.personalInfoViewModel.fetchSubSchoolRole();
        } else {
            this.personalInfoViewModel.fetchUserRole();
        }
    }

    /**
     * Sub-school role result: sets the manager flag, rebuilds the icon menu with the new flag, and
     * records which role was found.
     */
    public final void onSubSchoolRole(SubSchoolRoleBean bean) {
        this.isCollegeManager = MeHelper.isCurrentSubSchool(bean);
        refreshIconMenu();
        if (this.isCollegeManager) {
            EventTracker.getInstance().trackEvent("051115", MeSpaceActivity.class.getSimpleName());
        } else {
            EventTracker.getInstance().trackEvent("051114", MeSpaceActivity.class.getSimpleName());
        }
    }

    /**
     * Same as onSubSchoolRole but decides manager status from the general user role result.
     */
    public final void onUserRole(UserRoleBean bean) {
        this.isCollegeManager = MeHelper.hasRoles(bean);
        refreshIconMenu();
        if (this.isCollegeManager) {
            EventTracker.getInstance().trackEvent("051115", MeSpaceActivity.class.getSimpleName());
        } else {
            EventTracker.getInstance().trackEvent("051114", MeSpaceActivity.class.getSimpleName());
        }
    }

    /**
     * Records a page view only for a logged-in school member, with a separate code for another
     * user's space.
     */
    public final void trackPageView() {
        if (UserSession.getInstance().isLogin() && BridgeHolder.getNavigator().isSchoolMember()) {
            EventTracker.getInstance().trackEvent(this.isOtherUser ? "051113" : "051112", MeSpaceActivity.class.getSimpleName());
        }
    }

    /**
     * Fast repeated taps are dropped, logged-out users are sent to login, and an empty avatar url
     * opens nothing; otherwise the single avatar is previewed at index 0.
     */
    public final void previewAvatar(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            toLogin();
            return;
        }
        if (!TextUtils.isEmpty(this.avatarUrl) && UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().previewImages(this, new String[]{this.avatarUrl}, 0, false);
        }
    }

    /**
     * Reloads the header data and the icon menu; the results arrive through the observers set in
     * observeData.
     */
    public final void refreshData() {
        loadUserInfo();
        loadIconMenu();
    }

    /**
     * The message count is always requested; the school number and coupon counts are requested
     * only for college managers, reading isCollegeManager as set just before refreshIconMenu
     * rebuilt the grid.
     */
    public final void loadIconCounts() {
        MsgViewModel viewModel = this.msgViewModel;
        if (viewModel != null) {
            viewModel.fetchMessageCount();
        }
        MePersonalInfoViewModel infoViewModel = this.personalInfoViewModel;
        if (infoViewModel != null && this.isCollegeManager) {
            infoViewModel.fetchSchoolNum();
        }
        CouponViewModel couponModel = this.couponViewModel;
        if (couponModel != null && this.isCollegeManager) {
            couponModel.useCoupon(SchoolManager.getInstance().getSchoolId(), UserSession.getInstance().getUserId());
        }
    }

    /**
     * Logged-out users get the visitor icon list at once. A logged-in owner of a personal space
     * starts the school-details, role and menu chain. For other users or organizations the menu is
     * left unchanged.
     */
    public final void loadIconMenu() {
        if (!UserSession.getInstance().isLogin()) {
            initIconList(getResources().getStringArray(ArrayRes.me_icon_visitor_list));
            return;
        }
        if (!this.isOtherUser && !this.isOrganization) {
            MePersonalInfoViewModel infoViewModel = this.personalInfoViewModel;
            if (infoViewModel != null) {
                infoViewModel.fetchSchoolOpenDetails(SchoolManager.getInstance().getSchoolId());
            }
        }
    }

    /**
     * Logged out, the name shows the login prompt and the gender icon is hidden without any query;
     * logged in, the user info is requested and later handled by the userInfo observer.
     */
    public final void loadUserInfo() {
        if (!UserSession.getInstance().isLogin()) {
            this.binding.layoutUserInfo.nameText.setText(getString(MeStringRes.me_main_login_register));
            this.binding.layoutUserInfo.genderIcon.setVisibility(View.GONE);
            this.binding.tvTitleName.setText(MeStringRes.me_main_login_register);
            return;
        }
        MePersonalInfoViewModel infoViewModel = this.personalInfoViewModel;
        if (infoViewModel == null) {
            return;
        }
        infoViewModel.fetchUserInfo(this.userId);
    }

    /**
     * Styles both the toolbar and header buttons from a boolean; refreshFocusButton gives the same
     * two looks but decides from focusType.
     */
    public final void updateFocusButton(boolean focused) {
        if (focused) {
            this.binding.tvTitleFocus.setText(getString(MeStringRes.me_focused));
            this.binding.tvTitleFocus.setBackgroundResource(DrawableRes2.me_bg_gray_16);
            this.binding.tvTitleFocus.setTextColor(getResources().getColor(ColorRes.host_white));
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_focused));
            this.binding.layoutUserInfo.actionButton.setBackgroundResource(DrawableRes2.me_bg_gray_16);
            this.binding.layoutUserInfo.actionButton.setTextColor(getResources().getColor(ColorRes.host_white));
        } else {
            this.binding.tvTitleFocus.setText(getString(MeStringRes.me_focus));
            this.binding.tvTitleFocus.setBackgroundResource(DrawableRes2.me_bg_gradient_blue);
            this.binding.tvTitleFocus.setTextColor(getResources().getColor(ColorRes.host_white));
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_focus));
            this.binding.layoutUserInfo.actionButton.setBackgroundResource(DrawableRes2.me_bg_gradient_blue);
            this.binding.layoutUserInfo.actionButton.setTextColor(getResources().getColor(ColorRes.host_white));
        }
    }

    /**
     * Opens the follow and fan list screen with the list type passed by the caller (3 from the
     * follow entry, 4 from the fan entry) and the current counts and account type.
     */
    public final void openFollowList(int listType, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, MeFollowAndFanListActivity.class);
        intent.putExtra("listType", listType);
        intent.putExtra("userType", this.isOtherUser);
        intent.putExtra("userId", this.userId);
        intent.putExtra("focusCount", this.focusCount);
        intent.putExtra("fansCount", this.fansCount);
        intent.putExtra("isOrg", this.isOrganization);
        startActivity(intent);
    }

    /**
     * Logged-in users open the personal center with their job and department; logged-out users are
     * sent to login.
     */
    public final void openPersonalCenter(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            toLogin();
            return;
        }
        openWithUserInfo(MePersonalCenterActivity.class);
        EventTracker.getInstance().trackClick("051101", view);
    }

    /**
     * A null detail, or an empty group or position name, falls back to the "no group" and "no
     * position" strings; the department row is always made visible here.
     */
    public final void showMemberDetail(MemberDetailBean memberDetailBean) {
        if (memberDetailBean == null) {
            this.groupName = getString(MeStringRes.me_main_no_group);
            this.positionName = getString(MeStringRes.me_main_no_position);
        } else {
            this.groupName = TextUtils.isEmpty(memberDetailBean.getGroupName()) ? getString(MeStringRes.me_main_no_group) : memberDetailBean.getGroupName();
            this.positionName = TextUtils.isEmpty(memberDetailBean.getPositionName()) ? getString(MeStringRes.me_main_no_position) : memberDetailBean.getPositionName();
        }
        this.binding.layoutUserInfo.positionText.setText(this.positionName);
        this.binding.layoutUserInfo.departmentText.setText(this.groupName);
        this.binding.layoutUserInfo.departmentText.setVisibility(View.VISIBLE);
        this.binding.layoutUserInfo.departmentDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the view models first because each observer below is registered on them.
     */
    @Override
    public void initView() {
        initViewModels();
        this.msgViewModel.msgCount.observe(this, this::onMsgCount);
        this.couponViewModel.couponLiveData.observe(this, this::onCouponCount);
        this.personalInfoViewModel.schoolNum.observe(this, this::onSchoolNum);
        // Any change in request state calls finishRefresh on the refresh layout, the same call the throttled
        // pull makes.
        this.personalInfoViewModel.pageState.observe(this, state -> this.binding.refreshLayout.finishRefresh());
        this.spaceViewModel.focusLiveData.observe(this, this::onFocusResult);
        this.personalInfoViewModel.schoolOpenDetails.observe(this, this::onSchoolOpenDetails);
        this.personalInfoViewModel.subSchoolRole.observe(this, this::onSubSchoolRole);
        this.personalInfoViewModel.userRole.observe(this, this::onUserRole);
        this.personalInfoViewModel.worksHidden.observe(this, this::onWorksHidden);
        // Every userInfo result calls finishRefresh on the refresh layout before the data is applied.
        this.personalInfoViewModel.userInfo.observe(this, data -> {
            this.binding.refreshLayout.finishRefresh();
            // after a focus change only the counters are refreshed
            if (this.focusStatusChanged) {
                showSpaceCounts(data.personSpaceVo);
            } else {
                showUserInfo(data);
            }
        });
    }

    /**
     * Stores the counts and privacy list, then formats the counts for display; a null bean leaves
     * everything unchanged.
     */
    public final void showSpaceCounts(PersonSpaceBean personSpaceBean) {
        if (personSpaceBean == null) {
            return;
        }
        this.fansCount = personSpaceBean.getFansCount();
        this.focusCount = personSpaceBean.getFocusCount();
        this.settingList = personSpaceBean.getSettingList();
        this.binding.layoutUserInfo.fansCountText.setText(CountFormatter.format(this.fansCount));
        this.binding.layoutUserInfo.followCountText.setText(CountFormatter.format(this.focusCount));
        // The plural label is used only above one fan, so 0 and 1 both get the singular label.
        if (this.fansCount > 1) {
            this.binding.layoutUserInfo.fansLabel.setText(MeStringRes.me_fans_numbers);
        } else {
            this.binding.layoutUserInfo.fansLabel.setText(MeStringRes.me_fans_number);
        }
        // Organization spaces hide the follow entry and its divider, leaving only the fan count.
        if (this.isOrganization) {
            this.binding.layoutUserInfo.followEntry.setVisibility(View.GONE);
            this.binding.layoutUserInfo.statsDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initData and initListeners, since both reach views
        // through it.
        setContentView((this.binding = MeMainFragmentBinding.inflate(getLayoutInflater())).getRoot());
        trackPageView();
        initData();
        initListeners();
        // Registration here pairs with unregister in onDestroy, so events are delivered only while
        // the activity exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if (eventBusData == null) {
            return;
        }
        if (TextUtils.equals("modify_need_refresh", eventBusData.action)) {
            refreshData();
        }
        // A login or profile update first resets the login-dependent views and the tab pages, then
        // reloads the data.
        if (TextUtils.equals("login_success", eventBusData.action) || TextUtils.equals("user_info_update", eventBusData.action)) {
            onLoginChanged();
            refreshData();
        }
        // Focus events act only when data is Boolean true, and only once spaceViewModel exists;
        // the flag set afterwards makes later userInfo results update the counters alone.
        if (TextUtils.equals("SPACE_FOCUS_STATUS", eventBusData.action)
                || TextUtils.equals("SPACE_CANCEL_FOCUS_STATUS", eventBusData.action)) {
            if (this.spaceViewModel == null) {
                return;
            }
            Object data = eventBusData.data;
            if (data instanceof Boolean) {
                if (!(Boolean) data) {
                    return;
                }
                refreshData();
                this.focusStatusChanged = true;
            }
        }
    }

    /**
     * Connects the header and toolbar controls; the privacy handling in applyPrivacySettings may
     * later replace the follow and fan listeners.
     */
    public final void initListeners() {
        this.binding.layoutUserInfo.avatar.setOnClickListener(this::previewAvatar);
        // The same button edits your own info or follows someone else, depending on isOtherUser;
        // only organization follows get an extra click track.
        this.binding.layoutUserInfo.actionButton.setOnClickListener(view -> {
            if (!this.isOtherUser) {
                openPersonalCenter(view);
            } else {
                if (this.isOrganization) {
                    EventTracker.getInstance().trackClick("0511030601", view);
                }
                toggleFocus();
            }
        });
        this.binding.layoutUserInfo.expandButton.setOnClickListener(view -> toggleIconFold());
        // Tapping the name shows the full name popup only when logged in; the name shows the login
        // prompt when logged out, so the tap goes to login instead.
        this.binding.layoutUserInfo.nameText.setOnClickListener(view -> {
            if (UserSession.getInstance().isLogin()) {
                showFullName(this.binding.layoutUserInfo.nameText, this.userName);
            } else {
                toLogin();
            }
        });
        this.binding.layoutUserInfo.departmentText.setOnClickListener(view -> showFullName(this.binding.layoutUserInfo.departmentText, this.binding.layoutUserInfo.departmentText.getText().toString()));
        this.binding.layoutUserInfo.followEntry.setOnClickListener(view -> {
            openFollowList(3, view);
            EventTracker.getInstance().trackClick("05110302", view);
        });
        this.binding.layoutUserInfo.fanEntry.setOnClickListener(view -> {
            openFollowList(4, view);
            EventTracker.getInstance().trackClick("05110301", view);
        });
        this.binding.ivHeadBack.setOnClickListener(view -> onBackPressed());
        this.binding.ivCollapsedHeadBack.setOnClickListener(view -> onBackPressed());
        this.binding.ivTitleHead.setOnClickListener(this::previewAvatar);
        this.binding.tvTitleFocus.setOnClickListener(view -> toggleFocus());
    }

    /**
     * The unfiltered list is used only for a college manager who is not a school member and whose
     * school sells licenses; otherwise entries are removed by their localized labels.
     */
    public final void refreshIconMenu() {
        String[] iconNames = getResources().getStringArray(ArrayRes.me_icon_list);
        if (this.isCollegeManager && !BridgeHolder.getNavigator().isSchoolMember() && this.hasSellLicense) {
            initIconList(iconNames);
            return;
        }
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and cannot
        // remove; a label not in the array is ignored by remove. For example, a manager without a
        // license loses order, coupon and redeem but keeps college manage.
        List names = new ArrayList<>(Arrays.asList(iconNames));
        if (!this.hasSellLicense) {
            names.remove(getString(MeStringRes.me_label_order));
            names.remove(getString(MeStringRes.me_coupon));
            names.remove(getString(MeStringRes.me_redeem));
        }
        if (!this.isCollegeManager) {
            names.remove(getString(MeStringRes.me_label_college_manage));
        }
        initIconList((String[]) names.toArray(new String[0]));
    }

    /**
     * Puts the avatar into the large header background image.
     */
    public final void loadTitleAvatar(String url) {
        loadAvatar(url, this.binding.ivTopBg);
    }

    /**
     * showUserRes runs first because it sets isOrganization, which the checks below and initTabs
     * depend on; privacy settings run after showSpaceCounts has stored the new setting list.
     */
    public final void showUserInfo(UserInfoData userInfoData) {
        if (userInfoData == null) {
            return;
        }
        showUserRes(userInfoData.userRes);
        if (!this.isOrganization) {
            showMemberDetail(userInfoData.memberDetail);
        }
        showSpaceCounts(userInfoData.personSpaceVo);
        showVipInfo(userInfoData.personSpaceVo);
        initTabs();
        if (!this.isOrganization) {
            applyPrivacySettings();
            // Asks whether this user's works are visible; the answer goes to onWorksHidden.
            this.personalInfoViewModel.queryWorksVisibility(SchoolManager.getInstance().getSchoolId(), this.userId);
        }
    }

    /**
     * Stores the name, introduction and avatar url used later by the popups and avatar preview,
     * and loads the avatar into the background, toolbar and header.
     */
    public final void showUserRes(UserResBean userResBean) {
        if (userResBean == null) {
            return;
        }
        this.userName = userResBean.getUserName();
        this.introduction = userResBean.introduction;
        loadTitleAvatar(this.avatarUrl = userResBean.getAvatarUrl());
        loadAvatar(this.avatarUrl, this.binding.ivTitleHead);
        loadAvatar(this.avatarUrl, this.binding.layoutUserInfo.avatar);
        this.binding.tvTitleName.setText(userResBean.getUserName());
        this.binding.layoutUserInfo.nameText.setText(userResBean.getUserName());
        // The assignment updates isOrganization from the account flag, and the event is tracked
        // only when that flag is true.
        if (this.isOrganization = userResBean.isOrganizationAccount) {
            EventTracker.getInstance().trackEvent("05110306", MeSpaceActivity.class.getSimpleName());
        }
        GenderIcons.setGenderIcon(this.binding.layoutUserInfo.genderIcon, userResBean.getGender());
        // When userId is "100", the position line shows the introduction and the department row is
        // hidden.
        if (TextUtils.equals("100", this.userId)) {
            this.binding.layoutUserInfo.positionText.setText(userResBean.introduction);
            this.binding.layoutUserInfo.departmentDivider.setVisibility(View.GONE);
            this.binding.layoutUserInfo.departmentText.setVisibility(View.GONE);
        }
        if (this.isOrganization) {
            this.binding.layoutUserInfo.departmentText.setText(userResBean.introduction);
            this.binding.layoutUserInfo.departmentDivider.setVisibility(View.GONE);
        }
    }

    public final void dismissNamePopup() {
        PopupWindow popupWindow = this.namePopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * VIP level 1 gives the header avatar a colored 6 px stroke. Another user's space also derives
     * the followed state from focusType. Your own space shows a VIP icon for level 1 or 2 and
     * opens a page when tapped.
     */
    public final void showVipInfo(PersonSpaceBean personSpaceBean) {
        if (personSpaceBean == null) {
            return;
        }
        int vip = personSpaceBean.getVip();
        if (vip == 1) {
            ColorStateList list = new ColorStateList(new int[][]{{android.R.attr.state_enabled}},
                    new int[]{Color.parseColor("#F6C36A")});
            this.binding.layoutUserInfo.avatar.setStrokeColor(list);
            this.binding.layoutUserInfo.avatar.setStrokeWidth(6.0F);
        }
        if (this.isOtherUser) {
            this.focusType = String.valueOf(personSpaceBean.getFocusType());
            // "1" and "2" both count as followed, matching the rule in refreshFocusButton.
            this.isFocused = "1".equals(this.focusType) || "2".equals(this.focusType);
            refreshFocusButton();
            if (vip == 1) {
                this.binding.layoutUserInfo.vipIcon.setImageResource(DrawableRes2.me_icon_vip_no_right);
            }
        } else {
            if (vip == 1) {
                this.binding.layoutUserInfo.vipIcon.setImageResource(DrawableRes2.me_icon_vip);
            } else if (vip == 2) {
                this.binding.layoutUserInfo.vipIcon.setImageResource(DrawableRes2.me_icon_vip_gray);
            }
            this.binding.layoutUserInfo.vipIcon.setOnClickListener(view -> {
                JsCallbacks.openUrl(this, DefaultNameUtils.getDefaultName(), false, false);
                EventTracker.getInstance().trackClick("051115", this.binding.layoutUserInfo.vipIcon);
            });
        }
    }

    /**
     * Opens the login flow with no callback, so the screen updates only through the login_success
     * event.
     */
    public final void toLogin() {
        BridgeHolder.getNavigator().login(this, null);
    }

    public final void refreshFocusButton() {
        if (!"1".equals(this.focusType) && !"2".equals(this.focusType)) {
            this.binding.tvTitleFocus.setText(getString(MeStringRes.me_focus));
            this.binding.tvTitleFocus.setBackgroundResource(DrawableRes2.me_bg_gradient_blue);
            this.binding.tvTitleFocus.setTextColor(getResources().getColor(ColorRes.host_white));
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_focus));
            this.binding.layoutUserInfo.actionButton.setBackgroundResource(DrawableRes2.me_bg_gradient_blue);
            this.binding.layoutUserInfo.actionButton.setTextColor(getResources().getColor(ColorRes.host_white));
        } else {
            this.binding.tvTitleFocus.setText(getString(MeStringRes.me_focused));
            this.binding.tvTitleFocus.setBackgroundResource(DrawableRes2.me_bg_gray_16);
            this.binding.tvTitleFocus.setTextColor(getResources().getColor(ColorRes.host_white));
            this.binding.layoutUserInfo.actionButton.setText(getString(MeStringRes.me_focused));
            this.binding.layoutUserInfo.actionButton.setBackgroundResource(DrawableRes2.me_bg_gray_16);
            this.binding.layoutUserInfo.actionButton.setTextColor(getResources().getColor(ColorRes.host_white));
        }
    }

    /**
     * Drops fast repeated taps, then adds or cancels the follow based on isFocused; the result
     * arrives through focusResult and onFocusResult updates the button.
     */
    public final void toggleFocus() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!this.isFocused) {
            this.spaceViewModel.addFocus(this.userId);
        } else {
            this.spaceViewModel.cancelFocus(this.userId);
        }
    }

    public final void toggleIconFold() {
        MeVisitorsAdapter adapter = this.visitorsAdapter;
        if (adapter == null) {
            return;
        }
        // The field is flipped before it is passed, so from the starting true the first tap
        // unfolds the grid and shows the up arrow.
        adapter.setFolded(this.iconsFolded ^= true);
        this.binding.layoutUserInfo.expandArrow.setBackgroundResource(this.iconsFolded ? DrawableRes2.common_arrow_down_line : DrawableRes2.common_arrow_up_line);
    }

    public final void initData() {
        // An empty or missing extra means your own space, so the session user's id is used.
        String extraUserId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(extraUserId)) {
            this.userId = UserSession.getInstance().getUserId();
        } else {
            this.userId = extraUserId;
        }
        this.isOtherUser = !this.userId.equals(UserSession.getInstance().getUserId());
        initFocusButton();
        // A visit is recorded only when a logged-in user views someone else's space; this needs
        // spaceViewModel to exist already.
        if (this.isOtherUser && UserSession.getInstance().isLogin()) {
            this.spaceViewModel.recordVisitor(this.userId);
        }
        initAppBar();
        initRefreshLayout();
        refreshData();
    }

    public final void showFullName(TextView view, String text) {
        // only show the popup when the text is cut off
        if (view.getLayout().getEllipsisCount(view.getLineCount() - 1) < 1) {
            return;
        }
        EventTracker.getInstance().trackClick("051111", view);
        dismissNamePopup();
        View popupView = LayoutInflater.from(this).inflate(LayoutRes.me_popup_name, null);
        (this.namePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)).setOutsideTouchable(true);
        PopupPositionUtils.showAt(this.namePopup, view, 0, -DensityUtils.dpToPx(10.0F));
        popupView.findViewById(ViewIds.me_pop_name_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeSpaceActivity.this.dismissNamePopup();
            }
        });
        ((TextView) popupView.findViewById(ViewIds.me_popup_name)).setText(text);
        this.namePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MeSpaceActivity.this.dismissNamePopup();
            }
        });
    }

    @NotNull
    public final ShapePagerIndicator createIndicator(Context context) {
        ShapePagerIndicator indicator = new ShapePagerIndicator(context);
        indicator.setHorizontalPadding(DensityUtils.dp2px(this, 20.0F));
        indicator.setVerticalPadding(DensityUtils.dp2px(this, 9.0F));
        indicator.setRoundRadius(DensityUtils.dp2px(this, 20.0F));
        indicator.setFillColor(Color.parseColor("#66FFFFFF"));
        indicator.setShadowColor(Color.parseColor("#1A000000"));
        indicator.setShadowOffsetX(0);
        indicator.setShadowOffsetY(DensityUtils.dp2px(this, 8.0F));
        indicator.setShadowBlur(DensityUtils.dp2px(this, 15.0F));
        return indicator;
    }

    /**
     * Hides the counts, entries and action button when logged out and shows them when logged in,
     * and passes the state to the refresh layout's b.
     */
    public final void updateLoginViews(boolean isLogin) {
        if (isLogin) {
            this.binding.layoutUserInfo.statsLayout.setVisibility(View.VISIBLE);
            this.binding.layoutUserInfo.followEntry.setVisibility(View.VISIBLE);
            this.binding.layoutUserInfo.fanEntry.setVisibility(View.VISIBLE);
            this.binding.layoutUserInfo.statsDivider.setVisibility(View.VISIBLE);
            this.binding.layoutUserInfo.actionButton.setVisibility(View.VISIBLE);
        } else {
            this.binding.layoutUserInfo.statsLayout.setVisibility(View.GONE);
            this.binding.layoutUserInfo.followEntry.setVisibility(View.GONE);
            this.binding.layoutUserInfo.fanEntry.setVisibility(View.GONE);
            this.binding.layoutUserInfo.statsDivider.setVisibility(View.GONE);
            this.binding.layoutUserInfo.actionButton.setVisibility(View.GONE);
        }
        this.binding.refreshLayout.setEnableRefresh(isLogin);
    }

    /**
     * Passes the hidden state to the first works page; a userId of "100" is always treated as
     * hidden, and an empty fragment list does nothing.
     */
    public final void onWorksHidden(boolean hidden) {
        List<Fragment> list = this.fragments;
        if (list != null && !list.isEmpty()) {
            if ("100".equalsIgnoreCase(this.userId)) {
                hidden = true;
            }
            Iterator<Fragment> iterator = this.fragments.iterator();
            Fragment fragment;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                fragment = iterator.next();
            } while (!(fragment instanceof MeSpaceAllWorksFragment));
            ((MeSpaceAllWorksFragment) fragment).setHideState(hidden);
        }
    }

    /**
     * Applies a login change to the header views and tells each tab page to reload; the visitor
     * page either loads or shows its login state.
     */
    public final void onLoginChanged() {
        if (UserSession.getInstance().isLogin() && BridgeHolder.getNavigator().isSchoolMember()) {
            EventTracker.getInstance().trackEvent("051112", MeSpaceActivity.class.getSimpleName());
        }
        updateLoginViews(UserSession.getInstance().isLogin());
        for (Fragment fragment : this.fragments) {
            if (fragment instanceof MeSpaceVisitorListFragment) {
                ((MeSpaceVisitorListFragment) fragment).loadOrShowLogin();
                continue;
            }
            if (fragment instanceof MeSpaceAllWorksFragment) {
                ((MeSpaceAllWorksFragment) fragment).reloadData();
            }
        }
    }
}
