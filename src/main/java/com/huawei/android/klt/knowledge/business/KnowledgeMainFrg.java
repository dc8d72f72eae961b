/*
 * Hosts the knowledge section's pager: a header tab strip bound to a ViewPager over a list of
 * titled child pages (short videos first, then articles, a library page only when the lib feature
 * toggle is on, then community). Tab selections go through selectPage, which rebinds the header's
 * release and action buttons to the selected page, shows or hides them from the view model's
 * release-button state and the library page's update flags, and then opens or closes the matching
 * release popup. Short-video callbacks, EventBus red-dot events and deep links from handleOpenUri
 * are routed to page 0 or to the page they name. initTabs must build fragments before any of these
 * paths run, since most of them index it directly.
 */
package com.huawei.android.klt.knowledge.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.analytics.events.IdRes;
import app.host.resources.KnowledgeStringRes;
import app.mobile.android.framework.knowledge.feature.video.factory.FragmentFactory;
import app.mobile.android.framework.knowledge.feature.widget.popup.KnowledgePopup;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.client.mobile.base.knowledge.utils.JsonParamUtils;
import app.mobile.android.framework.knowledge.utils.PopupHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.video.shot.VideoShotLauncher;
import app.video.ui.PageActionListener;
import app.video.ui.VideoSchemeUtils;
import app.video.ui.VideoTypePopup;
import app.video.ui.ViewStateListener;
import app.video.ui.tips.VideoCreatedTipsPopup;
import app.video.ui.tips.VideoTipsHelper;
import app.client.android.main.widget.floating.LottieManager;
import app.client.mobile.modules.widget.style.ViewStyleBuilder;
import app.ui.toast.SelectTabUtils;

import com.huawei.android.klt.compre.home.SmallVideoParentListener;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.ComListHomePageFrg;
import com.huawei.android.klt.knowledge.business.home.ArticleHomePageFrg;
import com.huawei.android.klt.knowledge.business.home.LibArticleHomePageFrag;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.bean.ReleaseButtonStateBean;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgMainlBinding;
import com.huawei.android.klt.knowledge.databinding.KnowledgeMainHeadBinding;
import com.huawei.android.klt.widget.custom.PagerTabRedHotLayout;
import com.huawei.android.klt.widget.custom.PagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Page-action, short-video parent and type-selection callbacks are mostly forwarded to the first
 * entry in fragments, which initTabs fills with the factory-made video page, so that page must
 * implement PageActionListener and ViewStateListener for the casts below to hold.
 */
public class KnowledgeMainFrg extends KBaseFragment implements BackPressInterceptor, PageActionListener,
    SmallVideoParentListener, VideoTypePopup.OnTypeSelectListener {
    public static final String TAG = KnowledgeMainFrg.class.getSimpleName();
    public KnowledgeFrgMainlBinding mainBinding;
    public KnowledgeMainHeadBinding headBinding;
    /**
     * Index into fragments of the selected page; written only by selectPage and read by the
     * header, status bar, popup and hidden-state updates.
     */
    public int currentPosition = 0;
    /**
     * Ordered (title, page) pairs shared by reference with MainPagerAdapter and read by
     * TabAdapter, so the pager and the tab strip always see the same pages in the same order;
     * titles are compared with resource strings in selectPage and updateHeaderForPosition to tell
     * pages apart.
     */
    public ArrayList<Pair<String, Fragment>> fragments;
    public MainPagerAdapter pagerAdapter;
    public CommonNavigator commonNavigator;
    /**
     * Mirrors the last onHiddenChanged value; while true, tab-bar toggling, release-state reloads
     * and popup showing are skipped.
     */
    public boolean isHidden;
    public LibArticleHomePageFrag libArticleFragment;
    /**
     * Set together with hasDocumentUpdate by the library page's state listener and read when
     * deciding the library page's header buttons.
     */
    public boolean hasLibUpdate = false;
    /**
     * Last CurrentItem query value from handleOpenUri, parsed as a page index there.
     */
    public String currentItemId = "0";

    /**
     * Each release popup field holds a popup only while it is showing; the dismiss helpers hide it
     * and set the field to null, and a toggle replaces any field whose popup is no longer showing.
     */
    public KnowledgePopup articlePopup;
    public KnowledgePopup libPopup;
    public KnowledgePopup communityPopup;
    public VideoCreatedTipsPopup guidePopup;
    /**
     * Shared instance from VideoTypePopup.getInstance, kept so onDestroy can dismiss and release
     * it.
     */
    public VideoTypePopup tipsHelper;
    public KnowledgeModel knowledgeModel;

    /**
     * Replaced by every value the view model publishes; this default instance answers the
     * visibility getters until the first load arrives.
     */
    public ReleaseButtonStateBean releaseButtonState = new ReleaseButtonStateBean(); // 根据发布按钮的状态来判断展示隐藏

    /**
     * When true, the library page's release button stays hidden even if every other condition for
     * it holds.
     */
    public boolean hasDocumentUpdate;

    /**
     * Keeps an existing model if one is set. Each published release-button state re-runs the
     * header update for the current page, which in turn re-evaluates that page's popup, so a
     * late-arriving state can both show the button and open its popup.
     */
    @Override
    public void initViewModel() {
        if (knowledgeModel == null) {
            knowledgeModel = getViewModel(KnowledgeModel.class);
        }
        knowledgeModel.releaseButtonState.observe(this, data -> {
            this.releaseButtonState = data;

            updateHeaderForPosition(currentPosition);
        });
    }

    /**
     * Builds tabs and pager, then styles the update-tips banner with a two-colour gradient,
     * rounded corners and a stroke, and registers this fragment as the host's main fragment. It is
     * also re-run on user_info_update events, which rebuilds fragments, both adapters and the
     * navigator from scratch.
     */
    @Override
    public void initData() {
        initTabs();
        int[] colors = {
            getResources().getColor(ColorRes.knowledge_1EC6FF),
            getResources().getColor(ColorRes.knowledge_0D97FF)
        };
        ViewStyleBuilder styleBuilder = ViewStyleBuilder.create();
        styleBuilder.setGradientColors(colors);
        styleBuilder.setTextColor(getResources().getColor(ColorRes.knowledge_0A000000));
        styleBuilder.setCornerRadius(DensityUtils.dpToPx(22F));
        styleBuilder.setStrokeWidth(DensityUtils.dpToPx(3F));
        styleBuilder.applyTo(mainBinding.tvUpdateTips);

        if (getActivity() != null && getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setMainFragment(this);
        }
    }

    /**
     * headBinding is the header included in the main binding, so both are set here before initTabs
     * or selectPage reach the header buttons. The registration check keeps a repeated inflate from
     * registering this subscriber twice with EventBus; onDestroy undoes it.
     */
    @Override
    public void inflateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        mainBinding = KnowledgeFrgMainlBinding.inflate(inflater, container, false);
        headBinding = mainBinding.headLayout;
        setRootView(mainBinding.getRoot());

        // Registered by EventBus
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * The selected page must implement ViewStateListener or the cast throws; the header buttons
     * are rebound on every selection so clicks always reach the visible page. The floating
     * short-video state is turned on only when the page title equals the short-video title. The
     * header and popup are then refreshed, the index is saved through SelectTabUtils (initTabs
     * opens on SelectTabUtils.getKnowledgeTab()), and the status bar follows the new position.
     */
    public final void selectPage(int position) {
        currentPosition = position;
        ViewStateListener viewStateListener = (ViewStateListener) fragments.get(position).second;

        headBinding.releaseButton.setOnClickListener(viewStateListener::onViewClicked);
        headBinding.actionButton.setOnClickListener(v -> viewStateListener.onDismissed());
        LottieManager.getInstance().setSmallVideoVisible(
            ResourceStrings.getString(KnowledgeStringRes.knowledge_smallvideo_title).equals(fragments.get(position).first));

        updateHeaderForPosition(position);
        SelectTabUtils.saveKnowledgeTab(position);
        updateStatusBar();
    }

    /**
     * Acts only if the popup is showing; a popup closed some other way keeps its reference until
     * the next toggle replaces it.
     */
    public final void dismissArticlePopup() {
        if (articlePopup != null && articlePopup.isShowing()) {
            articlePopup.hide();
            articlePopup = null;
        }
    }

    /**
     * Same rule as dismissArticlePopup, for the community popup.
     */
    public final void dismissCommunityPopup() {
        if (communityPopup != null && communityPopup.isShowing()) {
            communityPopup.hide();
            communityPopup = null;
        }
    }

    /**
     * Same rule as dismissArticlePopup, for the library popup.
     */
    public final void dismissLibPopup() {
        if (libPopup != null && libPopup.isShowing()) {
            libPopup.hide();
            libPopup = null;
        }
    }

    /**
     * The guide popup closes through hideTips rather than hide.
     */
    public final void dismissGuidePopup() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.hideTips();
            guidePopup = null;
        }
    }

    /**
     * Supplies CommonNavigator with one TabItemView per entry in the outer fragments list and
     * keeps the created tabs in tabLayouts, in creation order, so setTabStyles can restyle them
     * all. selectedIndex, starting at 0, lets the click handler tell a re-click on the current tab
     * from a switch.
     */
    public static class TabAdapter extends CommonNavigatorAdapter {
        public final KnowledgeMainFrg outer;
        public List<PagerTabRedHotLayout> tabLayouts;
        public int selectedIndex;

        /**
         * Selection by swipe or by click lands in onSelected: the superclass marks the tab first,
         * styles for every tab are then recomputed from those selected flags, and only after that
         * is selectedIndex updated and the outer fragment switched to the page.
         */
        public static class TabItemView extends PagerTabRedHotLayout {
            public final TabAdapter adapter;

            public TabItemView(TabAdapter tabAdapter, Context context) {
                super(context);
                adapter = tabAdapter;
            }

            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                adapter.outer.setTabStyles(index, adapter.tabLayouts);
                adapter.selectedIndex = index;
                adapter.outer.selectPage(index);
            }
        }

        public TabAdapter(KnowledgeMainFrg fragment) {
            outer = fragment;
            tabLayouts = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Read from the outer list on each call, so the count follows whatever initTabs last
            // built.
            return outer.fragments.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is supplied; selection is shown only through title colour, size and the
            // first tab's arrow.
            return null;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // A tab without a title view is still returned to the navigator but is neither
            // configured nor added to tabLayouts.
            PagerTabRedHotLayout tabItemText = new TabItemView(this, context);
            tabItemText.setRedPintLayoutEnd(index);
            PagerTitleView titleView = tabItemText.getTitleView();
            if (titleView != null) {
                titleView.setText((CharSequence) outer.fragments.get(index).first);
                titleView.setIndex(index);
                titleView.setNormalColor(Color.parseColor("#70FFFFFF"));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setPadding(DensityUtils.dpToPx(10F), DensityUtils.dpToPx(9F), DensityUtils.dpToPx(8F),
                    DensityUtils.dpToPx(9F));
                titleView.setTextSize(20);
                titleView.setOnClickListener(view -> {
                    // A click on the first tab while it is already selected opens the video type
                    // dropdown under the indicator; every click then moves the pager. Example:
                    // selectedIndex 0 and index 0 opens the dropdown; selectedIndex 2 and index 0
                    // only switches to page 0.
                    if (index == 0 && selectedIndex == index) {
                        // 点击tab 显示视频的下拉框
                        outer.tipsHelper = VideoTypePopup.getInstance(outer.getActivity());
                        // Type choices come back to the outer fragment's onFollowsSelected,
                        // onHotSelected and onAllSelected.
                        outer.tipsHelper.setTypeListener(outer);
                        outer.tipsHelper.showAsDropDown(outer.mainBinding.headLayout.magicIndicator,
                            DensityUtils.dpToPx(14F), 0);
                    }
                    outer.mainBinding.viewPager.setCurrentItem(index);
                });
                // Only the first tab shows the down arrow that marks its dropdown.
                if (index == 0) {
                    tabItemText.getIvTitleDown().setVisibility(View.VISIBLE);
                }
                tabLayouts.add(tabItemText);
            }
            return tabItemText;
        }
    }

    /**
     * is landscape
     *
     * @return true if the screen is landscape
     */
    public boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        // Undefined orientation also counts as landscape here.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
            || orientation == Configuration.ORIENTATION_UNDEFINED
            || orientation == 8;
    }

    @Override
    public void onToggle(boolean isShown) {
        // A true flag hides the header and false shows it; onClearScreenChanged passes its clear
        // flag straight through.
        mainBinding.headLayout.getRoot().setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onData(Object data) {
        ((PageActionListener) fragments.get(0).second).onData(data);
    }

    @Override
    public void onRefresh() {
        ((PageActionListener) fragments.get(0).second).onRefresh();
    }

    @Override
    public void onFollowsSelected() {
        // Follows, hot and all map to the codes "0", "1" and "2" sent to the video page.
        onData("0");
    }

    @Override
    public void onHotSelected() {
        onData("1");
    }

    @Override
    public void onAllSelected() {
        onData("2");
    }

    /** The short videos page reloaded as the red dot asked: the dot goes (onLoadMore). */
    @Override
    public void onChildRefreshed() {
        onLoadMore();
    }

    /** Make a video: the shoot page, whose publish comes back to the short videos page. */
    @Override
    public void onCreateVideoClick(View view) {
        // A logged-out user is sent to login instead, and no shooting flow starts from this click.
        if (!BridgeHolder.getNavigator().isLogin()) {
            BridgeHolder.getNavigator().login(getActivity(), null);
            return;
        }
        // The video page's hashCode is passed as an identifier together with the page itself to
        // the camera check and shooting flow.
        Fragment page = fragments.get(0).second;
        VideoShotLauncher.checkCameraAndShoot(getActivity(), page.hashCode(), page);
    }

    /** A video published: the short videos page finds it, as the video tab's list does. */
    @Override
    public void onPublishSuccess(Pair pair) {
        // Only pair.first is posted, under the list-update action, as the event payload.
        EventBusHelper.post(new EventBusData("SMALL_VIDEO_PUBLISH_UPDATE_ALL_LIST", pair.first));
    }

    @Override
    public void showAllVideos() {
        // The shared popup is marked with the all type first, then that type is loaded, so the
        // dropdown and the list agree.
        VideoTypePopup.getInstance(getActivity()).selectType("2");
        onAllSelected();
    }

    @Override
    public void onClearScreenChanged(boolean clear) {
        onToggle(clear);
    }

    /**
     * Returns pages straight from the shared list, so getItem always hands back the instance held
     * there rather than creating a new one; the raw list parameter is stored without element
     * checks.
     */
    public static class MainPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Pair<String, Fragment>> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, ArrayList pages) {
            super(fm);
            fragments = pages;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).second;
        }
    }

    /**
     * List order fixes indexes used across this class: 0 is the short-video page, 1 the article
     * home page, then the library page when enabled, then community. Example: with the lib toggle
     * on there are four pages and a documentlibrary link goes to index 2; with it off community
     * moves to index 2.
     */
    public final void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(
            new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_smallvideo_title),
                FragmentFactory.create(getActivity(), "2")));
        fragments.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_article_title_home_page),
            ArticleHomePageFrg.newInstance()));
        if (FeatureToggle.isLibEnabled()) {
            // The library page is created once and reused across rebuilds, so handleOpenUri and
            // the state listener always target the same instance.
            if (libArticleFragment == null) {
                libArticleFragment = LibArticleHomePageFrag.newInstance("");
            }
            fragments.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_lib_article_title_home_page),
                libArticleFragment));
            // Each library update report stores both flags and re-evaluates the header and popup
            // for the current page.
            libArticleFragment.setStateListener((hasLibUpdate, hasDocumentUpdate) -> {
                this.hasLibUpdate = hasLibUpdate;
                this.hasDocumentUpdate = hasDocumentUpdate;
                updateHeaderForPosition(currentPosition);
            });
        }

        fragments.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_community_title_home_page),
            ComListHomePageFrg.newInstance()));

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35F);
        commonNavigator.setBackgroundColor(0x00000000);
        // Built after fragments is complete, so the adapter's count covers every page.
        CommonNavigatorAdapter commonNavigatorAdapter = createTabAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mainBinding.headLayout.magicIndicator.setNavigator(commonNavigator);
        mainBinding.viewPager.setAdapter(pagerAdapter);

        // In tablet mode the pager is laid out below the tab layout instead of using its inflated
        // position.
        if (AppConfig.isTabletMode()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mainBinding.viewPager.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, IdRes.tabLayout);
            mainBinding.viewPager.setLayoutParams(params);
        }

        // Binds indicator and pager so swipes move the tab selection and tab selection follows the
        // pager.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mainBinding.headLayout.magicIndicator, mainBinding.viewPager);
        // Keeps every page alive at once: the limit is the page count minus one, e.g. 3 with four
        // pages.
        mainBinding.viewPager.setOffscreenPageLimit(fragments.size() - 1);

        // Restores the saved tab; setCurrentPage falls back to 0 when the saved index is out of
        // range.
        setCurrentPage(SelectTabUtils.getKnowledgeTab());
    }

    public final CommonNavigatorAdapter createTabAdapter() {
        return new TabAdapter(this);
    }

    public final void refreshModelIfNeeded() {
        // Reloads only while visible and after initViewModel has set the model; the result arrives
        // through the observer in initViewModel.
        if (!isHidden && knowledgeModel != null) {
            knowledgeModel.loadReleaseButtonState();
        }
    }

    public final int getCommunityPushVisibility() {
        // All three getters require the lib toggle. The document button also needs hasLibUpdate
        // and no hasDocumentUpdate: toggle on, hasLibUpdate true, button status true and
        // hasDocumentUpdate true still give GONE.
        return FeatureToggle.isLibEnabled() && releaseButtonState.isCommunityPushBtnStatus() ? View.VISIBLE : View.GONE;
    }

    public final int getArticlePushVisibility() {
        return FeatureToggle.isLibEnabled() && releaseButtonState.isArticlePushBtnStatus() ? View.VISIBLE : View.GONE;
    }

    public final int getDocumentPushVisibility() {
        return FeatureToggle.isLibEnabled() && hasLibUpdate && releaseButtonState.isDocumentPushBtnStatus()
            && !hasDocumentUpdate ? View.VISIBLE : View.GONE;
    }

    public final void updateHeaderForPosition(int position) {
        // Pages are recognised by title; a title matching none of the four leaves both buttons as
        // they were. The short-video page always shows the release button without the action
        // button, and the article page never shows the action button.
        if (ResourceStrings.getString(KnowledgeStringRes.knowledge_smallvideo_title).equals(fragments.get(position).first)) {
            headBinding.actionButton.setVisibility(View.GONE);
            headBinding.releaseButton.setVisibility(View.VISIBLE);
        } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_article_title_home_page).equals(
            fragments.get(position).first)) {
            headBinding.actionButton.setVisibility(View.GONE);
            headBinding.releaseButton.setVisibility(getArticlePushVisibility());
        } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_lib_article_title_home_page).equals(
            fragments.get(position).first)) {
            headBinding.actionButton.setVisibility(hasLibUpdate ? View.VISIBLE : View.GONE);
            headBinding.releaseButton.setVisibility(getDocumentPushVisibility());
        } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_community_title_home_page).equals(
            fragments.get(position).first)) {
            // Community always shows the action button; when its release button ends up hidden,
            // the action button gets an 8dp end margin.
            headBinding.actionButton.setVisibility(View.VISIBLE);
            headBinding.releaseButton.setVisibility(getCommunityPushVisibility());
            if (headBinding.releaseButton.getVisibility() == View.GONE) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    headBinding.actionButton.getLayoutParams();
                layoutParams.setMarginEnd(DensityUtils.dpToPx(8F));
                headBinding.actionButton.setLayoutParams(layoutParams);
            }
        }

        // Runs after the buttons are set, because the popup choice depends on the release button's
        // visibility.
        updatePopupForPosition(position);
    }

    public final void setCurrentPage(int index) {
        // Out-of-range indexes, e.g. -1 or 4 with four pages, become 0.
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }

        mainBinding.viewPager.setCurrentItem(index);
        // Called directly as well as through the pager, so the header is set up even if the pager
        // reports no change for an index it already shows.
        selectPage(index);
    }

    public final void updateStatusBar() {
        // While visible, the host's tab bar is shown only on page 0. The status bar is light on
        // other pages while visible and dark on page 0 or whenever this fragment is hidden.
        if (getActivity() instanceof FragmentHost) {
            if (!isHidden) {
                ((FragmentHost) getActivity()).setTabBarVisible(currentPosition == 0);
            }

            if (!isHidden && currentPosition != 0) {
                StatusBarUtils.setLightStatusBar(getActivity().getWindow());
            }
            else {
                StatusBarUtils.setDarkStatusBar(getActivity().getWindow());
            }
        }
    }

    public final void clearRedHotIfHidden(PagerTabRedHotLayout articleTab,
                                     PagerTabRedHotLayout videoTab) {
        // Without a FragmentHost activity nothing happens; otherwise the fragment registers itself
        // with the host again once both the article and video tab dots are gone.
        if (getActivity() == null || !(getActivity() instanceof FragmentHost)) {
            return;
        }
        if (articleTab.getTitleRadius().getVisibility() == View.GONE
            && videoTab.getTitleRadius().getVisibility() == View.GONE) {
            ((FragmentHost) getActivity()).setMainFragment(this);
        }
    }

    /**
     * Index 0 uses one pair of normal and selected colours and shows the first tab's arrow; any
     * other index uses a second pair and hides it. Each title is sized 20 if it is selected at
     * call time and 16 otherwise; tabLayouts must hold at least one tab for the arrow step.
     */
    public final void setTabStyles(int index, List<PagerTabRedHotLayout> tabLayouts) {
        if (index == 0) {
            for (PagerTabRedHotLayout tabLayout : tabLayouts) {
                tabLayout.getTitleView().setNormalColor(Color.parseColor("#70FFFFFF"));
                tabLayout.getTitleView().setSelectedColor(Color.parseColor("#FFFFFF"));
                tabLayout.getTitleView().setSelectedTypeColor(index);
                if (tabLayout.getTitleView().isSelected()) {
                    tabLayout.getTitleView().setTextSize(20);
                } else {
                    tabLayout.getTitleView().setTextSize(16);
                }
            }

            tabLayouts.get(0).setTitleImageViewVi(true);
        } else {
            for (PagerTabRedHotLayout tabLayout : tabLayouts) {
                tabLayout.getTitleView().setNormalColor(Color.parseColor("#FF666666"));
                tabLayout.getTitleView().setSelectedColor(Color.parseColor("#FF333333"));
                tabLayout.getTitleView().setSelectedTypeColor(index);
                if (tabLayout.getTitleView().isSelected()) {
                    tabLayout.getTitleView().setTextSize(20);
                } else {
                    tabLayout.getTitleView().setTextSize(16);
                }
            }

            tabLayouts.get(0).setTitleImageViewVi(false);
        }
    }

    /**
     * Clears the video tab's red dot. The update banner shows the load text only when the all-type
     * pin is on, and the pin is then cleared, so a second call in a row shows no banner.
     */
    @Override
    public void onLoadMore() {
        // Each navigator title view is a TabItemView, which is a PagerTabRedHotLayout, so the
        // casts hold for created tabs.
        PagerTabRedHotLayout videoTab = (PagerTabRedHotLayout) commonNavigator.getPagerTitleView(0);
        PagerTabRedHotLayout articleTab = (PagerTabRedHotLayout) commonNavigator.getPagerTitleView(1);
        // 关闭红点
        videoTab.setRedPintVisibility(View.GONE);
        clearRedHotIfHidden(articleTab, videoTab);
        if (VideoTypePopup.getInstance(getActivity()).isAllPinVisible()) {
            showUpdateTips(false);
        }
        VideoTypePopup.getInstance(getActivity()).setAllPinVisible(false);
    }

    /**
     * The article dot is cleared only when its tab is visible, but the banner is always shown,
     * with the red-hot text.
     */
    public void onRedHotRefresh() {
        PagerTabRedHotLayout articleTab = (PagerTabRedHotLayout) commonNavigator.getPagerTitleView(1);
        PagerTabRedHotLayout videoTab = (PagerTabRedHotLayout) commonNavigator.getPagerTitleView(0);

        // tab可见时才关闭红点
        if (articleTab.getVisibility() == View.VISIBLE) {
            articleTab.setRedPintVisibility(View.GONE);
            clearRedHotIfHidden(articleTab, videoTab);
        }
        showUpdateTips(true);
    }

    /**
     * When the popup is not showing, the other popups are closed and it is opened. When it is
     * already open, the other popups are closed instead, leaving this one in place.
     */
    public final void toggleArticlePopup() {
        if (articlePopup == null || !articlePopup.isShowing()) {
            dismissLibPopup();
            dismissCommunityPopup();
            dismissGuidePopup();
            // The new popup is anchored to the header's release button.
            articlePopup = PopupHelper.showArticlePopup(headBinding.releaseButton);
        } else {
            dismissLibPopup();
            dismissCommunityPopup();
            dismissGuidePopup();
        }
    }

    /**
     * Same show-or-close logic as toggleArticlePopup, for the community popup.
     */
    public final void toggleCommunityPopup() {
        if (communityPopup == null || !communityPopup.isShowing()) {
            dismissArticlePopup();
            dismissLibPopup();
            dismissGuidePopup();
            communityPopup = PopupHelper.showCommunityPopup(headBinding.releaseButton);
        } else {
            dismissArticlePopup();
            dismissLibPopup();
            dismissGuidePopup();
        }
    }

    /**
     * Same show-or-close logic as toggleArticlePopup, for the library popup.
     */
    public final void toggleLibPopup() {
        if (libPopup == null || !libPopup.isShowing()) {
            dismissArticlePopup();
            dismissCommunityPopup();
            dismissGuidePopup();
            libPopup = PopupHelper.showLibPopup(headBinding.releaseButton);
        } else {
            dismissArticlePopup();
            dismissCommunityPopup();
            dismissGuidePopup();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every child page receives the result, whichever one started the request.
        for (Pair<String, Fragment> fragment : fragments) {
            fragment.second.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pager swiping is enabled and the header hidden only in landscape as isLandscape counts
        // it.
        mainBinding.viewPager.setScrollable(isLandscape());
        mainBinding.headLayout.getRoot().setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in inflateView; the shared type popup is then
        // dismissed and released.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (tipsHelper != null) {
            tipsHelper.dismiss();
            tipsHelper.releaseInstance();
            tipsHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // 如果修改了个人信息
        if ("user_info_update".equals(event.action)) {
            initData();
            return;
        }
        // 更新帖子的红点
        if ("post_knowledge_red_hot_event".equals(event.action)) {
            // Relies on the initTabs order: title view 1 and page 1 are the article tab and
            // ArticleHomePageFrg, which is marked to refresh.
            if (commonNavigator != null) {
                ((PagerTabRedHotLayout) commonNavigator.getPagerTitleView(1)).setRedPintVisibility(View.VISIBLE);
                if (fragments.size() > 0) {
                    ((ArticleHomePageFrg) fragments.get(1).second).setNeedRefresh(true);
                }
            }
        }
        // 小视频红点
        if ("post_small_video_red_hot_event".equals(event.action)) {
            // The dot and the all-type pin are set together, so the next onLoadMore shows the
            // banner; the video page is asked to retry through onRetry.
            if (commonNavigator != null) {
                ((PagerTabRedHotLayout) commonNavigator.getPagerTitleView(0)).setRedPintVisibility(View.VISIBLE);
                VideoTypePopup.getInstance(getActivity()).setAllPinVisible(true);
                ((PageActionListener) fragments.get(0).second).onRetry();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;

        // Release popups close first so none stays over another host page while hidden.
        dismissArticlePopup();
        dismissLibPopup();
        dismissCommunityPopup();

        // The video page hears about visibility only when it is the selected page.
        if (currentPosition == 0) {
            ((ViewStateListener) fragments.get(0).second).onVisibilityChanged(hidden);
        }

        dismissGuidePopup();
        updateStatusBar();
        refreshModelIfNeeded();

        if (fragments != null && fragments.size() > currentPosition) {
            // The current child page is told about the hidden change explicitly, after the bounds
            // check on currentPosition.
            fragments.get(currentPosition).second.onHiddenChanged(hidden);
        }
        // Shown again: the current page's popup, closed (not recorded) on hide, comes back.
        if (!hidden) {
            updatePopupForPosition(currentPosition);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while hidden, so resuming behind another host page leaves the status bar and
        // release state alone.
        if (isHidden) {
            return;
        }
        updateStatusBar();
        refreshModelIfNeeded();
    }

    @Override
    public void onRetry() {
        // Only logs; retries for the video page go through page 0 directly in the red-dot event.
        Log.e(TAG, "setRedHotRefreshTag=>");
    }

    @Override
    public void onViewAttached(View view) {
        ((PageActionListener) fragments.get(0).second).onViewAttached(view);
    }

    @Override
    public void onFinish() {
        ((PageActionListener) fragments.get(0).second).onFinish();
    }

    @Override
    public boolean isPageLocked() {
        // The page never reports itself locked.
        return false;
    }

    public final void updatePopupForPosition(int position) {
        // Without pages, or with a position past the list end, nothing changes.
        if (fragments == null || fragments.size() <= position) {
            return;
        }

        // Choice by page type once the release button is visible and the fragment shown: position
        // 1 with ArticleHomePageFrg runs toggleArticlePopup, and a second call while it is showing
        // keeps it and closes the others. Position 0 falls to the guide popup only when the page
        // is none of the three types.
        if (headBinding.releaseButton.getVisibility() == View.VISIBLE && !isHidden) {
            if (fragments.get(position).second instanceof ArticleHomePageFrg) {
                toggleArticlePopup();
            } else if (fragments.get(position).second instanceof LibArticleHomePageFrag) {
                toggleLibPopup();
            } else if (fragments.get(position).second instanceof ComListHomePageFrg) {
                toggleCommunityPopup();
            } else if (position == 0) {
                showGuidePopup();
            }
        } else {
            dismissArticlePopup();
            dismissLibPopup();
            dismissCommunityPopup();
            dismissGuidePopup();
        }
    }

    /**
     * 小视频 更新数量Tips
     */
    public void showUpdateTips(boolean isRedHot) {
        // The text depends on isRedHot: onRedHotRefresh passes true and onLoadMore passes false.
        // The delayed hide is skipped once the activity is gone or finishing.
        mainBinding.tvUpdateTips.setText(isRedHot ? getString(KnowledgeStringRes.knowledge_update_count_tips) : getString(
            KnowledgeStringRes.video_home_top_update_count_tips));
        mainBinding.tvUpdateTips.setVisibility(View.VISIBLE);
        // 3s后隐藏提示
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mainBinding.tvUpdateTips.setVisibility(View.GONE);
            }
        }, 3000);
    }

    public final void showGuidePopup() {
        // While the guide is showing, only the other release popups are closed; otherwise they
        // close and the guide opens just under the conditions below, keeping the returned popup
        // for later dismissal.
        if (guidePopup == null || !guidePopup.isShowing()) {
            dismissArticlePopup();
            dismissLibPopup();
            dismissCommunityPopup();
            // 小视频tips 1.切换页面 2.tips没有显示 3. tips没有显示过
            if (currentPosition == 0 && BridgeHolder.getNavigator().canShowTips()) {
                if (!BridgeHolder.getNavigator().isTipsShown()) {
                    guidePopup = VideoTipsHelper.showCreatedTips(mainBinding.headLayout.releaseButton);
                }
            }
        } else {
            dismissArticlePopup();
            dismissLibPopup();
            dismissCommunityPopup();
        }
    }

    /**
     * 跳转小视频：page 为 list 时打开列表，否则按 extra 中的 resourcesId 和 tenantId 打开
     */
    public final void jumpToSmallVideo(Uri uri, String page) {
        String url = "";
        if ("list".equalsIgnoreCase(page)) {
            // The list link always uses type "0"; other pages read resourcesId and tenantId from
            // the extra JSON of the link.
            url = FragmentFactory.buildListUrl("0");
        } else {
            String resourcesId = VideoSchemeUtils.parseJsonField(uri.getQueryParameter("extra"), "resourcesId");
            String tenantId = VideoSchemeUtils.parseJsonField(uri.getQueryParameter("extra"), "tenantId");
            url = VideoSchemeUtils.buildPlayUrl(resourcesId, tenantId, true);
        }
        VideoSchemeUtils.openShare(getActivity(), url);
        // After opening, onFinish is forwarded to the video page.
        onFinish();
    }

    /**
     * 处理内容端跳转协议
     *
     * @param openUri 跳转的uri
     */
    @Override
    public void handleOpenUri(String openUri) {
        Uri uri = Uri.parse(openUri);
        if (uri == null) {
            return;
        }

        // Checks run in order and the first match returns; an article list link only selects page
        // 1.
        if (openUri.startsWith("klt://knowledge/articlelist")) {
            setCurrentPage(1);
            return;
        }

        // Taken only when the library page exists; the page switches to index 2, then the query
        // values are set as that page's arguments before the link is handed on to it.
        if (openUri.startsWith("klt://knowledge/documentlibrary") && libArticleFragment != null) {
            setCurrentPage(2);

            // set arg
            Bundle bundle = new Bundle();
            String deptId = uri.getQueryParameter("deptId");
            String libId = uri.getQueryParameter("libId");
            String tenantId = uri.getQueryParameter("tenantId");
            bundle.putString("group_id_key", deptId);
            bundle.putString("libId_key", libId);
            bundle.putString("teantid_key", tenantId);
            libArticleFragment.setArguments(bundle);
            libArticleFragment.handleOpenUri(openUri);
            return;
        }

        // The play link is opened as given, and the pager returns to the video page.
        if (openUri.startsWith("ui://klt.video/play")) {
            VideoSchemeUtils.openShare(getActivity(), openUri);
            setCurrentPage(0);
            return;
        }

        String page = uri.getQueryParameter("page");
        // resourcesType comes from the JSON in the extra query parameter and selects the branches
        // below.
        String resourcesType = VideoSchemeUtils.parseJsonField(uri.getQueryParameter("extra"), "resourcesType");
        // 跳转小视频
        if ("smallVideo".equalsIgnoreCase(resourcesType)) {
            jumpToSmallVideo(uri, page);
            return;
        }

        // 跳转系列
        if ("series".equalsIgnoreCase(resourcesType)) {
            VideoSchemeUtils.openShare(getActivity(), VideoSchemeUtils.buildSeriesUrl(uri));
            setCurrentPage(0);
            return;
        }

        // 获取要选中的页面位置
        currentItemId = uri.getQueryParameter("CurrentItem");
        if (!TextUtils.isEmpty(currentItemId) && mainBinding != null) {
            setCurrentPage(Integer.parseInt(currentItemId));
        }

        // The page switch above has already run, so an article link may change the tab and also
        // open the article, unless page is articleList.
        if ("article".equalsIgnoreCase(resourcesType) && !"articleList".equalsIgnoreCase(page)) {
            String jsonExtra = uri.getQueryParameter("extra");
            String resourcesId = JsonParamUtils.getJsonString(jsonExtra, "resourcesId");
            ActivityNavigator.openArticle(getActivity(), resourcesId);
            return;
        }
        // A discuss link opens the community discussion with communityId and resourcesId from the
        // extra JSON.
        if ("discuss".equalsIgnoreCase(resourcesType)) {
            String jsonExtra = uri.getQueryParameter("extra");
            String resourcesId = JsonParamUtils.getJsonString(jsonExtra, "resourcesId");
            String communityId = JsonParamUtils.getJsonString(jsonExtra, "communityId");
            ActivityNavigator.openCommunityDiscuss(getActivity(), communityId, resourcesId);
        }
    }
}
