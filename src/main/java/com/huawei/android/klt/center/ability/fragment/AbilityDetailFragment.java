/*
 * Shows one ability model: a header with an item count and an add-degree button, a web chart page
 * fed through the JS bridge, and a list of outer items whose abilities load when a row is clicked.
 * setAbilityData chooses between the error layout, the header empty view and the full content. It
 * caches the model as JSON in preferences under modelPreferenceKey and, for a non-empty list,
 * builds the adapter and adds the chart web fragment. Observers registered in initView push loaded
 * abilities and load state into that adapter at selectedPosition. Degree events refresh the count
 * text, and saved state plus the cached JSON rebuild the model after recreation.
 */
package com.huawei.android.klt.center.ability.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.resource.drawable.Ids;
import app.resource.drawable.StringRes;
import app.learning.android.modules.center.ability.AbilityUtil;
import app.shared.android.base.center.ability.ViewClickListener;
import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.ui.toast.ToastUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.jsbridge.JsBridgeHost;

import com.google.gson.Gson;
import com.huawei.android.klt.center.ability.adapter.AbilityListAdapter;
import com.huawei.android.klt.center.ability.viewmodel.AbilityDetailViewModel;
import com.huawei.android.klt.center.bean.AbilityModelBean;
import com.huawei.android.klt.center.databinding.CenterFragmentAbilityModelBinding;
import com.huawei.android.klt.center.entry.viewmodel.AbilityModeViewModel;
import com.huawei.android.klt.center.studymap.viewmodel.LinkResourceViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.web.KltBaseWebFragment;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 能力详情
 *
 */
public class AbilityDetailFragment extends BaseMvvmFragment implements JsBridgeHost {
    public CenterFragmentAbilityModelBinding binding;
    /**
     * Identifies this model in the preference key and in loadAbilities requests; set from
     * AbilityUtil.buildCacheKey and restored from saved state.
     */
    public String cacheKey = "";
    public AbilityListAdapter adapter;
    public AbilityModelBean abilityModel;
    public AbilityModeViewModel modeViewModel;
    public LinkResourceViewModel linkViewModel;
    public AbilityDetailViewModel detailViewModel;
    public ViewClickListener clickListener;

    /**
     * Selects the count text format in updateItemCount and is copied into the adapter; add_degree
     * and cancel_degree events overwrite it.
     */
    public int joinStatus; // 1-是0-否
    public boolean canAddDegree;
    /**
     * Position of the last clicked outer item; both ViewModel observers pass it to the adapter so
     * results are applied to that row.
     */
    public int selectedPosition;
    public AbilityModelBean.DataBean.OuterListBean selectedItem;

    /**
     * 新建实例
     */
    public static AbilityDetailFragment newInstance(AbilityModelBean data, int joinStatus, boolean canAddDegree) {
        // Values go into fields, not the arguments Bundle, so after recreation they come back only
        // through onSaveInstanceState and the preference cache read in onCreateView.
        AbilityDetailFragment fragment = new AbilityDetailFragment();
        fragment.abilityModel = data;
        fragment.cacheKey = AbilityUtil.buildCacheKey(data);
        fragment.joinStatus = joinStatus;
        fragment.canAddDegree = canAddDegree;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initView() {
        modeViewModel = getViewModel(AbilityModeViewModel.class);
        linkViewModel = getViewModel(LinkResourceViewModel.class);
        detailViewModel = getViewModel(AbilityDetailViewModel.class);

        // Feedback code 200 maps to the success text, 0 to center_feedback_send, and every other
        // value to the failure text.
        modeViewModel.feedbackLiveData.observe(this, code -> {
            if (code == 200) {
                ToastUtils.makeToast(getActivity(),
                        getActivity().getString(StringRes.center_feedback_success)).show();
            } else if (code == 0) {
                ToastUtils.makeToast(getActivity(), getActivity().getString(StringRes.center_feedback_send)).show();
            } else {
                ToastUtils.makeToast(getActivity(), getActivity().getString(StringRes.center_feedback_failure)).show();
            }
        });
        // A null list is ignored so the adapter keeps its rows; this observer and the state
        // observer both dereference adapter, so they expect setAbilityData to have built it before
        // values arrive.
        detailViewModel.abilityList.observe(this, list -> {
            if (list != null) {
                adapter.setData(list, selectedPosition);
            }
        });
        detailViewModel.state.observe(this, state -> adapter.updateState(state, selectedPosition));
    }

    public final void setupRecyclerView() {
        // Change animations are turned off, then the animator is removed entirely, so adapter
        // updates redraw rows without animation.
        SimpleItemAnimator animator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        binding.recyclerView.setItemAnimator(null);
        // A 16dp divider with colour 0, which is fully transparent, acts only as vertical spacing
        // between cards.
        XVerticalDecoration itemDecoration = new XVerticalDecoration();
        itemDecoration.setDividerHeight(DensityUtils.dp2px(16.0F));
        itemDecoration.setDividerColor(0);

        binding.recyclerView.addItemDecoration(itemDecoration);
        // Rendering the model is the last step, after the RecyclerView is configured.
        setAbilityData(abilityModel);
    }

    /**
     * 如果 data 或 data.data 为空，展示错误布局
     * 如果 outerList 为空，展示空视图；否则创建 adapter 并设置数据
     */
    public void setAbilityData(AbilityModelBean data) {
        // step1: 如果 data 为空，展示错误布局
        if (data == null || data.data == null) {
            showEmptyState();
            return;
        }

        // The passed model replaces the field, so the count text and the cached chart JSON follow
        // the latest data.
        abilityModel = data;
        // Stored under modelPreferenceKey, where dispatchJsApi (the chart) and a restored page read
        // it back.
        PreferenceUtils.putString("preferences_klt_encrypt", modelPreferenceKey(), new Gson().toJson(abilityModel));

        List<AbilityModelBean.DataBean.OuterListBean> outerList = data.data.outerList;
        // An empty or missing outer list goes to showContent, which hides the content layout and
        // shows the header's empty view.
        if (outerList == null || outerList.isEmpty()) {
            showContent();
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.emptyView.setVisibility(View.GONE);
            // Each call with a non-empty list adds a fresh web fragment into Ids.web_fragment,
            // with this JsBridgeHost as its callback; dispatchJsApi answers the page's
            // getRadarData request.
            KltBaseWebFragment webFragment = new KltBaseWebFragment();
            webFragment.setWebCallback(this);
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.getBaseUrl() + "/ih5-class/learningCenterChart.htm");
            webFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(Ids.web_fragment, webFragment);
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state; the change is then not part of that saved state.
            fragmentTransaction.commitAllowingStateLoss();
            // step2: 如果列表不为空，则设置 adapter 数据
            adapter = new AbilityListAdapter(requireActivity(), joinStatus, modeViewModel, linkViewModel);
            binding.recyclerView.setAdapter(adapter);
            adapter.setAbilityModel(data);
            // step3: 设置项点击事件
            adapter.setOnItemClickListener((item, position) -> {
                // A click stores the row so later ability results land on it; loading needs both a
                // cacheKey and an item id.
                if (item == null) {
                    return;
                }
                selectedItem = item;
                selectedPosition = position;
                if (cacheKey != null && item.id != null) {
                    detailViewModel.loadAbilities(item.id, cacheKey);
                }
            });
            updateItemCount();
        }

        // step4: 更新进度标识
        if (data.data.progressFlag == 1) {
            // Only progressFlag 1 shows the flag view; any other value, 0 included, hides it.
            binding.progressFlagView.setVisibility(View.VISIBLE);
        } else {
            binding.progressFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from setAbilityData and after each degree event; getContext() is the host activity,
     * so nothing updates while detached. Example: not joined with three outer items formats
     * center_ability_items_not_join with 3.
     */
    public final void updateItemCount() {
        // step1: 更新项个数
        if (getContext() != null) {
            // Joined users see completed/total counts; others see only the total of outerList,
            // or 0 when there is no list.
            if (joinStatus == 1) {
                binding.itemCountText.setText(
                        String.format(getString(StringRes.center_ability_items),
                                AbilityUtil.getCompletedCount(abilityModel), AbilityUtil.getTotalCount(abilityModel)));
            } else {
                binding.itemCountText.setText(String.format(
                        getContext().getString(StringRes.center_ability_items_not_join),
                        abilityModel == null || abilityModel.data == null || abilityModel.data.outerList == null ? 0 : abilityModel.data.outerList.size()));
            }

            // step2: update adapter joinStatus
            if (adapter != null) {
                // Keeps the adapter's own joinStatus in step with this field.
                adapter.updateJoinStatus(joinStatus);
            }
        }
    }

    /**
     * Only the two header buttons are wired here; what add-degree does is left to the listener
     * given through setClickListener.
     */
    public final void bindClickListeners() {
        // step1: 添加学位
        binding.headerLayout.addDegreeButton.setOnClickListener(view -> {
            // Rapid repeated taps are dropped before the external listener sees them.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });

        // step2: 岗位课程配置提示
        binding.headerLayout.positionConfigButton.setOnClickListener(view -> {
            // The tip needs both the ViewModel and an attached activity to load its string.
            if (modeViewModel == null || getContext() == null) {
                return;
            }
            modeViewModel.showTip(getContext().getString(StringRes.center_position_config_tip));
        });
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Used when the model or its data is null: the content is hidden and the error layout shown.
     */
    public final void showEmptyState() {
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorLayout.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Used for an empty outer list: the whole content layout is hidden and only the header's empty
     * view stays.
     */
    public final void showContent() {
        binding.contentLayout.setVisibility(View.GONE);
        binding.headerLayout.emptyView.setVisibility(View.VISIBLE);

        // 按需隐藏添加学位的按钮
        if (!canAddDegree) {
            binding.headerLayout.addDegreeButton.setVisibility(View.GONE);
        } else {
            binding.headerLayout.addDegreeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Key is schoolId_userId_cacheKey, e.g. "s1_u9_k" for school s1, user u9, key k.
     */
    private String modelPreferenceKey() {
        // School and user are read at call time, so the key written in setAbilityData and the one
        // read in onCreateView match only for the same school, user and cacheKey.
        return SchoolManager.getInstance().getSchoolId() + "_" + UserSession.getInstance().getUserId() + "_" + cacheKey;
    }

    @Override
    public boolean dispatchJsApi(String method, KltJsCallbackBean callbackBean) {
        // Only getRadarData is handled: it answers with code "0", "success" and the model JSON
        // cached by setAbilityData, or the default when nothing is stored; every other method
        // returns false as unhandled.
        if ("getRadarData".equals(method)) {
            JsCallbacks.respond(callbackBean, "0", "success",
                    PreferenceUtils.getString("preferences_klt_encrypt", modelPreferenceKey(), ""));
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = CenterFragmentAbilityModelBinding.inflate(inflater);
        // Restores only when the field is gone, as after recreation. cacheKey must be read first
        // because modelPreferenceKey uses it to find the cached JSON; if that yields no model,
        // setAbilityData shows the error layout.
        if (savedInstanceState != null && abilityModel == null && savedInstanceState.containsKey("cache_key")) {
            cacheKey = savedInstanceState.getString("cache_key");
            joinStatus = savedInstanceState.getInt("join_status");
            canAddDegree = savedInstanceState.getBoolean("can_add_degree");
            abilityModel = new Gson().fromJson(PreferenceUtils.getString("preferences_klt_encrypt", modelPreferenceKey(), ""), AbilityModelBean.class);
        }
        // Registration here is paired with unregister in onDestroy, not onDestroyView.
        EventBusHelper.register(this);
        // setupRecyclerView renders the model, so binding and any restored fields must already be
        // in place.
        setupRecyclerView();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are what onCreateView checks for; the model itself is not put in the
        // Bundle but re-read from preferences.
        outState.putString("cache_key", cacheKey);
        outState.putInt("join_status", joinStatus);
        outState.putBoolean("can_add_degree", canAddDegree);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if (eventBusData == null || eventBusData.action == null) {
            return;
        }
        // add_degree and cancel_degree only change joinStatus and redraw the count; the list and
        // the chart are not reloaded.
        if (TextUtils.equals("add_degree", eventBusData.action)) {
            joinStatus = 1;
            updateItemCount();
        }

        if (TextUtils.equals("cancel_degree", eventBusData.action)) {
            joinStatus = 0;
            updateItemCount();
        }
    }

    /**
     * Narrows the return type to Activity; it is null while the fragment is not attached, which
     * updateItemCount and the tip button check.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
    }
}
