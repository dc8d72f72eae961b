/*
 * Screen that lists every degree under one position and lets the user join or cancel each degree.
 * onCreate reads the position from the Intent, builds the list, and asks for the degree list and
 * the position description. A tapped row's index is saved in clickedPosition so that the join or
 * cancel result can update that same row. Each success also posts an event bus action, and this
 * screen subscribes to those actions itself, so it reloads the whole list too.
 */
package com.huawei.android.klt.center.ability.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.kit.android.base.center.Dimens;
import app.resource.drawable.StringRes;
import app.ability.dialog.CenterDialogs;
import app.center.ability.route.OpenHelper;
import app.center.utils.DialogHelper;
import app.ui.display.DocumentIcons;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.center.ability.adapter.DegreeListAdapter;
import com.huawei.android.klt.center.ability.viewmodel.DegreeListViewModel;
import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;
import com.huawei.android.klt.center.bean.AddPositionBean;
import com.huawei.android.klt.center.bean.DegreeListBean;
import com.huawei.android.klt.center.bean.PositionDescriptionBean;
import com.huawei.android.klt.center.databinding.ActivityCenterJobDetailBinding;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看岗位下所有学位列表页
 */
public class AbilityJobDegreeListActivity extends BaseMvvmActivity {
    public ActivityCenterJobDetailBinding binding;
    public String positionId;
    public String positionName;
    public DegreeListAdapter degreeAdapter;
    public DegreeListViewModel degreeListViewModel;
    public PositionViewModel positionViewModel;
    /**
     * Holds the last non-null description shown; a null result hides the block and leaves this
     * field unchanged.
     */
    public PositionDescriptionBean positionDescription;
    // 卡片展示位置
    public int cardPosition;
    // 点击的item位置
    public int clickedPosition;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCenterJobDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 注册事件总线
        EventBusHelper.register(this);

        // If an extra is missing, the IDs are null and card_position falls back to 0.
        Intent intent = getIntent();
        positionId = intent.getStringExtra("positionId");
        positionName = intent.getStringExtra("positionName");
        cardPosition = intent.getIntExtra("card_position", 0);

        // initViews calls degreeListViewModel, so initView must already have created the view
        // models before this point.
        initViews();
        setupClickListeners();
        requestPositionDetail();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener that onCreate registered, so the bus keeps no reference to a
        // destroyed activity.
        super.onDestroy();
        // 注销事件总线
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventData) {
        // Both actions, including the ones this screen posts after its own join or cancel, trigger
        // a full reload from the server.
        if (TextUtils.equals("cancel_degree", eventData.action) ||
            TextUtils.equals("add_degree", eventData.action)) {
            // 取消学习或加入学习成功后，重新请求数据
            refreshDegreeList();
        }
    }

    @Override
    public void initView() {
        degreeListViewModel = getViewModel(DegreeListViewModel.class);
        positionViewModel = getViewModel(PositionViewModel.class);
        degreeListViewModel.degreeRecords.observe(this, this::onDegreeListLoaded);
        degreeListViewModel.state.observe(this, this::updateStateView);
        positionViewModel.addResult.observe(this, this::onAddPositionResult);
        positionViewModel.success.observe(this, this::onCancelResult);
        positionViewModel.description.observe(this, this::showPositionDescription);
    }

    /**
     * 添加岗位结果回调
     */
    public final void onAddPositionResult(AddPositionBean data) {
        // An insertFlag of 1 means the join took effect. Any other value hands data.data.list and
        // the view model to a confirm dialog instead, and the row stays unchanged.
        if (data != null && data.data != null) {
            if (data.data.insertFlag == 1) {
                degreeAdapter.updateJoinState(clickedPosition, 1);
                DialogHelper.showCheckboxSelectedDialog(this, getString(StringRes.center_add_study_success));
                EventBusHelper.post(new EventBusData("add_degree"));
            } else {
                CenterDialogs.showConfirmDialog(this, data.data.list, positionViewModel);
            }
        }
    }

    /**
     * 取消学习结果回调
     */
    public final void onCancelResult(Boolean isSuc) {
        // A null or false result counts as failure; a true result marks the tapped row as not joined and
        // tells other screens.
        if (Boolean.TRUE.equals(isSuc)) {
            DialogHelper.showCheckboxSelectedDialog(this, getString(StringRes.center_delete_study_success));
            // 更新列表项状态
            if (clickedPosition >= 0) {
                degreeAdapter.updateJoinState(clickedPosition, 0);
            }
            EventBusHelper.post(new EventBusData("cancel_degree"));
        } else {
            DialogHelper.showClearLineDialog(this, getString(StringRes.center_delete_study_failed));
        }
    }

    /**
     * 学位列表加载完成回调
     */
    public final void onDegreeListLoaded(List<DegreeListBean.DataBean.RecordsBean> records) {
        if (records == null) {
            return;
        }
        // The header count is the size of the list, so 3 records fill the format placeholder with
        // 3. The adapter is cleared before it is refilled, so a reload replaces the rows rather
        // than appending them.
        binding.tvDegreeCount.setText(String.format(getString(StringRes.center_degree2), records.size()));
        degreeAdapter.clearData();
        degreeAdapter.addData(records);
    }

    /**
     * 显示岗位描述
     */
    public final void showPositionDescription(PositionDescriptionBean des) {
        if (des == null) {
            binding.layoutPositionDescription.setVisibility(View.GONE);
            return;
        }
        this.positionDescription = des;
        binding.layoutPositionDescription.setVisibility(View.VISIBLE);
        binding.ivDocIcon.setImageResource(DocumentIcons.getIconForType(positionDescription.docType));
        binding.tvDocSize.setText(NumberFormatUtils.formatSize(positionDescription.docSize));
        binding.tvDocName.setText(positionDescription.docName);
    }

    /**
     * 更新状态视图
     */
    public final void updateStateView(SimpleStateView.State state) {
        // The empty and error states both hide the header and the list; every other state shows
        // them along with the content.
        if (state == SimpleStateView.State.EMPTY) {
            binding.stateView.showEmpty();
            binding.layoutHeader.setVisibility(View.GONE);
            binding.rvDegreeList.setVisibility(View.GONE);
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showError();
            binding.layoutHeader.setVisibility(View.GONE);
            binding.rvDegreeList.setVisibility(View.GONE);
        } else {
            binding.layoutHeader.setVisibility(View.VISIBLE);
            binding.rvDegreeList.setVisibility(View.VISIBLE);
            binding.stateView.showContent();
        }
    }

    /**
     * 请求岗位详情
     */
    public final void requestPositionDetail() {
        positionViewModel.loadPositionDescription(positionId);
    }

    /**
     * 设置点击监听器
     */
    public final void setupClickListeners() {
        // Tapping the description block opens the position profile for the positionId taken from
        // the Intent.
        binding.layoutPositionDescription.setOnClickListener(view -> OpenHelper.openPositionProfile(this, positionId));
    }

    /**
     * Builds the list with a divider of color 0, which is fully transparent and acts only as
     * spacing, then starts the first degree list load.
     */
    public final void initViews() {
        // 设置标题栏
        binding.titleBar.getCenterTextView().setText(positionName);

        // 设置适配器
        int margin = getResources().getDimensionPixelSize(Dimens.center_ability_list_divider_height);
        XVerticalDecoration divider = new XVerticalDecoration();
        divider.setDividerHeight(margin);
        divider.setDividerColor(0);
        binding.rvDegreeList.addItemDecoration(divider);
        degreeAdapter = new DegreeListAdapter(this, new ArrayList<>(), positionName, cardPosition);
        degreeAdapter.setOnItemClickListener(this::onDegreeItemClick);
        binding.rvDegreeList.setAdapter(degreeAdapter);
        // 加载学位列表数据
        degreeListViewModel.loadDegreeList(positionId);
    }

    // 刷新学位列表
    public void refreshDegreeList() {
        // With no positionId from the Intent, no reload is requested.
        if (positionId != null) {
            degreeListViewModel.loadDegreeList(positionId);
        }
    }

    /**
     * 学位项点击事件处理
     */
    public final void onDegreeItemClick(DegreeListBean.DataBean.RecordsBean record, int position, View view) {
        // 记录当前操作的item位置
        clickedPosition = position;
        // The row index was saved above, before any request, because the result callbacks use it.
        // A joined row opens a cancel confirmation; a row not yet joined sends the join request
        // straight away, with no dialog.
        if (record.isJoin == 1) {
            // 已加入 点击取消学习
            CenterDialogs.showCancelStudyDialog(this, positionName, record.name, record.id, positionViewModel);
            EventTracker.getInstance().trackClick("051201030203", view);
        } else {
            // 未加入 点击加入学习
            positionViewModel.addPosition(record.id, record.name, positionId, positionName);
            EventTracker.getInstance().trackClick("051201030202", view);
        }
    }
}
