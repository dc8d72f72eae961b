/*
 * Backs position screens with three independent server calls, each reporting through its own live
 * value. loadPositionDescription reads a description document and publishes either a bean with a
 * non-empty docId or null, so null stands for every kind of failure. checkDegree sends a degree id
 * and publishes only whether the HTTP call succeeded. addPosition sends degree and position ids
 * and names; on success it publishes the typed response, and otherwise it shows a failure dialog
 * without touching addResult. The three calls share no state and may be made in any order.
 */
package com.huawei.android.klt.center.ability.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.resource.drawable.StringRes;
import app.center.network.PersonalCenterApi;
import app.center.utils.DialogHelper;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.AddPositionBean;
import com.huawei.android.klt.center.bean.PositionDescriptionBean;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionViewModel extends BaseViewModel {

    public KltLiveData<PositionDescriptionBean> description = new KltLiveData<>();
    public KltLiveData<Boolean> success = new KltLiveData<>();
    public KltLiveData<AddPositionBean> addResult = new KltLiveData<>();

    public void loadPositionDescription(String docId) {
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .getPositionDescDoc(docId)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        description.setValue(null);
                        return;
                    }
                    try {
                        // The body is parsed by hand first so the envelope code can be checked
                        // before the data part is mapped with Gson.
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when code is absent or not numeric, so such a body is
                        // handled like any other non-200 code.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            description.setValue(null);
                            return;
                        }
                        // getString throws JSONException when data is missing, and the catch below
                        // turns that into a null description; a nested object comes back as its
                        // JSON text.
                        PositionDescriptionBean positionDescriptionBean = new Gson().fromJson(jsonObject.getString(
                                "data"), PositionDescriptionBean.class);
                        // A bean without a docId counts as no document.
                        if (positionDescriptionBean != null && !TextUtils.isEmpty(positionDescriptionBean.docId)) {
                            description.setValue(positionDescriptionBean);
                        } else {
                            description.setValue(null);
                        }
                    } catch (JSONException e) {
                        LogTool.logException(e);
                        description.setValue(null);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    description.setValue(null);
                }
            });
    }

    public void checkDegree(String id) {
        // The request body is the JSON object {"degreeId": id}, which Gson builds from this map.
        Map<String, String> map = new HashMap<>();
        map.put("degreeId", id);
        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .cancelPositionDegree(new Gson().toJson(map))
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only the HTTP status decides the result; the body is never read.
                    if (!response.isSuccessful()) {
                        success.postValue(false);
                    } else {
                        success.postValue(true);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    success.postValue(false);
                }
            });
    }

    public void addPosition(String degreeId, String degreeName, String positionId, String positionName) {
        Map<String, String> map = new HashMap<>();
        map.put("degreeId", degreeId);
        map.put("degreeName", degreeName);
        map.put("positionId", positionId);
        map.put("positionName", positionName);

        RetrofitManager.getInstance()
            .createService(PersonalCenterApi.class)
            .addPosition(new Gson().toJson(map))
            .enqueue(new Callback<AddPositionBean>() {
                // The body arrives already converted to AddPositionBean, so a successful response
                // with a null body still publishes null.
                @Override
                public void onResponse(Call<AddPositionBean> call, Response<AddPositionBean> response) {
                    if (response.isSuccessful()) {
                        addResult.setValue(response.body());
                    } else {
                        // The failure dialog is shown with the application context; addResult is
                        // not updated, so its observers receive no signal of the failure.
                        DialogHelper.showClearLineDialog(getApplication(),
                            getResources().getString(StringRes.center_add_study_failed));
                    }
                }

                @Override
                public void onFailure(Call<AddPositionBean> call, Throwable t) {
                    DialogHelper.showClearLineDialog(getApplication(),
                        getResources().getString(StringRes.center_add_study_failed));
                }
            });
    }
}
