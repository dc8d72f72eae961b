/*
 * Saves one privacy option to the server and mirrors the outcome in three boolean switches and a
 * status value the screen observes. submitSetting checks the network and click throttling, posts a
 * started status, then sends a JSON form. The form holds the value, the type, the current school
 * id and the user id. On reply it flips the switch chosen by the type and posts a finished status.
 * The type code passed to submitSetting is the same code setSettingValue uses to pick a switch.
 */
package com.huawei.android.klt.me.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.me.form.PersonalSettingForm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacySettingViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> mainSwitch = new MutableLiveData<>();
    public MutableLiveData<Boolean> messageSwitch = new MutableLiveData<>();
    public MutableLiveData<Boolean> visibilitySwitch = new MutableLiveData<>();
    public MutableLiveData<Integer> saveStatus = new MutableLiveData<>();

    /**
     * Static route into setSettingValue, used by the anonymous callback below.
     */
    public static void updateSetting(PrivacySettingViewModel privacySettingViewModel, int type, boolean enabled) {
        privacySettingViewModel.setSettingValue(type, enabled);
    }

    /**
     * Maps a type code to a switch: 1 to mainSwitch, 4 to messageSwitch, 3 to visibilitySwitch.
     * Any other code, such as 2, changes nothing. setValue means this must run on the main thread.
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
        // A throttled repeat tap returns before any status is posted, so the screen gets neither
        // 200 nor 300 for it.
        if (ClickUtils.isFastClick()) {
            return;
        }
        this.saveStatus.postValue(200);
        String json = new Gson().toJson(new PersonalSettingForm(value, type, SchoolManager.getInstance().getSchoolId(), UserSession.getInstance().getUserId()));
        RetrofitManager.getInstance().createService(MeApi.class).updatePersonSetting(json).enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, false);
                PrivacySettingViewModel.this.saveStatus.postValue(300);
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The switch follows the HTTP outcome, not the submitted value: a successful
                // status sets it to true and any other status sets it to false.
                if (response.isSuccessful()) {
                    PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, true);
                } else {
                    PrivacySettingViewModel.updateSetting(PrivacySettingViewModel.this, type, false);
                }
                PrivacySettingViewModel.this.saveStatus.postValue(300);
            }
        });
    }
}
