package com.huawei.android.klt;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.api.AgreementApi;
import app.api.NavigationApi;
import app.center.utils.StringUtils;
import app.client.android.modules.base.util.CacheManager;
import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.mobile.client.host.main.ConfigHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.data.bean.agreement.AgreementBean;
import com.huawei.android.klt.data.bean.agreement.AgreementData;
import com.huawei.android.klt.data.bean.agreement.ConventionAgreementBean;
import com.huawei.android.klt.reddot.RedDotHelper;
import com.huawei.android.klt.view.navigation.NavBean;
import com.huawei.android.klt.widget.dialog.data.bean.EmotionalCareBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start-up data of the main page, in the order the page asks for it: the app version (an upgrade
 * offer, then versionCheckStatus once the check is done), the platform agreements and their
 * signing, the school convention and its signing, and then the main data: the red dots of the
 * knowledge and video tabs, the team dot of the interaction tab and the night-care greeting.
 * While the page is shown the dots are refreshed now and then.
 */
public class MainModel extends BaseViewModel {
    private static final String TAG = "MainModel";

    private static final String VERSION_PATH = "api/common/api-app-info/files/v1/open/version";
    private static final String SCHOOL_VERSION_PATH = "api/school/api-app-info/files/v1/open/version";
    private static final String AGREEMENT_STATUS_PATH = "api/assist/v2/agreement/signStatus";
    private static final String CONVENTION_SIGN_PATH = "/api/assist/v2/agreement/signSchoolConventionAgreement";

    /**
     * How often the red dots are asked again while the main page is shown.
     */
    private static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    /**
     * The upgrade on offer, or null when the app is up to date or the check failed.
     */
    public KltLiveData<UpVersionBean> upVersionData = new KltLiveData<>();
    /**
     * Set each time the version check is done with (no upgrade, or the offer was closed).
     */
    public KltLiveData<Boolean> versionCheckStatus = new KltLiveData<>();
    /**
     * The signing state of the platform agreements, null when it could not be had.
     */
    public KltLiveData<AgreementData> agreementData = new KltLiveData<>();
    /**
     * The answer of signing the platform agreements, null when signing failed.
     */
    public KltLiveData<AgreementData> signStatus = new KltLiveData<>();
    /**
     * The school convention and whether the user has to sign it, null when it could not be had.
     */
    public KltLiveData<ConventionAgreementBean> conventionAgreementData = new KltLiveData<>();
    public KltLiveData<Boolean> articleRedDot = new KltLiveData<>();
    public KltLiveData<Boolean> smallVideoRedDot = new KltLiveData<>();
    public KltLiveData<Boolean> videoRedDot = new KltLiveData<>();
    public KltLiveData<Boolean> teamRedDot = new KltLiveData<>();
    public KltLiveData<EmotionalCareBean> emotionalCareData = new KltLiveData<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshDots();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    private boolean versionChecked;
    private boolean mainDataLoaded;
    private long lastRefreshTime;
    private AgreementData lastAgreementData;
    private ConventionAgreementBean lastConvention;

    /**
     * Loads the main data. The version is checked on the first call only; its answer arrives in
     * upVersionData.
     */
    public void loadData() {
        if (!versionChecked) {
            versionChecked = true;
            checkVersion();
        }
        mainDataLoaded = true;
        refreshDots();
        fetchNightCare();
    }

    /**
     * The version check is done with: lets the page go on to the agreements.
     */
    public void onUpgradeChecked() {
        versionCheckStatus.postValue(true);
    }

    /**
     * The main page shows again: the dots are refreshed at once when the last refresh is older
     * than the interval, and then every interval while the page stays shown.
     */
    public void onPageResume() {
        if (!mainDataLoaded) {
            return;
        }
        handler.removeCallbacks(refreshTask);
        long wait = lastRefreshTime + REFRESH_INTERVAL - SystemClock.elapsedRealtime();
        handler.postDelayed(refreshTask, Math.max(0L, wait));
    }

    /**
     * The main page is hidden: no refreshes until it shows again.
     */
    public void onPageStop() {
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onCleared() {
        handler.removeCallbacks(refreshTask);
        super.onCleared();
    }

    private void refreshDots() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        fetchRedDots();
        fetchTeamRedDot();
    }

    // ---- version ----

    private void checkVersion() {
        String path = AppConfig.isSchoolVersion() ? SCHOOL_VERSION_PATH : VERSION_PATH;
        agreementApi().getAgreementPage(AppConfig.getBaseUrl() + "/" + path).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UpVersionBean bean = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        bean = parseUpVersion(new JSONObject(response.body()));
                    } catch (JSONException e) {
                        LogTool.i(TAG, "version " + e.getMessage());
                    }
                }
                upVersionData.postValue(bean);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "version " + t.getMessage());
                upVersionData.postValue(null);
            }
        });
    }

    /**
     * The upgrade that the answer offers, or null when the installed version is not older than
     * the latest one. An installed version that the server no longer accepts has to be upgraded.
     */
    private UpVersionBean parseUpVersion(JSONObject json) {
        if (json.optInt("resultCode") != 20000) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        UpVersionBean bean = new UpVersionBean();
        bean.url = data.optString("url");
        bean.fileName = data.optString("fileName");
        bean.lastVersion = data.optString("lastVersion").trim();
        bean.isClientVersionValid = data.optString("isClientVersionValid");
        String forcible = data.optString("isForcibleUpgrade");
        boolean forced = "1".equals(forcible) || "true".equalsIgnoreCase(forcible)
            || "0".equals(bean.isClientVersionValid) || "false".equalsIgnoreCase(bean.isClientVersionValid);
        // The upgrade dialog reads "true" as a forced upgrade.
        bean.isForcibleUpgrade = forced ? "true" : "false";
        JSONArray descriptions = data.optJSONArray("versionDescription");
        if (descriptions != null) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < descriptions.length(); i++) {
                String item = descriptions.optString(i);
                if (!StringUtils.isEmpty(item)) {
                    items.add(item);
                }
            }
            bean.descriptionDatas = items;
        }
        if (TextUtils.isEmpty(bean.lastVersion)
            || !PackageUtils.isVersionLower(PackageUtils.getVersionName(), bean.lastVersion)) {
            return null;
        }
        return bean;
    }

    // ---- platform agreements ----

    /**
     * Asks whether the user has to sign the service agreement ("FW") or the privacy statement
     * ("YS") again.
     */
    public void requestAgreementStatus() {
        String url = AppConfig.getBaseUrl() + "/" + AGREEMENT_STATUS_PATH + "?lang=" + LanguageUtils.getDefaultLanguageTag();
        agreementApi().getAgreementPage(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AgreementData data = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        data = new Gson().fromJson(response.body(), AgreementData.class);
                    } catch (JsonParseException e) {
                        LogTool.i(TAG, "agreement " + e.getMessage());
                    }
                }
                lastAgreementData = data;
                agreementData.postValue(data);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "agreement " + t.getMessage());
                agreementData.postValue(null);
            }
        });
    }

    /**
     * Signs the platform agreements that need it, one request each; signStatus gets the last
     * answer once all are done (null when any failed).
     */
    public void signAgreement() {
        final List<AgreementBean> toSign = new ArrayList<>();
        if (lastAgreementData != null && lastAgreementData.data != null) {
            for (AgreementBean bean : lastAgreementData.data) {
                if (bean != null && bean.needAgreementSign()) {
                    toSign.add(bean);
                }
            }
        }
        if (toSign.isEmpty()) {
            // Nothing known to be pending: the current versions of both are signed.
            for (String type : new String[]{"FW", "YS"}) {
                AgreementBean bean = new AgreementBean();
                bean.agreementType = type;
                toSign.add(bean);
            }
        }
        final int[] pending = {toSign.size()};
        final boolean[] failed = {false};
        final AgreementData[] answer = {null};
        for (AgreementBean bean : toSign) {
            agreementApi().signAgreement(buildSignBody(bean)).enqueue(new Callback<AgreementData>() {
                @Override
                public void onResponse(Call<AgreementData> call, Response<AgreementData> response) {
                    if (isSuccess(response)) {
                        answer[0] = response.body();
                    } else {
                        failed[0] = true;
                    }
                    done();
                }

                @Override
                public void onFailure(Call<AgreementData> call, Throwable t) {
                    LogTool.i(TAG, "sign agreement " + t.getMessage());
                    failed[0] = true;
                    done();
                }

                private void done() {
                    pending[0]--;
                    if (pending[0] == 0) {
                        if (!failed[0] && answer[0] != null) {
                            lastAgreementData = answer[0];
                        }
                        signStatus.postValue(failed[0] ? null : answer[0]);
                    }
                }
            });
        }
    }

    private String buildSignBody(AgreementBean bean) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", bean.agreementType);
            body.put("agreementType", bean.agreementType);
            if (!TextUtils.isEmpty(bean.version)) {
                body.put("version", bean.version);
            }
            if (!TextUtils.isEmpty(bean.url)) {
                body.put("url", bean.url);
            }
            body.put("lang", LanguageUtils.getDefaultLanguageTag());
            body.put("signed", true);
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        return body.toString();
    }

    // ---- school convention ----

    /**
     * Asks whether the user has to sign the convention of the current school.
     */
    public void requestConventionAgreement() {
        agreementApi().isConventionSigned(LanguageUtils.getDefaultLanguageTag())
            .enqueue(new Callback<ConventionAgreementBean>() {
                @Override
                public void onResponse(Call<ConventionAgreementBean> call, Response<ConventionAgreementBean> response) {
                    if (!isSuccess(response)) {
                        onFailure(call, createThrowableFromResponse(response));
                        return;
                    }
                    lastConvention = response.body();
                    conventionAgreementData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<ConventionAgreementBean> call, Throwable t) {
                    LogTool.i(TAG, "convention " + t.getMessage());
                    conventionAgreementData.postValue(null);
                }
            });
    }

    /**
     * Signs the school convention last shown; the result is kept in ConventionAgreementBean.result.
     */
    public void signConventionAgreement() {
        String lang = LanguageUtils.getDefaultLanguageTag();
        JSONObject body = new JSONObject();
        try {
            body.put("lang", lang);
            if (lastConvention != null && lastConvention.data != null
                && lastConvention.data.latestAgreement != null) {
                body.put("agreementId", lastConvention.data.latestAgreement.id);
                body.put("version", lastConvention.data.latestAgreement.version);
            }
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        agreementApi().submitAgreementData(CONVENTION_SIGN_PATH + "?lang=" + lang, body.toString())
            .enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    ConventionAgreementBean.result = response.isSuccessful();
                    LogTool.i(TAG, "sign convention " + response.code());
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ConventionAgreementBean.result = false;
                    LogTool.i(TAG, "sign convention " + t.getMessage());
                }
            });
    }

    // ---- dots and greeting ----

    /**
     * New articles, short videos and videos since the user last looked: the knowledge and video
     * tabs show a dot for them.
     */
    private void fetchRedDots() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        agreementApi().getRedHot().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject data = dataObject(response);
                if (data == null) {
                    return;
                }
                articleRedDot.postValue(data.optBoolean("article"));
                smallVideoRedDot.postValue(data.optBoolean("smallVideo"));
                videoRedDot.postValue(data.optBoolean("video"));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "red dot " + t.getMessage());
            }
        });
    }

    /**
     * Whether the user's study teams have news, for the interaction tab's dot.
     */
    public void fetchTeamRedDot() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        agreementApi().getTeamRedDot().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body());
                    Object data = json.opt("data");
                    boolean dot;
                    if (data instanceof JSONObject) {
                        dot = ((JSONObject) data).optBoolean("redDot") || ((JSONObject) data).optInt("count") > 0;
                    } else {
                        dot = json.optBoolean("data");
                    }
                    teamRedDot.postValue(dot);
                } catch (JSONException e) {
                    LogTool.i(TAG, "team dot " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "team dot " + t.getMessage());
            }
        });
    }

    /**
     * The late-night greeting; the page decides from the time whether to show it.
     */
    private void fetchNightCare() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        agreementApi().getNightCareConfig().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject data = dataObject(response);
                if (data == null) {
                    return;
                }
                try {
                    EmotionalCareBean bean = new Gson().fromJson(data.toString(), EmotionalCareBean.class);
                    if (bean != null) {
                        emotionalCareData.postValue(bean);
                    }
                } catch (JsonParseException e) {
                    LogTool.i(TAG, "night care " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.i(TAG, "night care " + t.getMessage());
            }
        });
    }

    private JSONObject dataObject(Response<String> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        try {
            return new JSONObject(response.body()).optJSONObject("data");
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
            return null;
        }
    }

    // ---- school and tabs ----

    /**
     * The user moved to another school: the dots of the previous school go, and the new school's
     * tabs are fetched for the main page.
     */
    public void updateCurrentSchool(String schoolId) {
        RedDotHelper.setKnowledgeRedDot(false);
        RedDotHelper.setVideoRedDot(false);
        if (!TextUtils.isEmpty(schoolId)) {
            loadNavList(schoolId);
        }
    }

    /**
     * Fetches the bottom tabs the school configured and keeps them for the main page, which builds
     * its navigation from them when it opens; tabs that differ from those kept before are handed
     * to an open main page (tab_data_changed). A failed request keeps the tabs kept before.
     */
    public void loadNavList(String schoolId) {
        RetrofitManager.getInstance().createService(NavigationApi.class).getAppNavigations(schoolId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    JSONArray data = null;
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            data = new JSONObject(response.body()).optJSONArray("data");
                        }
                    } catch (JSONException e) {
                        LogTool.info(TAG, "navigation " + e.getMessage());
                    }
                    if (data == null) {
                        return;
                    }
                    List<NavBean> tabs = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<NavBean>>() {
                    }.getType());
                    Object before = CacheManager.getInstance().get(ConfigHelper.getTabsCacheKey());
                    List<NavBean> kept = tabs == null ? new ArrayList<NavBean>() : new ArrayList<>(tabs);
                    CacheManager.getInstance().put(ConfigHelper.getTabsCacheKey(), kept);
                    // An open main page was built from the tabs kept before (none: the default ones).
                    if (!new Gson().toJson(kept).equals(new Gson().toJson(before == null ? new ArrayList<>() : before))) {
                        EventBusHelper.post(new EventBusData("tab_data_changed", true));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogTool.info(TAG, "navigation " + t.getMessage());
                }
            });
    }

    private AgreementApi agreementApi() {
        return RetrofitManager.getInstance().createService(AgreementApi.class);
    }

    /**
     * An upgrade on offer. isForcibleUpgrade is "true" when the user may not skip it.
     */
    public static class UpVersionBean implements Serializable {
        private static final long serialVersionUID = 4417622095738511862L;
        public String url;
        public String fileName;
        public String isForcibleUpgrade;
        public String isClientVersionValid;
        public String lastVersion;
        public List<String> descriptionDatas;
    }
}
