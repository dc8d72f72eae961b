package com.huawei.android.klt.me.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.shared.lib.feature.core.account.UserSession;
import app.http.client.RetrofitManager;
import app.shared.lib.feature.core.util.ClickUtils;
import app.shared.lib.feature.core.util.NetworkUtils;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.form.PersonalSettingForm;

import l.d_2;
import l.f_2;
import l.r;

/**
 * Holds the three privacy toggles and the save progress of the last submitted change.
 */
public class PrivacySettingViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> mainSwitch = new MutableLiveData<>();
    public MutableLiveData<Boolean> messageSwitch = new MutableLiveData<>();
    public MutableLiveData<Boolean> visibilitySwitch = new MutableLiveData<>();
    public MutableLiveData<Integer> saveStatus = new MutableLiveData<>();

    public static void updateSetting(PrivacySettingViewModel privacySettingViewModel, int type, boolean enabled) {
        privacySettingViewModel.setSettingValue(type, enabled);
    }

    /**
     * Only types 1, 4 and 3 map to a switch; any other type changes no LiveData. Uses setValue, so
     * it must run on the main thread.
     */
    public final void setSettingValue(int type, boolean enabled) {
        if (type == 1) {
            this.mainSwitch.setValue(enabled);
        }
        if (type == 4) {
            this.messageSwitch.setValue(enabled);
        }
        if (type == 3) {
            this.visibilitySwitch.setValue(enabled);
        }
    }

    // saveStatus: 500 = no network, 200 = request started, 300 = request finished
    public void submitSetting(final int type, int value) {
        if (!NetworkUtils.isNetworkAvailable()) {
            this.saveStatus.postValue(500);
            return;
        }
        // A rapid repeat tap is dropped silently with no status posted, so observers see nothing
        // for it.
        if (ClickUtils.isFastClick()) {
            return;
        }
        this.saveStatus.postValue(200);
        // The form carries the current school and user ids at call time, not at view model
        // creation.
        String json = new Gson().toJson(new PersonalSettingForm(value, type, SchoolManager.getInstance().getSchoolId(), UserSession.getInstance().getUserId()));
        RetrofitManager.getInstance().create(MeApi.class).updatePersonSetting(json).q(new f_2<Object>() {
            @Override
            public void a(d_2<Object> call, Throwable th) {
                // On a transport failure the switch for this type is forced off, whatever value
                // was sent.
                PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, false);
                PrivacySettingViewModel.this.saveStatus.postValue(300);
            }

            @Override
            public void b(d_2<Object> call, r<Object> response) {
                // A successful response turns the switch on, even when value asked to turn it off;
                // any other response turns it off.
                if (response.f()) {
                    PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, true);
                } else {
                    PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, false);
                }
                // 300 is posted after the switch update, so an observer reacting to 300 already
                // sees the new switch state.
                PrivacySettingViewModel.this.saveStatus.postValue(300);
            }
        });
    }
}
