/*
 * Screen where an administrator toggles two school settings: the invite switch and, nested under
 * it, the invite-code review switch. onCreate binds views, asks SchoolManageViewModel for the
 * current MemberInviteReviewBean, then wires the click handlers, while LiveData observers
 * registered in initView store the bean and repaint. Each toggle click sends the flipped value to
 * the view model ("1" to turn on, "0" to turn off). On a successful result the observer flips the
 * matching flag in the cached bean locally instead of refetching, then redraws. The review row is
 * shown only while the invite switch is on.
 */
package com.huawei.android.klt.manage.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.learning.app.host.R;
import host.route.RouteUtils;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.learning.app.host.member.dialog.MemberDialog;
import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.member.MemberInviteReviewBean;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;

public class InviteHomeSettingActivity extends BaseMvvmActivity {
    public ImageView inviteSwitchView, gameTeamSwitchView;
    /**
     * Last loaded settings; null until the first fetch returns, so every click and refresh path
     * checks it and its getData() before use.
     */
    public MemberInviteReviewBean inviteReviewBean;
    public View gameTeamLayout;
    public SchoolManageViewModel viewModel;
    /**
     * Confirmation dialog for turning the invite switch off, created on the first such click and
     * reused afterwards.
     */
    public CommonDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_invite_home_setting_activity);
        // Views must be looked up after setContentView and before any result or click can touch
        // them; viewModel, used by loadData, is assigned in initView, so that must have run by
        // this point.
        initViews();
        loadData();
        bindClickListeners();
        EventTracker.getInstance().trackPage("02170305", InviteHomeSettingActivity.class.getSimpleName());
    }

    @Override
    public void initView() {
        viewModel = getViewModel(SchoolManageViewModel.class);
        // A null result still hides the loading indicator but keeps the previous bean and views as
        // they were.
        viewModel.memberInviteReviewLiveData.observe(this, data -> {
            dismissLoading();
            if (data != null) {
                InviteHomeSettingActivity.this.inviteReviewBean = data;
                refreshInviteView();
            }
        });
        viewModel.switchSchoolLiveData.observe(this, data -> {
            dismissLoading();
            // Success flips the cached flag rather than reloading, so the screen assumes the
            // server now holds the opposite of what the bean held.
            if (data != null && data.result && inviteReviewBean != null && inviteReviewBean.getData() != null) {
                inviteReviewBean.getData().setInviteSwitch(!inviteReviewBean.getData().isInviteSwitch());
                RouteUtils.showPrompt(this, getString(R.string.host_setting_switch_success_toast));
                refreshInviteView();
            }
        });
        viewModel.switchSchoolGameTeamLiveData.observe(this, data -> {
            dismissLoading();
            if (data != null && data.result && inviteReviewBean != null && inviteReviewBean.getData() != null) {
                inviteReviewBean.getData().setInviteCodeReviewSwitch(!inviteReviewBean.getData().isInviteCodeReviewSwitch());
                RouteUtils.showPrompt(this, getString(R.string.host_setting_switch_success_toast));
                refreshCodeReviewSwitch();
            }
        });
    }

    public final void loadData() {
        showLoading();
        viewModel.fetchMemberInviteReview();
    }

    public final void bindClickListeners() {
        inviteSwitchView.setOnClickListener(view -> {
            if (inviteReviewBean != null && inviteReviewBean.getData() != null) {
                // Unless the master inviting flag is exactly "1" (null counts as not "1"), the
                // member dialog is shown and no switch request is sent.
                if (!TextUtils.equals(inviteReviewBean.getData().masterSwitchInviting, "1")) {
                    // 主开关
                    new MemberDialog(this).build().show();
                } else {
                    // 权限
                    if (!inviteReviewBean.getData().isInvitePermission()) {
                        RouteUtils.showPrompt(this, getString(R.string.host_setting_switch_nonpermission_toast));
                        return;
                    }

                    // Turning on goes straight to the request; isInviteSwitch() is false on this
                    // branch, so the value sent is always "1".
                    if (!inviteReviewBean.getData().isInviteSwitch()) {
                        showLoading();
                        viewModel.switchSchool(this, inviteReviewBean.getData().isInviteSwitch() ? "0" : "1");
                    } else {
                        // Turning off asks for confirmation first; the dialog is built once and
                        // reused on later clicks, so its texts and listeners are fixed at first
                        // use.
                        if (dialog == null) {
                            dialog = new CommonDialog(this);
                            dialog.setTitleVisibility(0);
                            dialog.setTitleText(getString(R.string.host_setting_dialog_title));
                            dialog.setContentText(getString(R.string.host_setting_dialog_body_content));
                            dialog.setTitlePadding(DensityUtils.dip2px(this, 6.0F));
                            dialog.setContentPadding(DensityUtils.dip2px(this, 5.0F));
                            dialog.setNegativeButton(getString(R.string.host_setting_dialog_cancel), (dialogInterface, which) -> dialog.dismiss());
                            dialog.setPositiveButton(getString(R.string.host_setting_dialog_confirm), (dialogInterface, which) -> {
                                dialog.dismiss();
                                showLoading();
                                if (inviteReviewBean == null || inviteReviewBean.getData() == null) {
                                    return;
                                }
                                // The switch is read again at confirm time; with it still on, the
                                // value sent is "0".
                                viewModel.switchSchool(InviteHomeSettingActivity.this, inviteReviewBean.getData().isInviteSwitch() ? "0" : "1");
                            });
                            dialog.setButtonTextColor(getColor(R.color.host_widget_dialog_text_x333333));
                            dialog.show();
                        } else {
                            dialog.show();
                        }
                        EventTracker.getInstance().trackClick("0217030501", view);
                    }
                }
            }
        });

        gameTeamSwitchView.setOnClickListener(view -> {
            if (inviteReviewBean != null && inviteReviewBean.getData() != null) {
                // Without review permission only a prompt appears; otherwise the flipped review
                // flag is sent, e.g. currently on gives "0".
                if (!inviteReviewBean.getData().isInviteCodeReviewPermission()) {
                    RouteUtils.showPrompt(this, getString(R.string.host_setting_switch_nonpermission_toast));
                    return;
                }
                showLoading();
                viewModel.updateInviteCodeReview(inviteReviewBean.getData().isInviteCodeReviewSwitch() ? "0" : "1");
                EventTracker.getInstance().trackClick("0217030502", view);
            }
        });
    }


    public final void initViews() {
        ImageView iv = findViewById(R.id.ivGameTeam);
        ViewUtils.tintImage(iv, R.drawable.common_blog_line, R.color.host_gray_99);
        inviteSwitchView = findViewById(R.id.switchCreate);
        gameTeamLayout = findViewById(R.id.layout_GameTeam);
        gameTeamSwitchView = findViewById(R.id.switchGameTeam);
    }

    public final void refreshInviteView() {
        if (inviteReviewBean != null && inviteReviewBean.getData() != null) {
            boolean switchOpen = inviteReviewBean.getData().isInviteSwitch();
            refreshInviteSwitch();
            // While the row is hidden its switch is not repainted; it is repainted the next time
            // the invite switch turns on.
            if (switchOpen) {
                gameTeamLayout.setVisibility(View.VISIBLE);
                refreshCodeReviewSwitch();
            } else {
                gameTeamLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshInviteSwitch() {
        if (inviteReviewBean != null && inviteReviewBean.getData() != null) {
            boolean inviteSwitchOpen = inviteReviewBean.getData().isInviteSwitch();
            inviteSwitchView.setImageResource(inviteSwitchOpen ? R.mipmap.host_switch_open : R.mipmap.host_switch_colse);
            // Half opacity marks a switch the user may not change; the click still goes through
            // and shows the no-permission prompt.
            inviteSwitchView.setAlpha(inviteReviewBean.getData().isInvitePermission() ? 1f : 0.5f);
        }
    }

    public final void refreshCodeReviewSwitch() {
        if (inviteReviewBean != null && inviteReviewBean.getData() != null) {
            boolean gameSwitchOpen = inviteReviewBean.getData().isInviteCodeReviewSwitch();
            gameTeamSwitchView.setImageResource(gameSwitchOpen ? R.mipmap.host_switch_open : R.mipmap.host_switch_colse);
            gameTeamSwitchView.setAlpha(inviteReviewBean.getData().isInviteCodeReviewPermission() ? 1f : 0.5f);
        }
    }
}
