package com.huawei.android.klt.widget.integral.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.http.client.RetrofitManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import com.huawei.android.klt.core.login.SchoolManager;

import integral.data.IntegralApi;
import integral.tips.IntegralTipsPopup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Points offered for actions on a resource. bonusData receives the bonus list of a share (empty
 * when the server gives none or the request fails).
 */
public class KltIntegralViewModel extends BaseViewModel {
    private static final String TAG = "KltIntegralViewModel";

    public final KltLiveData<List<KltIntegralShareBonusBean>> bonusData = new KltLiveData<>();

    /**
     * Asks the points service what a "share" (type) of this resource type (subType) earns.
     */
    public void loadShareBonus(String resourceType, String type) {
        RetrofitManager.getInstance().createService(IntegralApi.class).getBonus(resourceType, type)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        bonusData.postValue(parseBonus(response.isSuccessful() ? response.body() : null));
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        LogTool.i(TAG, "loadShareBonus failed: " + t.getMessage());
                        bonusData.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * Shows the points banner a page asks for (a resource type, its points and the points that
     * went to the account; a task of an agenda gets the task titles), when the school has points
     * switched on.
     */
    public static void showIntegralPoints(Activity activity, String resourceType, int points, String accountPoints,
            boolean isAgendaTask) {
        if (activity == null || resourceType == null || !SchoolManager.getInstance().isPointsSwitchOn()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                IntegralTipsPopup popup = new IntegralTipsPopup(activity);
                popup.show(resourceType, points, accountPoints, isAgendaTask);
                popup.showAtTop(activity.getWindow().getDecorView());
            } catch (Exception e) {
                LogTool.i(TAG, "points banner not shown: " + e.getMessage());
            }
        });
    }

    /**
     * Reports that the resource was learned (read, watched, attended) to the points service and
     * shows the points it earned, if any, in the points banner.
     */
    public static void showIntegralTips(Activity activity, String resourceId, String resourceType) {
        postPointsEvent(activity, resourceId, resourceType, false);
    }

    /**
     * Reports that the user shared the resource and shows the points the share earned, if any.
     */
    public static void showUserIntegralTips(Activity activity, String resourceId, String resourceType) {
        postPointsEvent(activity, resourceId, resourceType, true);
    }

    /**
     * Posts {resourceId, resourceType} as a learn or share event. The service answers the points
     * granted: data {points, accountPoints, isTask}; nothing shows when it granted none.
     */
    private static void postPointsEvent(Activity activity, String resourceId, String resourceType, boolean share) {
        if (activity == null || resourceType == null || !SchoolManager.getInstance().isPointsSwitchOn()) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("resourceId", resourceId);
            event.put("resourceType", resourceType);
        } catch (Exception e) {
            LogTool.i(TAG, "points event not built: " + e.getMessage());
            return;
        }
        IntegralApi api = RetrofitManager.getInstance().createService(IntegralApi.class);
        Call<String> call = share ? api.postShareEvent(event.toString()) : api.postLearnEvent(event.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(response.body()).optJSONObject("data");
                    int points = data == null ? 0 : data.optInt("points");
                    if (points > 0) {
                        showIntegralPoints(activity, resourceType, points, data.optString("accountPoints", ""),
                                data.optBoolean("isTask", false));
                    }
                } catch (Exception e) {
                    LogTool.i(TAG, "points event reply not understood: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                LogTool.i(TAG, "points event failed: " + t.getMessage());
            }
        });
    }

    private static List<KltIntegralShareBonusBean> parseBonus(String body) {
        List<KltIntegralShareBonusBean> list = new ArrayList<>();
        if (body == null || body.isEmpty()) {
            return list;
        }
        try {
            JSONObject object = new JSONObject(body);
            Object data = object.opt("data");
            if (data instanceof org.json.JSONArray) {
                List<KltIntegralShareBonusBean> parsed = new Gson().fromJson(data.toString(),
                        new TypeToken<List<KltIntegralShareBonusBean>>() { }.getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } else if (data instanceof JSONObject) {
                list.add(new Gson().fromJson(data.toString(), KltIntegralShareBonusBean.class));
            }
        } catch (Exception e) {
            LogTool.i(TAG, "bonus reply not understood: " + e.getMessage());
        }
        return list;
    }
}
