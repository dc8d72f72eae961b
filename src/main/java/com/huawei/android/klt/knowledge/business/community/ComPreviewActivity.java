/*
 * Shows a community preview page: a header, a styled intro, a tabbed pager, and a floating publish
 * button. initListener reads the community id, rebuilds the tabs and asks the view model for the
 * community and its permission data. The observers in initView then bind that data and recompute
 * the button. The tabs are told apart by comparing their titles with localized strings, so
 * pageList and currentPageIndex are state shared by the click handler, the visibility logic and
 * the page listener. EventBus events refresh the community or adjust its membership, and onResume
 * reloads the release-button state and finishes a login detour.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.android.klt.analytics.EventTracker;
import app.host.resources.KnowledgeStringRes;
import client.core.app.base.knowledge.page.guide.popup.GuidePopup;
import h5.navigation.CommunityNavigator;
import app.base.common.core.knowledge.utils.FeatureToggle;
import com.huawei.android.klt.core.image.ImageLoader;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.mobile.android.framework.knowledge.utils.PopupHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.ui.toast.ToastUtils;
import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import app.route.school.SchoolNavigator;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.ui.dialog.CommonDialog;
import app.ui.toast.SelectTabUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.business.community.viewmodel.CommunityPreviewViewModel;
import com.huawei.android.klt.knowledge.business.community.widget.ExitComDialog;
import com.huawei.android.klt.knowledge.business.home.KnowledgeBaseHomeFragment;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeModel;
import com.huawei.android.klt.knowledge.commondata.bean.ReleaseButtonStateBean;
import com.huawei.android.klt.knowledge.commondata.entity.ComHasPermissionEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityCommunityPreviewBinding;
import com.huawei.android.klt.knowledge.widget.KCommonFragmentPagerAdapter;
import com.huawei.android.klt.widget.custom.AppBarStateChangeListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区 预览页
 *
 */
public class ComPreviewActivity extends KBaseActivity {
    public static final String TAG = ComPreviewActivity.class.getSimpleName();
    public KnowledgeActivityCommunityPreviewBinding binding;
    public CommunityPreviewViewModel viewModel;
    public KCommonFragmentPagerAdapter pagerAdapter;
    public ArrayList<Pair<String, Fragment>> pageList;
    /**
     * Index into pageList of the selected tab. Only onPageSelected changes it, so it starts at 0
     * and keeps its value when the tabs are rebuilt.
     */
    public int currentPageIndex = 0;
    public KnowledgeModel knowledgeModel;
    public boolean isAdmin = false;
    /**
     * Set by the library tab's state callback. While it is false and the release state allows it,
     * the button shows on the library tab.
     */
    public boolean hasHomeContent = true;
    public CommunityPreviewBean communityBean;
    public String communityId;
    /**
     * Set when the error observer opens the navigator page. onResume reads it once and then clears
     * it.
     */
    public boolean loginPending;

    /**
     * Starts as a non-null default, so visibility checks that run before the first release-state
     * emission can still read it.
     */
    public ReleaseButtonStateBean releaseButtonState = new ReleaseButtonStateBean();
    public ComHasPermissionEntity permissionEntity;
    public GuidePopup guidePopup;
    public ExitComDialog exitDialog;

    /**
     * Caches the bean and the admin flag, which isAdminOrMember and the EventBus handlers use
     * later. Non-admins lose the more button and the manage entry.
     */
    private void bindCommunityPreview(CommunityPreviewBean communityPreviewEntity) {
        isAdmin = communityPreviewEntity.isAdmin();
        this.communityBean = communityPreviewEntity;
        binding.titleText.setText(communityPreviewEntity.getCommunityName());
        binding.topBar.collapsedTitle.setText(communityPreviewEntity.getCommunityName());
        String communityIntroBefore = getString(KnowledgeStringRes.knowledge_com_intro_before);

        // The text is the prefix followed by the introduction. The bold and color spans cover only
        // [0, prefix length), so with a 5-character prefix, characters 0–4 are styled and the
        // introduction stays plain. With exclusive-exclusive spans, text inserted at either edge
        // does not inherit the style.
        SpannableString spanString = new SpannableString(communityIntroBefore + communityPreviewEntity.communityIntroduction);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(boldSpan, 0, communityIntroBefore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spanString.setSpan(fontColorSpan, 0, communityIntroBefore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.introText.setText(spanString);
        ImageLoader.load(binding.coverImage, communityPreviewEntity.communityCover);
        ImageLoader.load(binding.topBar.collapsedCover, communityPreviewEntity.communityCover);
        // Each of the two header click callbacks only logs a tracking click under its own id.
        binding.headerView.bindEntity(communityBean, false, v -> {
            EventTracker.getInstance().trackClick("0801041113", v);
        }, v -> {
            EventTracker.getInstance().trackClick("0801041114", v);
        });
        binding.topBar.infoView.bind(communityBean, false);
        // showPushLive may later override this visibility, and whichever update comes last wins.
        binding.topBar.moreButton.setVisibility(communityBean.isAdmin() ? View.VISIBLE : View.GONE);
        binding.topBar.searchButton.setVisibility(View.VISIBLE);
        if (!communityBean.isAdmin()) {
            viewModel.hideManageEntry();
        }
    }

    /**
     * Branches on the current tab's title. On the library tab it asks the library fragment to open
     * its type picker. On the discuss tab a passing permission check opens the editor directly.
     * Otherwise it falls back to membership: an admin or member still opens the editor, while
     * anyone else gets a toast and no tracking event is logged. Any other tab does nothing.
     */
    private void onPushButtonClick() {
        if (ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title).equals(pageList.get(currentPageIndex).first)) {
            if (pageList.get(currentPageIndex).second instanceof KnowledgeBaseHomeFragment) {
                KnowledgeBaseHomeFragment knowledgeBaseHomeFragment = (KnowledgeBaseHomeFragment) pageList.get(currentPageIndex).second;
                knowledgeBaseHomeFragment.openLibraryType();
            }
        } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_community_discuss).equals(pageList.get(currentPageIndex).first)) {
            if (hasCurPermission()) {
                CommunityNavigator.startEdit(getActivity(), "discuss_type", communityId);
            } else {
                if (!isAdminOrMember()) {
                    ToastUtils.showToast(getActivity(), getString(KnowledgeStringRes.knowledge_please_join_community));
                    return;
                }
                CommunityNavigator.startEdit(getActivity(), "discuss_type", communityId);
            }
            EventTracker.getInstance().trackClick("0801041127", binding.discussButton);
        }
    }

    /**
     * Rebuilds pageList on every call. With the toggle on there are three tabs (home, library,
     * discuss); with it off there is only discuss.
     */
    private void initPageTabs() {
        pageList = new ArrayList<>();
        // Hidden until the observers work out whether it should show.
        binding.discussButton.setVisibility(View.GONE);
        // 适配首页、知识库Tab
        if (FeatureToggle.isEnabled()) {
            // 首页
            pageList.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_community_home), ComPreviewHomeFrg.newInstance(communityId)));
            // 知识库
            KnowledgeBaseHomeFragment homeFragment = KnowledgeBaseHomeFragment.newInstanceWithCommunity(communityId);
            // hasHomeContent becomes true if either callback flag is true. The button is then
            // recomputed for the library tab.
            homeFragment.setOnLibStateListener((isEmptyPush, isEmptyActivity) -> {
                hasHomeContent = isEmptyPush || isEmptyActivity;
                updateHomePushButton();
            });
            pageList.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title), homeFragment));
        }
        // 话题 列表
        pageList.add(new Pair<>(ResourceStrings.getString(KnowledgeStringRes.knowledge_community_discuss), ComDiscussFrg.newInstance(communityId)));
        // The adapter is created once. Later calls, such as a retry, user_info_update or a return
        // from login, swap the new pages into the existing adapter. With three tabs the offscreen
        // limit is 2, so every page stays alive.
        if (pagerAdapter == null) {
            pagerAdapter = new KCommonFragmentPagerAdapter(getSupportFragmentManager(), pageList);
            binding.viewPager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            binding.viewPager.setOffscreenPageLimit(pageList.size() - 1);
        } else {
            pagerAdapter.setPages(pageList);
            pagerAdapter.notifyDataSetChanged();
        }
        // Restores the tab saved by onPageSelected. The saved index is ignored when it falls
        // outside the new list, for example index 2 saved while the toggle now gives only one tab.
        int index = SelectTabUtils.getCommunityTab();
        if (index < pageList.size()) {
            binding.viewPager.setCurrentItem(index);
        }
    }

    /**
     * The collapsed-bar icon, info and title are visible only in COLLAPSED. EXPANDED and every
     * other state make them INVISIBLE, so they keep their layout space.
     */
    private void updateToolbarVisibility(AppBarStateChangeListener.State state) {
        if (AppBarStateChangeListener.State.EXPANDED == state) {
            binding.topBar.collapsedIcon.setVisibility(View.INVISIBLE);
            binding.topBar.infoView.setVisibility(View.INVISIBLE);
            binding.topBar.collapsedTitle.setVisibility(View.INVISIBLE);
        } else {
            if (AppBarStateChangeListener.State.COLLAPSED == state) {
                binding.topBar.collapsedIcon.setVisibility(View.VISIBLE);
                binding.topBar.infoView.setVisibility(View.VISIBLE);
                binding.topBar.collapsedTitle.setVisibility(View.VISIBLE);
                return;
            }
            binding.topBar.collapsedIcon.setVisibility(View.INVISIBLE);
            binding.topBar.infoView.setVisibility(View.INVISIBLE);
            binding.topBar.collapsedTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only while the library tab is selected. It returns early when pageList is null, as it
     * is after onDestroy clears it, or when the index is out of range. The button shows only when
     * hasHomeContent is false and the release flag is on.
     */
    private void updateHomePushButton() {
        if (pageList == null || currentPageIndex >= pageList.size()) {
            return;
        }
        if (!ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title).equals(pageList.get(currentPageIndex).first)) {
            return;
        }
        if (pageList.get(currentPageIndex).second instanceof KnowledgeBaseHomeFragment) {
            binding.discussButton.setVisibility((!hasHomeContent && releaseButtonState.isDiscussPushBtnStatus()) ? View.VISIBLE : View.GONE);
        } else {
            binding.discussButton.setVisibility(View.GONE);
        }
    }

    /**
     * The central recompute, called after a tab change, a permission result or a release-state
     * result. On the discuss tab, a failed permission check hides the button; otherwise it shows
     * when the toggle and the release flag are both on, and showing it also opens the guide popup.
     * The library tab delegates to updateHomePushButton, and every other tab hides the button.
     */
    private void updatePushButtonVisibility() {
        if (pageList == null) {
            return;
        }
        if (ResourceStrings.getString(KnowledgeStringRes.knowledge_community_discuss).equals(pageList.get(currentPageIndex).first)) {
            if (isNoCurPermission()) {
                binding.discussButton.setVisibility(View.GONE);
            } else {
                binding.discussButton.setVisibility(FeatureToggle.isEnabled() && releaseButtonState.isDiscussPushBtnStatus() ? View.VISIBLE : View.GONE);
                if (binding.discussButton.getVisibility() == View.VISIBLE) {
                    showGuidePopup();
                }
            }
            return;
        }
        if (ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title).equals(pageList.get(currentPageIndex).first)) {
            updateHomePushButton();
        } else {
            binding.discussButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // 社区预览页面
        viewModel = getViewModel(CommunityPreviewViewModel.class);
        viewModel.previewLive.observe(this, communityPreviewEntity -> {
            bindCommunityPreview(communityPreviewEntity);
        });
        viewModel.errorLive.observe(this, state -> {
            // When the error state is 18 and the activity still exists, the page opens the
            // navigator page instead of an error view and marks loginPending, and onResume decides
            // what happens next. Every other state goes to the state view.
            if (18 == state) {
                if (getActivity() != null) {
                    loginPending = true;
                    SchoolNavigator navigator = BridgeHolder.getNavigator();
                    navigator.openPageSimple(getActivity(), null);
                    return;
                }
            }
            PageStateHelper.setPageState(binding.stateView, state);
        });
        viewModel.permissionLive.observe(this, comHasPermissionEntityDto -> {
            // The permission result is stored before the recompute, because hasCurPermission and
            // isNoCurPermission read it.
            permissionEntity = comHasPermissionEntityDto.getData();
            updatePushButtonVisibility();
        });

        // A successful delete broadcasts "knowledge_del_com_success" with the id and closes the
        // page. A failed delete only shows a toast.
        viewModel.deleteLive.observe(this, success -> {
            ToastUtils.showToast(getActivity(), getString(success ? KnowledgeStringRes.knowledge_delete_com_success : KnowledgeStringRes.knowledge_delete_com_fail));
            if (success) {
                EventBus.getDefault().post(new EventBusData("knowledge_del_com_success", communityId));
                finish();
            }
        });

        viewModel.showPushLive.observe(this, showPush -> {
            binding.topBar.moreButton.setVisibility(showPush ? View.VISIBLE : View.GONE);
        });

        // The model is created once. onResume calls it directly, so it must be set here before
        // that.
        if (knowledgeModel == null) {
            knowledgeModel = getViewModel(KnowledgeModel.class);
        }
        knowledgeModel.releaseButtonState.observe(this, state -> {
            releaseButtonState = state;
            updatePushButtonVisibility();
        });
    }

    @Override
    public void onDestroy() {
        dismissGuidePopup();
        super.onDestroy();
        // Nulling pageList makes the visibility methods return early if a callback arrives later.
        // The unregister call matches the register in initParams.
        if (pageList != null) {
            pageList.clear();
            pageList = null;
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread. An edit event reloads the community. The two join events change
     * only the cached bean's member status (-1 or 1) and its count (minus or plus one), do not
     * rebind the views, and are ignored when their String data is empty. user_info_update reruns
     * the whole load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if ("knowledge_edit_com_success".equals(event.action)) {
            viewModel.refreshCommunity(communityId);
        } else if ("knowledge_com_jion".equals(event.action)) {
            if (TextUtils.isEmpty((String) event.data)) {
                return;
            }
            communityBean.setMemberStatus(-1);
            communityBean.setMemberCount(communityBean.getMemberCount() - 1);
        } else if ("knowledge_com_jioned".equals(event.action)) {
            if (TextUtils.isEmpty((String) event.data)) {
                return;
            }
            communityBean.setMemberStatus(1);
            communityBean.setMemberCount(communityBean.getMemberCount() + 1);
        } else if ("user_info_update".equals(event.action)) {
            initListener();
        }

    }

    /**
     * Both checks need a non-null entity with needCheck set, and they differ only on
     * noCurPermission. When the entity is null or needCheck is false, both return false, so the
     * button follows the other rules and a click falls back to the membership check.
     */
    private boolean hasCurPermission() {
        return permissionEntity != null && permissionEntity.isNeedCheck() && !permissionEntity.noCurPermission();
    }

    private boolean isNoCurPermission() {
        return permissionEntity != null && permissionEntity.isNeedCheck() && permissionEntity.noCurPermission();
    }

    private boolean isAdminOrMember() {
        return communityBean.isAdmin() || communityBean.isMenber();
    }

    /**
     * Reloads the release state on every resume. After a login detour, a logged-in user gets a
     * fresh load and anyone else sees the page finish; the flag is cleared in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        knowledgeModel.loadReleaseButtonState();
        if (loginPending) {
            if (UserSession.getInstance().isLogin()) {
                initListener();
            } else {
                finish();
            }
            loginPending = false;
        }
    }

    @Override
    public void initListener() {
        // Without an id the page shows the not-found state and stops, before any tab is built.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("community_id_key"))) {
            binding.stateView.showNotFound();
            return;
        }
        binding.stateView.showLoading();
        communityId = getIntent().getStringExtra("community_id_key");
        // Closes any guide popup before the tabs are rebuilt and the data reloaded.
        dismissGuidePopup();
        // 初始化TAB List
        initPageTabs();
        viewModel.refreshCommunity(communityId);
        viewModel.loadPermission(communityId);
    }

    /**
     * Returns while a popup is already showing, so repeated recomputes do not stack popups on the
     * button.
     */
    private void showGuidePopup() {
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        guidePopup = PopupHelper.show(binding.discussButton);
    }

    private void dismissGuidePopup() {
        // The reference is cleared only when a popup was actually showing.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.close();
            guidePopup = null;
        }
    }

    /**
     * Opens the community search page with the same id extra, then logs a tracking event.
     */
    private void openCommunitySearch() {
        Intent intent = new Intent(this, ComSearchContentAc.class);
        intent.putExtra("community_id_key", communityId);
        startActivity(intent);
        EventTracker.getInstance().trackEvent("0801041109", TAG);
    }

    /**
     * Opens the community detail page with the same id extra, then logs a tracking event.
     */
    private void openCommunityDetail() {
        Intent intent = new Intent(this, ComDetailActivity.class);
        intent.putExtra("community_id_key", communityId);
        startActivity(intent);
        EventTracker.getInstance().trackEvent("0801041115", TAG);
    }

    @Override
    public void initData() {
        binding.topBar.backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        binding.topBar.moreButton.setOnClickListener(v -> {
            showExitDialog();
        });
        binding.topBar.searchButton.setOnClickListener(v -> {
            openCommunitySearch();
        });
        // Each app bar offset change passes the derived state to updateToolbarVisibility.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                updateToolbarVisibility(state);
            }
        });
        binding.discussButton.setOnClickListener(v -> {
            onPushButtonClick();
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saves the position that initPageTabs restores. currentPageIndex must be updated
                // before the recompute, because the recompute reads it. A tracking click is then
                // logged under an id chosen by the tab title.
                SelectTabUtils.saveCommunityTab(position);
                currentPageIndex = position;
                updatePushButtonVisibility();
                if (ResourceStrings.getString(KnowledgeStringRes.knowledge_community_home).equals(pageList.get(position).first)) {
                    EventTracker.getInstance().trackClick("0801041116", binding.viewPager);
                } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_base_title).equals(pageList.get(position).first)) {
                    EventTracker.getInstance().trackClick("0801041117", binding.viewPager);
                } else if (ResourceStrings.getString(KnowledgeStringRes.knowledge_community_discuss).equals(pageList.get(position).first)) {
                    EventTracker.getInstance().trackClick("0801041124", binding.viewPager);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.detailButton.setOnClickListener(v -> {
            openCommunityDetail();
        });
        // Hidden until permission or release state arrives.
        binding.discussButton.setVisibility(View.GONE);
    }

    /**
     * Any earlier dialog is dismissed before a new one is created. Confirm opens
     * CreateCommunityActivity with the id. Exit asks for a second confirmation before
     * deleteCommunity, and the result then comes back through deleteLive. Tracking events are
     * logged both before the dialog is shown and after its listener is set.
     */
    private void showExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        EventTracker.getInstance().trackEvent("0801041112", TAG);
        exitDialog = new ExitComDialog();
        exitDialog.show(getSupportFragmentManager(), "exit");
        exitDialog.setListener(new ExitComDialog.ExitListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(ComPreviewActivity.this, CreateCommunityActivity.class);
                intent.putExtra("community_id_key", communityId);
                startActivity(intent);
                EventTracker.getInstance().trackEvent("0801041111", TAG);
            }

            @Override
            public void onExit() {
                CommonDialog dialog = new CommonDialog(ComPreviewActivity.this);
                dialog.setMessage(getString(KnowledgeStringRes.knowledge_community_is_dismiss));
                dialog.setVisibilityFlag(View.GONE);
                // Only the positive button deletes, and the negative button just closes the
                // dialog.
                dialog.setPositiveButton(getString(KnowledgeStringRes.knowledge_community_sure_dismiss), (dialogInterface, which) -> {
                    viewModel.deleteCommunity(communityId);
                    dialog.dismiss();
                    EventTracker.getInstance().trackEvent("0801041135", TAG);
                });
                dialog.getPositiveButton().setTextColor(Color.parseColor("#FF333333"));
                dialog.setNegativeButton(getString(KnowledgeStringRes.knowledge_community_deny_dismiss), (dialogInterface, which) -> {
                    dialog.dismiss();
                });
                dialog.show();
            }

            @Override
            public void onCancel() {
            }
        });
        EventTracker.getInstance().trackEvent("0801041110", TAG);
    }

    @Override
    public void initParams() {
        // Registration here is matched by the unregister in onDestroy. The binding inflated here
        // must exist before the other init methods run.
        EventBusHelper.register(this);
        binding = KnowledgeActivityCommunityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventTracker.getInstance().trackPage("08020203", ComPreviewActivity.class.getSimpleName());
    }
}
