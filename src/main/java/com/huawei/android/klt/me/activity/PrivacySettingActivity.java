/*
 * Shows three privacy switches and keeps their states in int fields, where 1 means open and 2
 * means closed. Initial values come from MeSpaceViewModel's user info through applySettings. A tap
 * sends the opposite value through submitSetting, and the matching switch LiveData then flips the
 * field and the view. saveStatus drives the loading indicator and the network error toast.
 */
package com.huawei.android.klt.me.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.host.module.main.common.account.UserSession;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.MeTabCountBean;
import com.huawei.android.klt.me.bean.info.PersonSpaceBean;
import com.huawei.android.klt.me.databinding.MeActivityPrivacySettingBinding;
import com.huawei.android.klt.me.space.viewmodel.MeSpaceViewModel;
import com.huawei.android.klt.me.viewmodel.PrivacySettingViewModel;

import java.util.List;

/**
 * Privacy settings page.
 */
public class PrivacySettingActivity extends BaseMvvmActivity {

    public MeActivityPrivacySettingBinding binding;

    // Switch states per setting type: 1 = opened, 2 = closed
    public int spaceVisibility = 1;

    public int infoVisibility = 1;

    public int messageVisibility = 1;

    public PrivacySettingViewModel privacySettingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityPrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClickListeners();
        EventTracker.getInstance().trackPage("051110", PrivacySettingActivity.class.getSimpleName());
    }

    @Override
    public void initView() {
        privacySettingViewModel = getViewModel(PrivacySettingViewModel.class);
        MeSpaceViewModel tabViewModel = getViewModel(MeSpaceViewModel.class);
        // The emitted value is ignored; each emission flips the field, e.g. spaceVisibility 1
        // becomes 2 and the main switch shows closed, matching the value submitted on tap.
        privacySettingViewModel.mainSwitch.observe(this, s -> {
            spaceVisibility = spaceVisibility == 1 ? 2 : 1;
            binding.ivAll.setOpened(spaceVisibility == 1);
        });
        // messageSwitch drives the visitors switch, which is setting type 4.
        privacySettingViewModel.messageSwitch.observe(this, s -> {
            messageVisibility = messageVisibility == 1 ? 2 : 1;
            binding.ivVisitors.setOpened(messageVisibility == 1);
        });
        // visibilitySwitch drives the fans switch, which is setting type 3.
        privacySettingViewModel.visibilitySwitch.observe(this, s -> {
            infoVisibility = infoVisibility == 1 ? 2 : 1;
            binding.ivFans.setOpened(infoVisibility == 1);
        });
        privacySettingViewModel.saveStatus.observe(this, s -> {
            // 500 shows the network error toast, 200 starts the loading indicator and 300 ends it;
            // other codes do nothing.
            if (s.intValue() == 500) {
                ToastUtils.makeShortToast(this, getString(MeStringRes.host_network_error)).show();
            } else if (s.intValue() == 200) {
                showLoading();
            } else if (s.intValue() == 300) {
                dismissLoading();
            }
        });
        // Load the current privacy settings
        tabViewModel.tabCountLiveData.observe(this, this::applySettings);
        tabViewModel.fetchUserInfo(UserSession.getInstance().getUserId());
    }

    public final void applySettings(MeTabCountBean count) {
        // A missing bean, data or list returns without touching the fields or switches.
        if (count == null || count.data == null || count.data.settingList == null) return;
        List<PersonSpaceBean.PersonSetting> settingList = count.data.settingList;
        for (PersonSpaceBean.PersonSetting setting : settingList) {
            // Type 1 feeds the main switch, 3 fans and 4 visitors; other types are ignored, and a
            // later entry of the same type overwrites an earlier one.
            if (setting.personType == 1) {
                spaceVisibility = setting.isVisible;
            }
            if (setting.personType == 3) {
                infoVisibility = setting.isVisible;
            }
            if (setting.personType == 4) {
                messageVisibility = setting.isVisible;
            }
        }
        refreshToggles();
    }

    public final void refreshToggles() {
        binding.ivAll.setOpened(spaceVisibility == 1);
        binding.ivFans.setOpened(infoVisibility == 1);
        binding.ivVisitors.setOpened(messageVisibility == 1);
    }

    public final void bindClickListeners() {
        binding.ivAll.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("05111001", v);
            // Sends the opposite of the current state; the local field changes only when the
            // matching LiveData emits.
            privacySettingViewModel.submitSetting(1, spaceVisibility == 1 ? 2 : 1);
        });
        binding.ivVisitors.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("05111002", v);
            privacySettingViewModel.submitSetting(4, messageVisibility == 1 ? 2 : 1);
        });
        binding.ivFans.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("05111003", v);
            privacySettingViewModel.submitSetting(3, infoVisibility == 1 ? 2 : 1);
        });
    }
}
