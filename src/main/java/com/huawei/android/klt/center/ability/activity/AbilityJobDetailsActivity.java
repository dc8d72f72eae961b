/*
 * Degree detail screen for one degree within a position. The Intent extras set the title, embed
 * the detail fragment and fix whether the join button is shown. Tapping the button decides between
 * join and cancel by the button's current text. The view model results update joinState, redraw
 * the button and post an event bus action so that other screens can reload.
 */
package com.huawei.android.klt.center.ability.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.StringRes;
import app.ability.dialog.CenterDialogs;
import app.center.utils.DialogHelper;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.center.ability.card.CenterAbilityFragment;
import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;
import com.huawei.android.klt.center.databinding.CenterActivityAbilityBinding;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

/**
 * 学位详情页面
 */
public class AbilityJobDetailsActivity extends BaseMvvmActivity {
    public CenterActivityAbilityBinding binding;
    // 岗位id
    public String positionId;
    // 学位id
    public String degreeId;
    // 学位名称
    public String degreeName;
    // 岗位名称
    public String positionName;
    // 能否取消加入 0=不可以 1=可以
    public int canCancel;
    // 加入状态
    public int joinState;
    public PositionViewModel positionViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CenterActivityAbilityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 解析Intent数据
        parseIntentExtras();
        // 设置加入学习按钮
        setupJoinButton();
    }

    @Override
    public void initView() {
        positionViewModel = getViewModel(PositionViewModel.class);
        positionViewModel.success.observe(this,
            isSucceed -> {
                // On success the degree goes back to not joined; on failure only a failure dialog
                // is shown.
                if (isSucceed) {
                    DialogHelper.showCheckboxSelectedDialog(this, getString(StringRes.center_delete_study_success));
                    // 更新按钮状态
                    joinState = 0;
                    updateJoinButton();
                    //发送事件总线
                    EventBusHelper.post(new EventBusData("cancel_degree"));
                } else {
                    DialogHelper.showClearLineDialog(this, getString(StringRes.center_delete_study_failed));
                }
            });
        positionViewModel.addResult.observe(this,
            dataBean -> {
                // An insertFlag of 1 marks the degree as joined; any other value passes data.list
                // to a confirm dialog, and the button stays as it was.
                if (dataBean != null && dataBean.data != null) {
                    if (dataBean.data.insertFlag == 1) {
                        // 更新按钮状态
                        joinState = 1;
                        // 更新按钮UI
                        updateJoinButton();
                        DialogHelper.showCheckboxSelectedDialog(this, getString(StringRes.center_add_study_success));
                        //发送事件总线
                        EventBusHelper.post(new EventBusData("add_degree"));
                    } else {
                        CenterDialogs.showConfirmDialog(this, dataBean.data.list, positionViewModel);
                    }
                }
            });
    }

    public final void parseIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, no title is set, no fragment is added and the button keeps its layout
        // defaults.
        if (bundle == null) {
            return;
        }
        // 获取Bundle中的数据
        positionId = bundle.getString("positionId");
        degreeId = bundle.getString("degreeId");
        degreeName = bundle.getString("degreeName");
        positionName = bundle.getString("positionName");
        // Both values default to 0 when missing, which means the button is hidden and the degree
        // counts as not joined.
        canCancel = bundle.getInt("canCancel");
        joinState = bundle.getInt("isJoin");
        // The title joins the two names with a hyphen, so "A" and "B" give "A-B". If the position
        // name is empty only the degree name is shown; if the degree name is empty the title is
        // left unchanged.
        if (!TextUtils.isEmpty(positionName) && !TextUtils.isEmpty(degreeName)) {
            binding.tvTitle.setText(positionName + "-" + degreeName);
        } else if (!TextUtils.isEmpty(degreeName)) {
            binding.tvTitle.setText(degreeName);
        }
        showDegreeFragment(degreeId);
    }

    /**
     * 添加学位详情fragment
     */
    public final void showDegreeFragment(String courseId) {
        // The fragment receives joinState as it is at this moment; later join or cancel results
        // change only this activity's button.
        CenterAbilityFragment fragment = CenterAbilityFragment.newInstanceWithPosition(courseId, positionId, joinState);
        // commitAllowingStateLoss commits even after the state has been saved, and then accepts
        // that this add may be lost on recreation.
        getSupportFragmentManager().beginTransaction().replace(Ids.fl_degree, fragment).commitAllowingStateLoss();
        updateButtonVisibility();
    }

    /**
     * 设置加入学习按钮
     */
    public final void setupJoinButton() {
        // 点击按钮加入或取消学习
        binding.btnJoin.setOnClickListener(v -> {
            // Rapid repeat taps are ignored so that the same request is not sent twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The action comes from the button's label, so the labels set in updateJoinButton are
            // the state that a click reads.
            if (binding.btnJoin.getText().equals(getString(StringRes.center_cancel_study))) {
                CenterDialogs.showCancelStudyDialog(this, positionName, degreeName, degreeId, positionViewModel);
            } else if (binding.btnJoin.getText().equals(getString(StringRes.center_join_study))) {
                positionViewModel.addPosition(degreeId, degreeName, positionId, positionName);
            }
        });
    }

    /**
     * 更新加入按钮的UI显示状态
     */
    public final void updateJoinButton() {
        // A joinState of 1 shows the cancel label on a grey style; any other value shows the join
        // label on a blue gradient style.
        if (joinState == 1) {
            binding.btnJoin.setText(getString(StringRes.center_cancel_study));
            binding.btnJoin.setTextColor(Color.parseColor("#666666"));
            binding.btnJoin.setBackgroundResource(DrawableIds.center_bg_join_22);
        } else {
            binding.btnJoin.setText(getString(StringRes.center_join_study));
            binding.btnJoin.setTextColor(Color.parseColor("#FFFFFF"));
            binding.btnJoin.setBackgroundResource(DrawableIds.center_bg_gradient_blue_22);
        }
    }

    /**
     * 根据能否取消加入更新按钮显示
     */
    public final void updateButtonVisibility() {
        // 只有可以取消加入才显示该按钮
        if (canCancel == 1) {
            // The button style is only refreshed here when the button is visible; with canCancel
            // at 0 it stays hidden.
            binding.btnJoin.setVisibility(View.VISIBLE);
            updateJoinButton();
        } else {
            binding.btnJoin.setVisibility(View.GONE);
        }
    }

}
