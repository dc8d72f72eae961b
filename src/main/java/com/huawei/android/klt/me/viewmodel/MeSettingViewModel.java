/*
 * Drives the settings screen: logout sends a logout request whose outcome is only logged, and
 * fetchVersionInfo asks the app-info service for the latest release and posts an UpVersionBean to
 * versionInfo only when the installed version counts as lower. The reply is a JSON envelope whose
 * data field is itself a JSON string, read into the bean field by field, with parseDescriptions
 * turning its versionDescription array into a list of non-empty lines.
 */
package com.huawei.android.klt.me.viewmodel;

import app.http.common.AppConfig;
import app.http.client.RetrofitManager;
import app.center.utils.StringUtils;
import app.me.api.MeApi;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.utility.PackageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心设置页 ViewModel。
 *
 * 负责退出登录、版本更新检测等能力。
 */
public class MeSettingViewModel extends BaseViewModel {
    // Action result
    public KltLiveData<UpVersionBean> versionInfo = new KltLiveData<>();

    /**
     * Fire-and-forget: both callbacks only log, so callers receive no result.
     */
    public void logout(String userId) {
        RetrofitManager.getInstance().createService(MeApi.class)
                .logout(userId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogTool.info("MeSettingViewModel", "logout onFailure");
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        LogTool.info("MeSettingViewModel", "logout onResponse");
                    }
                });
    }

    public void fetchVersionInfo() {
        // The school build and the common build use different paths, both appended to the base URL
        // after a slash.
        final String url = AppConfig.isSchoolVersion() ? "api/school/api-app-info/files/v1/open/version" :
                "api/common/api-app-info/files/v1/open/version";
        RetrofitManager.getInstance().createService(MeApi.class)
                .getByUrl(AppConfig.getBaseUrl() + "/" + url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                int resultCode = json.optInt("resultCode");
                                // Only resultCode 20000 is accepted; any other code, or any parse
                                // error outside the descriptions, posts nothing.
                                if (resultCode == 20000) {
                                    // data is a JSON string; each field below re-parses it, and
                                    // optString yields "" for a missing key.
                                    String data = json.optString("data");
                                    if (!StringUtils.isEmpty(data)) {
                                        UpVersionBean info = new UpVersionBean();
                                        info.url = new JSONObject(data).optString("url");
                                        info.fileName = new JSONObject(data).optString("fileName");
                                        info.isClientVersionValid = new JSONObject(data).optString("isClientVersionValid");
                                        info.isForcibleUpgrade = new JSONObject(data).optString("isForcibleUpgrade");
                                        info.lastVersion = new JSONObject(data).optString("lastVersion");
                                        String descriptions = new JSONObject(data).optString("versionDescription");
                                        if (StringUtils.isNotEmpty(descriptions)) {
                                            // A bad description array is caught here so the rest
                                            // of the bean can still be posted, with
                                            // descriptionDatas left null.
                                            try {
                                                parseDescriptions(info, descriptions);
                                            } catch (JSONException e) {
                                                LogTool.info("MeSettingViewModel", "versionDescription parse error");
                                            }
                                        }
                                        // Posts only when lastVersion is non-empty and
                                        // isVersionLower returns true for the installed version
                                        // name against the trimmed lastVersion.
                                        if (StringUtils.isNotEmpty(info.lastVersion)) {
                                            boolean isLower = PackageUtils.isVersionLower(PackageUtils.getVersionName(), info.lastVersion.trim());
                                            if (isLower) {
                                                versionInfo.postValue(info);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });
    }


    /**
     * Keeps non-empty entries in order, so ["Fix crash","","New UI"] becomes ["Fix crash","New
     * UI"]; an empty array leaves descriptionDatas untouched and null.
     */
    private void parseDescriptions(UpVersionBean info, String descriptions) throws JSONException {
        JSONArray jsonArray = new JSONArray(descriptions);
        if (jsonArray.length() > 0) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!StringUtils.isEmpty(jsonArray.optString(i))) {
                    items.add(jsonArray.optString(i));
                }
            }
            info.descriptionDatas = items;
        }
    }

    /**
     * Carries the version reply; every flag is kept as the raw string from the server, not as a
     * boolean.
     */
    public static class UpVersionBean implements Serializable {
        private static final long serialVersionUID = 8297856687943504312L;
        public String url;
        public String fileName;
        public String isForcibleUpgrade;
        public String isClientVersionValid;
        public String lastVersion;
        public List<String> descriptionDatas;
    }
}
