/*
 * Shows a user's position-ability data. On view creation it asks AbilityModeViewModel for the
 * model and reacts to the observed results. The reaction is either a list of recommended positions
 * (self mode, when AbilityUtil says a recommendation is needed) or a tabbed pager of ability
 * detail, recommended learning and an optional position description. Choosing a degree in a dialog
 * re-queries with that degree id, and a successful deletion reported by PositionViewModel clears
 * modelId and re-queries. A "cancel_degree" event sets needRefresh, which onResume consumes. The
 * state shared across these paths is firstLoad, abilityModel and modelId.
 */
package com.huawei.android.klt.center.ability.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.resources.ColorRes;
import app.resource.drawable.StringRes;
import app.learning.android.modules.center.ability.AbilityUtil;
import app.ability.adapter.AbilityLevelAdapter;
import app.center.ability.dialog.AlterPositionDialog;
import app.ability.dialog.CenterDialogs;
import app.center.utils.DialogHelper;
import app.host.module.main.common.account.UserSession;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.center.ability.activity.SearchJobListActivity;
import com.huawei.android.klt.center.ability.adapter.RecommendPositionCardAdapter;
import com.huawei.android.klt.center.ability.fragment.AbilityDetailFragment;
import com.huawei.android.klt.center.ability.fragment.PositionDescriptionFragment;
import com.huawei.android.klt.center.ability.fragment.RecommendPageFragment;
import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;
import com.huawei.android.klt.center.bean.AbilityModelBean;
import com.huawei.android.klt.center.bean.PositionDescriptionBean;
import com.huawei.android.klt.center.bean.PostlearningBean;
import com.huawei.android.klt.center.bean.RecommendPositionBean;
import com.huawei.android.klt.center.databinding.CenterFragmentAbilityBinding;
import com.huawei.android.klt.center.entry.viewmodel.AbilityModeViewModel;
import com.huawei.android.klt.center.widget.OnlyPositionDialog;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.custom.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 岗位能力的ability和recommend
 */
public class CenterAbilityFragment extends BaseMvvmFragment {
    /**
     * Inflated in onCreateView; every view access in this class goes through it, so nothing here
     * may touch views before that call.
     */
    public CenterFragmentAbilityBinding binding;
    /**
     * Built lazily on the first showDegreeDialog call that has more than one degree, then reused
     * with its adapter refreshed.
     */
    public AlterPositionDialog positionDialog;
    public AbilityLevelAdapter degreeAdapter;
    public RecommendPositionCardAdapter recommendAdapter;
    /**
     * Last model that passed the null checks in onAbilityModelLoaded; while it is non-null an
     * ERROR state keeps the current content instead of showing the failure view.
     */
    public AbilityModelBean abilityModel;
    public AbilityModeViewModel abilityModeViewModel;
    public PositionViewModel positionViewModel;
    public OnlyPositionDialog onlyPositionDialog;
    /**
     * Degree id sent to queries and to the recommend page; in self mode the pager adapter
     * constructor overwrites it from the loaded model, and a successful deletion clears it.
     */
    public String modelId;
    /**
     * Set only by newInstanceWithPosition; in self mode it stays null and is passed as-is to every
     * query.
     */
    public String positionId;
    public CenterPagerAdapter pagerAdapter;
    /**
     * Forwarded unchanged to the detail and recommend pages; 1 unless the position factory
     * supplies another value.
     */
    public int sourceType = 1;

    // Fragment 初始化加载
    public boolean firstLoad = true;

    /**
     * Decides whether the header is shown and whether modelId is re-derived from each loaded
     * model.
     */
    public boolean isSelfMode = true;

    // 页面返回需要刷新
    public boolean needRefresh = false;

    /**
     * Self-mode factory; the arguments Bundle stays empty and the mode lives only in the instance
     * field.
     */
    public static CenterAbilityFragment newSelfInstance() {
        Bundle args = new Bundle();
        CenterAbilityFragment fragment = new CenterAbilityFragment();
        fragment.isSelfMode = true;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed-position factory; modelId, positionId and sourceType are kept in plain fields, not in
     * the Bundle.
     */
    public static CenterAbilityFragment newInstanceWithPosition(String modelId, String positionId, int sourceType) {
        Bundle args = new Bundle();
        CenterAbilityFragment fragment = new CenterAbilityFragment();
        fragment.modelId = modelId;
        fragment.positionId = positionId;
        fragment.sourceType = sourceType;
        fragment.isSelfMode = false;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Both view models must exist before onCreateView calls queryAbility, which dereferences
        // abilityModeViewModel.
        abilityModeViewModel = getViewModel(AbilityModeViewModel.class);
        positionViewModel = getViewModel(PositionViewModel.class);

        abilityModeViewModel.loadingState.observe(this, this::onLoadingStateChanged);
        abilityModeViewModel.abilityModelData.observe(this, this::onAbilityModelLoaded);
        abilityModeViewModel.feedbackResult.observe(this, this::onFeedbackResult);

        // On true, the deletion result clears modelId and re-queries with an empty degree id and
        // updateDegree 0, the same call onResume makes after a cancel event; on false it only
        // shows a dialog.
        positionViewModel.success.observe(this, deleteSuccess -> {
            if (deleteSuccess) {
                DialogHelper.showCheckboxSelectedDialog(getContext(), getString(StringRes.center_delete_study_success));
                modelId = "";
                queryAbility("", 0);
            } else {
                DialogHelper.showClearLineDialog(getContext(), getString(StringRes.center_delete_study_failed));
            }
        });
    }

    /**
     * 页面加载状态变化回调。
     * 仅当是页面第一次加载时，才会当需要展示Loading加载状态时才显示
     * <p>
     * 异常情况：只有在进页面的决策数据全部为空的情况下才显示真正的失败或者网络异常状态
     */
    public final void onLoadingStateChanged(SimpleStateView.State state) {
        // Only the first state event drives the loading view. For example, LOADING then SUCCESS:
        // LOADING shows the spinner and clears firstLoad, SUCCESS does nothing here, and
        // onAbilityModelLoaded hides the view.
        if (firstLoad) {
            if (state == SimpleStateView.State.LOADING) {
                binding.stateView.showLoading();
            } else {
                binding.stateView.hide();
            }
            firstLoad = false;
        }
        // Checked on every event, not only the first, but the failure view is shown only while no
        // model has loaded yet.
        if (state == SimpleStateView.State.ERROR) {
            if (abilityModel != null) return;
            binding.stateView.showLoadFailed();
        }
    }

    /**
     * Status 200 shows the success string, 0 the "send" string, and any other value the failure
     * string; each branch skips the toast when the fragment has no activity.
     */
    public final void onFeedbackResult(int status) {
        if (status == 200) {
            if (getActivity() != null) {
                ToastUtils.makeToast(getActivity(),
                        getActivity().getString(StringRes.center_feedback_success)).show();
            }
        } else if (status == 0) {
            if (getActivity() != null) {
                ToastUtils.makeToast(getActivity(),
                        getActivity().getString(StringRes.center_feedback_send)).show();
            }
        } else {
            if (getActivity() != null) {
                ToastUtils.makeToast(getActivity(),
                        getActivity().getString(StringRes.center_feedback_failure)).show();
            }
        }
    }

    /**
     * 设置Tab页配置
     */
    public final void setupTabs(PostlearningBean postlearningBean) {
        // Can run again after each re-query, so the adapter and navigator below are rebuilt every
        // time.
        binding.detailLayout.getRoot().setVisibility(View.VISIBLE);

        // 最多三个Tabs
        String[] tabNames;
        // Three titles only when a position description exists; CenterPagerAdapter adds its third
        // fragment under the same condition, which keeps titles and fragments the same length.
        if (postlearningBean.positionDescription != null) {
            tabNames = new String[]{
                    getString(StringRes.center_ability_model),
                    getString(StringRes.center_ability_recommendation),
                    getString(StringRes.center_post_description)
            };
        } else {
            tabNames = new String[]{
                    getString(StringRes.center_ability_model),
                    getString(StringRes.center_ability_recommendation)
            };
        }

        // A new adapter on every call replaces the old one, so refreshRecommendPage always sees
        // the fragments of the latest load.
        pagerAdapter = new CenterPagerAdapter(this, tabNames, postlearningBean);
        binding.detailLayout.viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: 3 tabs give a limit of 2, 2 tabs give 1, so switching tabs never
        // recreates a page.
        binding.detailLayout.viewPager.setOffscreenPageLimit(tabNames.length - 1);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setBackgroundColor(Color.TRANSPARENT);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ShapePagerIndicator indicator = new ShapePagerIndicator(context);
                indicator.setHorizontalPadding(DensityUtils.dpToPx(getContext(), 20.0f));
                indicator.setVerticalPadding(DensityUtils.dpToPx(getContext(), 9.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Bolds the title paint when its tab is selected and unbolds it when deselected,
                // on top of the colour change the base view applies.
                ShapePagerTitleView titleView = new ShapePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        getPaint().setFakeBoldText(false);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        getPaint().setFakeBoldText(true);
                    }
                };
                titleView.setText(tabNames[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.parseColor("#FF666666"));
                titleView.setSelectedColor(Color.parseColor("#0D94FF"));
                titleView.setPadding(DensityUtils.dpToPx(getContext(), 20.0f),
                        DensityUtils.dpToPx(getContext(), 8.0f),
                        DensityUtils.dpToPx(getContext(), 20.0f),
                        DensityUtils.dpToPx(getContext(), 8.0f));
                titleView.setOnClickListener(view -> {
                    // refreshRecommendPage runs before the page is switched, so its current-item
                    // check only passes when the tapped title was already the selected tab.
                    refreshRecommendPage(index);
                    binding.detailLayout.viewPager.setCurrentItem(index);
                    // The raw title string is passed so trackTabClick can match it against the
                    // resource names.
                    trackTabClick(tabNames[index], view);
                });
                return titleView;
            }
        });

        binding.detailLayout.indicator.setNavigator(commonNavigator);
        // Starts on the ability-model tab; with scrolling disabled, pages change only through
        // title taps.
        binding.detailLayout.viewPager.setCurrentItem(0);
        binding.detailLayout.viewPager.setCanScroll(false);
        // Binds the indicator to the pager once per pager instance, so repeated setupTabs calls on
        // the same binding do not attach duplicate listeners.
        if (boundPager != binding.detailLayout.viewPager) {
            ViewPagerHelper.bind(binding.detailLayout.indicator, binding.detailLayout.viewPager);
            boundPager = binding.detailLayout.viewPager;
        }
    }

    /**
     * Pager last passed to ViewPagerHelper.bind; null until the first setupTabs.
     */
    private View boundPager;

    // 点击的是当前推荐学习Tab时刷新推荐页
    public final void refreshRecommendPage(int index) {
        // Returns without effect when the list is shorter than the tapped index, e.g. index 2 when
        // only two pages were built.
        List<Fragment> fragments = pagerAdapter.getFragments();
        if (fragments.isEmpty()) return;
        if (fragments.size() <= index) {
            return;
        }

        int currentIndex = binding.detailLayout.viewPager.getCurrentItem();
        if (currentIndex != index) return;
        // Only the recommend page, at index 1, is reloaded, using the current modelId; taps on
        // other tabs fall through.
        Fragment fragment = fragments.get(currentIndex);
        if (fragment instanceof RecommendPageFragment) {
            ((RecommendPageFragment) fragment).reloadData(modelId);
        }
    }

    public final void trackTabClick(String tabName, View view) {
        // Matches by displayed text, so only the ability-model and recommendation tabs are
        // tracked; the description tab sends nothing.
        if (tabName.equals(getString(StringRes.center_ability_model))) {
            // 能力模型标签点击
            EventTracker.getInstance().trackClick("051201", view);
        } else if (tabName.equals(getString(StringRes.center_ability_recommendation))) {
            // 推荐学习标签点击
            EventTracker.getInstance().trackClick("051202", view);
        }
    }

    /**
     * positionId always comes from the field, so only the degree id and update flag vary between
     * callers.
     */
    public void queryAbility(String degreeId, int updateDegree) {
        abilityModeViewModel.queryAbility(degreeId, positionId, updateDegree);
    }

    public final void bindClickListeners() {
        // Both the switch control and the degree label open the same degree dialog.
        binding.headerLayout.searchPosition.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SearchJobListActivity.class));
        });
        binding.headerLayout.switchDegree.setOnClickListener(v -> showDegreeDialog());
        binding.headerLayout.degreeName.setOnClickListener(v -> showDegreeDialog());
    }

    /**
     * Entry point for each loaded result. A null model or null data shows the empty view and
     * leaves abilityModel at its previous value.
     */
    public final void onAbilityModelLoaded(PostlearningBean postlearningBean) {
        AbilityModelBean abilityModel = postlearningBean.abilityModel;
        if (abilityModel == null || abilityModel.data == null) {
            binding.stateView.showEmpty();
            return;
        }

        binding.stateView.hide();
        this.abilityModel = postlearningBean.abilityModel;
        // In self mode the header is filled first, then either the recommendation list or the tabs
        // are shown, never both; in position mode the header is hidden and the tabs are built
        // directly.
        if (isSelfMode) {
            binding.headerLayout.getRoot().setVisibility(View.VISIBLE);
            bindAbilityHeader(this.abilityModel);
            if (AbilityUtil.needsPositionRecommend(this.abilityModel)) {
                showRecommendPositions(this.abilityModel.data.positionsResDto);
            } else {
                if (isSelfMode) {
                    binding.headerLayout.getRoot().setVisibility(View.VISIBLE);
                    bindAbilityHeader(this.abilityModel);
                } else {
                    binding.headerLayout.getRoot().setVisibility(View.GONE);
                }
                setupTabs(postlearningBean);
            }
        } else {
            binding.headerLayout.getRoot().setVisibility(View.GONE);
            setupTabs(postlearningBean);
        }
    }

    public final void showDegreeDialog() {
        // Does nothing until a model with a degree list has loaded.
        if (abilityModel == null || abilityModel.data == null || abilityModel.data.selectDegreeList == null)
            return;

        List<AbilityModelBean.DataBean.SelectDegreeListBean> degreeList = abilityModel.data.selectDegreeList;
        // A single degree gets a different dialog that offers a position search instead of a list.
        if (degreeList.size() == 1) {
            showSingleDegreeDialog();
            return;
        }

        // First use creates the adapter and dialog bound to the current model; later calls only
        // push the newer model into the existing adapter.
        if (positionDialog == null) {
            degreeAdapter = new AbilityLevelAdapter(getContext(), abilityModel);
            degreeAdapter.setOnCancelListener(item -> {
                // Ignores rapid repeat taps before dismissing the list and opening the
                // cancel-study dialog, which receives positionViewModel so that its outcome
                // reaches the success observer in initView.
                if (ClickUtils.isFastClick()) return;

                if (positionDialog != null) {
                    positionDialog.dismiss();
                }
                if (getContext() != null) {
                    CenterDialogs.showCancelStudyDialog(getContext(), item.positionName, item.degreeName, item.degreeId, positionViewModel);
                }
            });
            positionDialog = new AlterPositionDialog(getContext(), degreeAdapter);
            // The clicked row index selects from the current selectDegreeList; that degree id
            // becomes modelId and is queried with updateDegree 1.
            positionDialog.setOnItemClickListener((parent, view, position, id) -> {
                positionDialog.dismiss();
                modelId = abilityModel.data.selectDegreeList.get(position).degreeId;
                queryAbility(modelId, 1);
            });
        } else {
            degreeAdapter.updateModel(abilityModel);
            degreeAdapter.notifyDataSetChanged();
        }
        positionDialog.show();
    }

    /**
     * 只有一个的dialog
     */
    public final void showSingleDegreeDialog() {
        // Precondition: selectDegreeList has exactly one entry, which showDegreeDialog checks
        // before calling.
        AbilityModelBean.DataBean.SelectDegreeListBean degreeBean = abilityModel.data.selectDegreeList.get(0);
        // Position name and degree name fill the placeholders of the level-up string in that
        // order.
        String positionName = String.format(getString(StringRes.center_level_up5), degreeBean.positionName, degreeBean.degreeName);
        // The dialog is created once; later calls only replace its text.
        if (onlyPositionDialog == null) {
            onlyPositionDialog = new OnlyPositionDialog(positionName, v -> {
                if (ClickUtils.isFastClick()) return;
                startSearchJobList();
                EventTracker.getInstance().trackClick("05120103", v);

            });
        } else {
            onlyPositionDialog.setPositionName(positionName);
        }
        onlyPositionDialog.show(getFragmentManager(), "");
    }

    /**
     * Replaces the tabbed content with the no-position layout and hides every header control,
     * leaving the header root visible.
     */
    public final void showRecommendPositions(RecommendPositionBean recommendPosition) {
        this.binding.stateView.hide();
        binding.detailLayout.getRoot().setVisibility(View.GONE);

        binding.headerLayout.positionName.setVisibility(View.GONE);
        binding.headerLayout.positionLabel.setVisibility(View.GONE);
        binding.headerLayout.searchPosition.setVisibility(View.GONE);
        binding.headerLayout.switchDegree.setVisibility(View.GONE);
        binding.headerLayout.degreeName.setVisibility(View.GONE);
        binding.noPositionLayout.getRoot().setVisibility(View.VISIBLE);

        // Builds the tip as plain text followed by a clickable feedback phrase; it is skipped when
        // the fragment has no activity.
        if (getActivity() != null) {
            SpannableString spannableString = new SpannableString(getActivity().getString(StringRes.center_feedback_to_manager));
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    // Clicks within 2000 ms of the last one are dropped, and logged-out users get
                    // no response.
                    if (ClickUtils.isClickWithin(2000L)) return;
                    if (!UserSession.getInstance().isLoggedIn()) return;
                    if (abilityModeViewModel != null) {
                        abilityModeViewModel.showPositionConfigTip(getActivity().getString(StringRes.center_position_config_tip));
                    }

                    EventTracker.getInstance().trackClick("051210", widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws the link in the host main colour without an underline.
                    ds.setColor(getResources().getColor(ColorRes.host_main_color));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span
            // would render but never fire.
            binding.noPositionLayout.tipText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.noPositionLayout.tipText.setText(getActivity().getString(StringRes.center_no_position_tip));
            binding.noPositionLayout.tipText.append(spannableString);
        }

        // Null or empty records hide the list; recommendPosition itself is dereferenced without a
        // check.
        if (recommendPosition.records == null || recommendPosition.records.isEmpty()) {
            binding.noPositionLayout.recommendList.setVisibility(View.GONE);
            return;
        }

        binding.noPositionLayout.recommendList.setVisibility(View.VISIBLE);
        // Reuses the existing adapter and layout manager on later loads and only swaps its data.
        if (recommendAdapter != null) {
            recommendAdapter.updateData(recommendPosition.records);
            recommendAdapter.notifyDataSetChanged();
        } else {
            recommendAdapter = new RecommendPositionCardAdapter(getContext(), recommendPosition.records);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(RecyclerView.VERTICAL);
            binding.noPositionLayout.recommendList.setLayoutManager(llm);
            binding.noPositionLayout.recommendList.setAdapter(recommendAdapter);
        }
    }

    /**
     * Shows the header controls that showRecommendPositions hides and hides the no-position
     * layout.
     */
    public final void bindAbilityHeader(AbilityModelBean abilityModel) {
        String positionName = AbilityUtil.getPositionName(abilityModel, getContext());
        binding.headerLayout.positionName.setText(positionName);

        binding.headerLayout.positionName.setVisibility(View.VISIBLE);
        binding.headerLayout.positionLabel.setVisibility(View.VISIBLE);
        binding.headerLayout.switchDegree.setVisibility(View.VISIBLE);
        binding.headerLayout.searchPosition.setVisibility(View.VISIBLE);
        binding.noPositionLayout.getRoot().setVisibility(View.GONE);

        String weeks = AbilityUtil.getDegreeText(abilityModel, getContext());
        // An empty degree text hides the degree label instead of showing a blank.
        if (TextUtils.isEmpty(weeks)) {
            binding.headerLayout.degreeName.setVisibility(View.GONE);
        } else {
            binding.headerLayout.degreeName.setVisibility(View.VISIBLE);
            binding.headerLayout.degreeName.setText(weeks);
        }

        // 能力模型的展示逻辑
        if (AbilityUtil.hasAbilityItems(abilityModel) && AbilityUtil.isModelEntryEnabled(abilityModel)) {
            // The model tag needs both ability items and an enabled model entry.
            binding.headerLayout.modelTag.setVisibility(View.VISIBLE);
        } else {
            binding.headerLayout.modelTag.setVisibility(View.GONE);
        }
    }

    public final void startSearchJobList() {
        startActivity(new Intent(getActivity(), SearchJobListActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params come from the layout itself.
        binding = CenterFragmentAbilityBinding.inflate(inflater);

        // Registration here pairs with unregistration in onDestroy, so events can arrive for the
        // whole life of the fragment.
        EventBusHelper.register(this);

        // Initial query with modelId: null in self mode, or the id given to the position factory.
        queryAbility(modelId, 0);
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Events without an action are ignored.
        if (eventBusData == null || eventBusData.action == null) return;
        // Events received while the fragment is not visible are dropped, so a cancel made then
        // does not set needRefresh.
        if (!isVisible()) return;
        // 收到cancel_degree后，在页面resume的时候刷新页面
        if (TextUtils.equals("cancel_degree", eventBusData.action)) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries once per flagged event; clearing the flag stops later resumes from querying
        // again.
        if (needRefresh) {
            queryAbility("", 0);
            needRefresh = false;
        }
    }

    /**
     * Inner class; it reads and writes the outer fields (abilityModel, modelId, sourceType,
     * isSelfMode) while it is being constructed.
     */
    public class CenterPagerAdapter extends FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragments;
        public final String[] titles;

        public CenterPagerAdapter(@NonNull Fragment fm, @NonNull String[] titles, PostlearningBean postlearningBean) {
            // Uses the fragment's child manager so the pages belong to this fragment.
            super(fm.getChildFragmentManager());
            this.fragments = new ArrayList<>();
            this.titles = titles;

            // 能力模型模块
            AbilityDetailFragment detailFragment = AbilityDetailFragment.newInstance(CenterAbilityFragment.this.abilityModel, sourceType, isSelfMode);
            // A click in the detail page opens the same degree dialog as the header.
            detailFragment.setClickListener(v -> showDegreeDialog());
            fragments.add(detailFragment);

            // 推荐学习
            if (isSelfMode) {
                // Side effect on the outer field: in self mode the degree id from the loaded model
                // becomes modelId, which later reloads of the recommend page use.
                modelId = AbilityUtil.getDegreeId(abilityModel);
            }

            RecommendPageFragment fragment = RecommendPageFragment.newInstance(modelId, sourceType, isSelfMode);
            fragments.add(fragment);

            // 岗位描述
            PositionDescriptionBean positionDescription = postlearningBean.positionDescription;
            // Third page only when a description exists, matching the three-title branch in
            // setupTabs.
            if (positionDescription != null) {
                PositionDescriptionFragment postDesFragment = PositionDescriptionFragment.newInstance(positionDescription, postlearningBean.positionId);
                fragments.add(postDesFragment);
            }
        }

        /**
         * Returns the live list itself, which refreshRecommendPage indexes directly.
         */
        public List<Fragment> getFragments() {
            return this.fragments;
        }

        @Override
        public int getCount() {
            // Count follows the titles, which setupTabs keeps equal in length to the fragment
            // list.
            return titles == null ? 0 : titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor rather than creating a new one.
            return fragments.get(position);
        }

    }
}
