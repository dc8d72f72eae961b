/*
 * Runs the map form in create mode. After the base onCreate has bound the views, initCreateMode
 * hides cancel, labels confirm as save and fixes the status and overdue texts. Confirm runs
 * submitEdit, which validates, shows loading and asks the view model to create the map.
 * createResult then dismisses loading and, on success, broadcasts the edit event, opens the new
 * map's detail screen and closes this one.
 */
package com.huawei.android.klt.learningmap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.R;
import host.route.RouteUtils;
import com.huawei.android.klt.core.eventbus.EventBusData;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.login.SchoolManager;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.data.bean.mivovex.MapCreateBean;
import com.huawei.android.klt.learningmap.viewmodel.LearningMapViewModel;
import com.huawei.android.klt.mivovex.ui.MivoVexDetailActivity;
import com.huawei.android.klt.widget.ViewDataUtils;

public class CreateMapActivity extends BaseMapInfoActivity {
    @Override
    public void initView() {
        LearningMapViewModel mapViewModel = getViewModel(LearningMapViewModel.class);
        // 创建学习地图结果
        mapViewModel.createResult.observe(this, new Observer<MapCreateBean>() {
            @Override
            public void onChanged(MapCreateBean mapCreateBean) {
                // Loading is dismissed even for a null result, which is otherwise ignored.
                dismissLoading();
                if (mapCreateBean != null) {
                    handleCreateResult(mapCreateBean);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which inflates the layout and binds the rows this method
        // touches.
        initCreateMode();
    }

    /**
     * The status and overdue rows stay disabled whatever the flag, so they only show the fixed
     * values set in initCreateMode.
     */
    public final void setInputsEnabled(boolean enable) {
        nameItem.setItemEnable(enable);
        startTimeItem.setItemEnable(enable);
        endTimeItem.setItemEnable(enable);
        statusItem.setItemEnable(false);
        overdueItem.setItemEnable(false);
    }

    public final void initCreateMode() {
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(R.string.host_save);
        setInputsEnabled(true);
        statusItem.setText(ViewDataUtils.getStatusText(1));
        overdueItem.setText(ViewDataUtils.getOverdueText(true));
    }

    @Override
    public void onConfirmClick() {
        submitEdit();
    }

    @Override
    public void onCancelClick() {

    }

    public final void handleCreateResult(MapCreateBean result) {
        // A failed result shows its message and leaves the form open for another try; success
        // reads the new map id from data.
        if (!result.isSuccess()) {
            RouteUtils.showPrompt(this, result.message);
            return;
        }

        EventBusHelper.post(new EventBusData("host_map_edit_success", "CreateMapActivity"));
        openMapDetail(result.data.id);
        finish();
    }

    public final void openMapDetail(String mapId) {
        Intent intent = new Intent(CreateMapActivity.this, MivoVexDetailActivity.class);
        intent.putExtra("id", mapId);
        startActivity(intent);
    }

    public final void submitEdit() {
        // Trimming makes a name of only spaces count as empty. The request uses the stored year,
        // month and day fields rather than the displayed text; these match because the base class
        // updates both together. Loading stays visible until createResult emits.
        String mapName = nameItem.getItemText().getText().toString().trim();
        if (TextUtils.isEmpty(mapName)) {
            RouteUtils.showPrompt(this, getString(R.string.host_set_map_name));
            return;
        }
        if (!isInputValid()) {
            return;
        }
        String schoolId = SchoolManager.getInstance().getSchoolId();
        String creatorId = UserSession.getInstance().getUserId();
        String startTime = RouteUtils.toDateStartText(startYear, startMonth, startDay);
        String endTime = RouteUtils.toDateEndText(endYear, endMonth, endDay);
        showLoading();
        getViewModel(LearningMapViewModel.class).createMap(schoolId, creatorId, mapName, startTime, endTime);
    }
}
