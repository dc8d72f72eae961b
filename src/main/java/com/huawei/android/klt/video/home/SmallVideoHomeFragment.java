/*
 * Hosts the short-video home screen: a top bar with a tab indicator over a ViewPager of
 * SmallVideoPagePlayFragment pages, plus a publish button. createView inflates the binding and
 * registers for EventBus events. initView wires the school-count observer, initData lays out the
 * top bar, tabs, guide popup and tips style, and initListener hooks up the publish button.
 * Publishing runs through onPublishClicked, which may go through login, an asynchronous
 * school-count query and handleSchoolCheck before VideoShotLauncher starts shooting. EventBus
 * messages, hidden-state changes and deep links (handleOpenUri) switch pages, set red dots or
 * re-show the guide, and onDestroy unregisters the bus.
 */
package com.huawei.android.klt.video.home;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.video.ui.VideoSchemeUtils;
import app.video.ui.tips.VideoCreatedTipsPopup;
import app.video.ui.tips.VideoTipsHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.platform.shared.modules.video.R;
import app.video.shot.VideoShotLauncher;
import app.widget.joinschool.JoinSchoolDialog;
import klt.host.permission.PermissionHelper;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.video.base.VBaseFragment;
import com.huawei.android.klt.video.databinding.VideoFragmentVideoHomeBinding;
import com.huawei.android.klt.video.home.widget.dialog.VideoToJoinSchoolBottomDialog;
import com.huawei.android.klt.video.publish.from.ArticleVideoFrom;
import com.huawei.android.klt.widget.custom.PagerTabRedHotLayout;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 短视频首页
 */
public class SmallVideoHomeFragment extends VBaseFragment implements BackPressInterceptor {

    /**
     * 页面布局 binding
     */
    public VideoFragmentVideoHomeBinding binding;

    /**
     * viewModel
     */
    public SmallVideoViewModel viewModel;

    /**
     * 学校选择dialog
     */
    public JoinSchoolDialog joinSchoolDialog;

    /**
     * 引导提示弹窗
     */
    public VideoCreatedTipsPopup guideView;

    /**
     * 标识当前fragment是否隐藏
     */
    public boolean hidden;

    /**
     * 为 false 且 AppConfig.isSimpleMode() 时隐藏发布入口
     */
    public boolean showEntrance;

    /**
     * Static accessor that NavigatorAdapter uses to reach viewPager when a tab other than the
     * selected one is clicked; the field stays null until createView has run.
     */
    public static VideoFragmentVideoHomeBinding getBinding(SmallVideoHomeFragment fragment) {
        return fragment.binding;
    }

    @Override
    public void initView() {
        // Each schoolCount emission answers the querySchoolCount call made in onPublishClicked. It
        // hides the loading shown there, caches the count in SchoolManager as a string (a count of
        // 3 becomes "3"), then lets handleSchoolCheck choose the next step.
        viewModel = getViewModel(SmallVideoViewModel.class);
        viewModel.schoolCount.observe(this, schoolNum -> {
            dismissLoading();
            SchoolManager.getInstance().setSchoolCount(schoolNum + "");
            handleSchoolCheck(schoolNum);
        });
    }

    @Override
    public void initData() {
        // 顶部栏下移状态栏的高度
        int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // Pushes the top bar down by the status bar height so it sits below the status bar; the
        // cast requires topBar's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.topBar.getLayoutParams();
        params.topMargin = statusHeight;
        binding.topBar.setLayoutParams(params);
        // 设置 tab 和 viewpager
        initTabs();
        // 显示新手引导
        showGuide();
        // 提示视图的样式
        initIndicatorStyle();

        // Notifies the host only when the activity implements FragmentHost; the instanceof check
        // also covers a null activity.
        if (getActivity() != null && getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).notifyFragmentChanged(this);
        }

    }

    @Override
    public void initListener() {
        // The button is removed only when simple mode is on and showEntrance is false; in every
        // other combination it keeps its layout visibility.
        if (AppConfig.isSimpleMode() && !showEntrance) {
            binding.publishButton.setVisibility(View.GONE);
        }

        // 点击发布按钮
        binding.publishButton.setOnClickListener(v -> {
            // The click is tracked with id "100602" before publishing; handleSchoolCheck tracks
            // the same id again when the school check lets publishing continue.
            EventTracker.getInstance().trackClick("100602", binding.publishButton);
            onPublishClicked();
        });
    }

    @Override
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The binding is inflated without attaching to the container, and setRootView hands its
        // root to the base class; the EventBus registration here is paired with the unregister in
        // onDestroy.
        binding = VideoFragmentVideoHomeBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        EventBusHelper.register(this);
    }

    /**
     * 判断学校的加入状态
     *
     * @param schoolNum 学校数量
     */
    public final void handleSchoolCheck(Integer schoolNum) {
        // 如果加入多所学校，显示选择学校dialog;
        // 如果加入一所学校正常跳转发布页；
        // 如果未加入任何学校则提示没有加入学校不可发布;
        if (schoolNum > 1) {
            // The dialog is created once and reused on later checks; its menu action opens
            // VideoToJoinSchoolBottomDialog with course id "0" and an empty type.
            if (joinSchoolDialog == null) {
                joinSchoolDialog = new JoinSchoolDialog(getActivity());
                String courseId = "0";
                String type = "";
                joinSchoolDialog.setMenu(() -> {
                    new VideoToJoinSchoolBottomDialog(courseId, type)
                        .show(getFragmentManager(), "");

                });
            }
            // Shown every time more than one school is reported, for example a count of 2.
            joinSchoolDialog.show();
        } else if (schoolNum == 0) {
            // A count of 0 only shows an error toast and never reaches the shoot page.
            ToastUtils.makeErrorToast(getActivity(), getString(R.string.video_home_check_school_err_toast))
                .show();
        } else {
            // Any other count, normally exactly one, continues to the shoot page. This path runs
            // from the schoolCount observer rather than the button, so it starts shooting directly
            // without running the tenant checks in onPublishClicked again.
            EventTracker.getInstance().trackClick("100602", binding.publishButton);
            // 跳转到拍摄页
            int currentPlayPosition = getCurrentPlayPosition();
            VideoShotLauncher.checkCameraAndShoot(getActivity(), currentPlayPosition, this);
        }
    }

    /**
     * 获取当前播放视频的播放位置
     */
    public final int getCurrentPlayPosition() {
        // Casts the first child fragment to SmallVideoPagePlayFragment and returns its event hash
        // code, which onPublishClicked passes to VideoShotLauncher.startShoot.
        Fragment fragment = getChildFragmentManager().getFragments().get(0);
        return ((SmallVideoPagePlayFragment) fragment).getEventHashCode();
    }

    /**
     * Assigned only by initNavigator, so it stays null in simple mode, where no tab indicator is
     * built.
     */
    public CommonNavigator navigator;

    /**
     * 初始化tab导航
     *
     * @param titles tab标题列表
     */
    public final void initNavigator(String[] titles) {
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.35f);
        navigator.setBackgroundColor(Color.TRANSPARENT);
        // The adapter receives this fragment so tab clicks can reach its binding, resources and
        // host activity.
        NavigatorAdapter adapter = new NavigatorAdapter(this, titles);
        navigator.setAdapter(adapter);
        binding.magicIndicator.setNavigator(navigator);
        // In non-simple mode the pager is set up here, after the navigator exists, instead of
        // directly in initTabs.
        setupViewPager(titles);
    }

    /**
     * 设置提示视图的样式
     */
    public final void initIndicatorStyle() {
        // Styles tipsView with a two-colour gradient and a shadow colour; the 22dp corner radius
        // and 3dp shadow radius are converted to pixels before being applied.
        ViewStyleBuilder builder = ViewStyleBuilder.create();
        final int[] colors =
                new int[] { getResources().getColor(R.color.video_1EC6FF), getResources().getColor(R.color.video_0D97FF) };
        // 渐变色
        builder.setColors(colors);
        // 阴影颜色
        builder.setShadowColor(getResources().getColor(R.color.video_0A000000));
        builder.setRadius(DensityUtils.dp2px(22));
        builder.setShadowRadius(DensityUtils.dp2px(3));
        builder.applyTo(binding.tipsView);
    }

    /**
     * 设置 tab
     */
    public final void initTabs() {
        // tab 标题
        String[] titles = getResources().getStringArray(R.array.video_home_tab_list);
        // An empty title array leaves both the navigator and the pager unset.
        if (titles.length <= 0) {
            return;
        }
        // Simple mode builds only the pager with no tab indicator; otherwise initNavigator builds
        // the indicator and then the pager.
        if (AppConfig.isSimpleMode()) {
            setupViewPager(titles);
        } else {
            initNavigator(titles);
        }
    }

    public boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        // Orientation values 2, 0 and 8 count as landscape, while portrait (1) and any other value
        // give false; onConfigurationChanged uses the result to allow swiping only in landscape.
        return orientation == 2 || orientation == 0 || orientation == 8;
    }


    /**
     * 视频发布成功后的回调
     *
     * @param from {@link ArticleVideoFrom}
     */
    public void onVideoPublished(ArticleVideoFrom from) {
        // Drafts skip the success toast but still switch the pager to index 2 and post
        // SMALL_VIDEO_PUBLISH_UPDATE_ALL_LIST with the from object; TopicDetailsActivity closes
        // itself when it receives that action.
        if (!from.isDraft) {
            ToastUtils
                .makeSuccessToast(getActivity(), getActivity().getResources().getString(R.string.video_home_publish_success))
                .show();
        }
        // 切换到第三个tab
        binding.viewPager.setCurrentItem(2);
        // 通知列表刷新
        EventBusHelper.post(new EventBusData("SMALL_VIDEO_PUBLISH_UPDATE_ALL_LIST", from));
    }

    /**
     * 设置tabBar显示状态
     *
     * @param visibility 状态
     */
    public void setTabBarVisibility(int visibility) {
        // Swiping is the inverse of the bar: a visible top bar locks paging, while INVISIBLE or
        // GONE both unlock it. onConfigurationChanged can later overwrite this setting.
        binding.topBar.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // 不可滑动
            binding.viewPager.setScrollable(false);
        } else {
            // 可以左右滑动fragment
            binding.viewPager.setScrollable(true);
        }
    }

    public final void setupViewPager(String[] titles) {
        // Uses the child fragment manager so the pages belong to this fragment, which
        // getCurrentPlayPosition and the loops over getChildFragmentManager().getFragments()
        // depend on.
        VideoPagerAdapter adapter = new VideoPagerAdapter(getChildFragmentManager(), titles);
        binding.viewPager.setAdapter(adapter);
        // The ViewPagerHelper.bind call on indicator and pager is skipped in simple mode, where no
        // navigator was built.
        if (!AppConfig.isSimpleMode()) {
            ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        }
        // Starts on index 2, the same page that onVideoPublished and the video_list_all event
        // select.
        binding.viewPager.setCurrentItem(2);
        // The offscreen limit equals the tab count, so with 3 titles every page stays alive after
        // it is first created.
        binding.viewPager.setOffscreenPageLimit(titles.length);
    }

    public void hideRedDot() {
        // Needs navigator to be built (non-simple mode), and the view at index 2 must be a
        // PagerTabRedHotLayout. The red dot is cleared, and the host notified, only while that tab
        // view is visible.
        PagerTabRedHotLayout pagerTabRedHotLayout = (PagerTabRedHotLayout) navigator.getPagerTitleView(2);
        // 隐藏头部红点
        if (pagerTabRedHotLayout.getVisibility() == View.VISIBLE) {
            pagerTabRedHotLayout.setRedPintVisibility(View.GONE);
            if (getActivity() != null && getActivity() instanceof FragmentHost) {
                ((FragmentHost) getActivity()).notifyFragmentChanged(this);
            }
        }
        // 显示提示
        binding.tipsView.setVisibility(View.VISIBLE);
        // 3 秒后隐藏提示
        new Handler().postDelayed(() -> {
            // The delayed hide is dropped if the activity is gone or finishing after the 3000 ms
            // delay. new Handler() binds to the calling thread's looper, so this must be called on
            // a thread that has one.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            binding.tipsView.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * 新手引导
     */
    public final void showGuide() {
        // The guide appears only for a logged-in user outside the default tenant, which is the
        // same case in which onPublishClicked skips the school check.
        if (!BridgeHolder.getNavigator().isLogin() || BridgeHolder.getNavigator().isDefaultTenant()) {
            return;
        }
        // A zero-delay post defers creating the popup until the current message finishes; the
        // result is kept in guideView so onHiddenChanged can dismiss it.
        new Handler().postDelayed(() -> guideView = VideoTipsHelper.showCreatedTips(binding.publishButton), 0);
    }

    /**
     * 发布视频
     */
    public void onPublishClicked() {
        // 未登录拦截
        if (!BridgeHolder.getNavigator().isLogin()) {
            // When not logged in, login is started and publishing stops here; nothing in this
            // class resumes it after login.
            BridgeHolder.getNavigator().login(getActivity(), null);
            return;
        }
        // Default-tenant users first need network access. The school count is then queried, and
        // the answer arrives asynchronously through the schoolCount observer set in initView,
        // which calls handleSchoolCheck.
        if (BridgeHolder.getNavigator().isDefaultTenant()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(getActivity(), getString(R.string.video_no_net_work)).show();
                return;
            }
            showLoading();
            viewModel.querySchoolCount();
            return;
        }
        // 跳转到拍摄
        int currentPlayPosition = getCurrentPlayPosition();
        VideoShotLauncher.checkCameraAndShoot(getActivity(), currentPlayPosition,this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enables swiping between pages and portrait disables it, overriding whatever
        // setTabBarVisibility last set.
        if (isLandscape()) {
            binding.viewPager.setScrollable(true);
        } else {
            // 不可滑动
            binding.viewPager.setScrollable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in createView; any PermissionHelper popup is dismissed as well.
        EventBusHelper.unregister(this);
        PermissionHelper.dismissPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData messageEvent) {
        // Actions are matched as exact strings; unknown actions fall through to default and are
        // ignored.
        switch (messageEvent.action) {
            case "video_list_all":
                binding.viewPager.setCurrentItem(2);
                break;
            // The guide is re-shown only while the fragment is visible, based on the hidden flag
            // kept by onHiddenChanged.
            case "user_info_update":
                // 更新用户信息
                if (!hidden) {
                    // 显示新手引导
                    showGuide();
                }
                break;
            // Skipped when navigator is null, as in simple mode. Otherwise the index-2 tab's red
            // dot is shown and every play fragment's topic play state is set to true.
            case "post_small_video_red_hot_event": {
                // 更新tab红点；
                if (navigator != null) {
                    ((PagerTabRedHotLayout) navigator.getPagerTitleView(2))
                        .setRedPintVisibility(View.VISIBLE);
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof SmallVideoPagePlayFragment) {
                            ((SmallVideoPagePlayFragment) fragment).setNeedNotifyParentRefresh(true);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so the user_info_update event and onResume can check visibility.
        this.hidden = hidden;
        if (!hidden) {
            showGuide();
        }
        // Forwards the change to each SmallVideoPagePlayFragment child, because a fragment's
        // hidden change is not passed to its children automatically.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof SmallVideoPagePlayFragment) {
                fragment.onHiddenChanged(hidden);
            }
        }
        // A guide that is still showing is dismissed and cleared. When the fragment becomes
        // visible, the guide that showGuide just posted is created later, so it is not affected.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            guideView = null;
        }

        // VideoShotLauncher receives every hidden change here, and the visible state again in
        // onResume.
        VideoShotLauncher.updateVisibility(getActivity(),hidden);
    }


    @Override
    public boolean isInterceptBack() {
        // Back presses are never intercepted by this fragment.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
        @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper.dismissPopup();

        // Request code 65216 resumes shooting and 65214 resumes picking, both keyed by this
        // fragment's hashCode; any other code only dismisses the permission popup.
        if(requestCode == 65216){
            VideoShotLauncher.checkCameraAndShoot(getActivity(),this.hashCode(), this);
        }else if(requestCode == 65214){
            VideoShotLauncher.startShootWithStorage(getActivity(),this.hashCode(),  this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, resuming leaves VideoShotLauncher untouched.
        if(hidden){
            return;
        }
        VideoShotLauncher.updateVisibility(getActivity(),hidden);
    }

    /**
     * Pages are created per position and keyed by the position as a string, so position 2 gives
     * newInstance("2"). The titles only set the page count.
     */
    public static class VideoPagerAdapter extends FragmentStatePagerAdapter {
        public String[] titles;

        public VideoPagerAdapter(@NonNull FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return SmallVideoPagePlayFragment.newTabInstance(String.valueOf(position));
        }
    }

    @Override
    public void handleOpenUri(String uri) {
        Uri data = Uri.parse(uri);
        if (data == null) {
            return;
        }
        // Play links are opened unchanged; all other links are routed by the resourcesType field
        // parsed from the JSON in the extra query parameter.
        if (uri.startsWith("ui://klt.video/play")) {
            VideoSchemeUtils.openShare(getActivity(), uri);
        } else {
            String page = data.getQueryParameter("page");
            String extra = data.getQueryParameter("extra");
            String resourcesType = VideoSchemeUtils.parseJsonField(extra, "resourcesType");
            // smallVideo links switch to tab 0. They then open either the main list (page=list) or
            // a play URL built from the resourcesId and tenantId fields in extra.
            if ("smallVideo".equalsIgnoreCase(resourcesType)) {
                binding.viewPager.setCurrentItem(0);
                String openUri;
                if ("list".equalsIgnoreCase(page)) {
                    openUri = "ui://klt.video/smallVideoMain";
                } else {
                    String resourcesId = VideoSchemeUtils.parseJsonField(data.getQueryParameter("extra"), "resourcesId");
                    String tenantId = VideoSchemeUtils.parseJsonField(data.getQueryParameter("extra"), "tenantId");
                    openUri = VideoSchemeUtils.buildPlayUrl(resourcesId, tenantId, true);
                }
                VideoSchemeUtils.openShare(getActivity(), openUri);
            } else if("series".equalsIgnoreCase(resourcesType)){
                String openUri = VideoSchemeUtils.buildSeriesUrl(data);
                VideoSchemeUtils.openShare(getActivity(), openUri);
            }
        }
    }
}
