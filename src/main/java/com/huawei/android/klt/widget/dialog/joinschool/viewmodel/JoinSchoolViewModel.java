package com.huawei.android.klt.widget.dialog.joinschool.viewmodel;

import app.http.client.RetrofitManager;
import app.core.common.lib.widget.R;
import app.widget.joinschool.api.JoinSchoolApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a join request and posts a single message string to resultLiveData.
 */
public class JoinSchoolViewModel extends BaseViewModel {

    public KltLiveData<String> resultLiveData = new KltLiveData<>();

    /**
     * 提交加入学校和加入班级申请
     */
    public void submitJoinSchool(String remark, String operationType, String requestAccessResourceName) {
        FillingJoinSchoolDto dto = new FillingJoinSchoolDto();
        dto.setRemark(remark);
        dto.setOperationType(operationType);
        dto.setRequestAccessResourceName(requestAccessResourceName);
        // The joining mode is always FILLING_JOIN for this form.
        dto.setJoiningMode("FILLING_JOIN");
        Gson gson = new Gson();
        String json = gson.toJson(dto);
        RetrofitManager.getInstance().createService(JoinSchoolApi.class).submitJoinSchool(json)
            .enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On transport failure the exception message is posted, which may be null.
                    resultLiveData.postValue(t.getMessage());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a successful response with a non-null body is parsed; anything else
                    // posts the generic send error.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing "code" reads as 0 and so falls through to the server
                            // "msg".
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                resultLiveData.postValue(getResources().getString(
                                    R.string.host_dialog_join_school_success));
                            } else if (code == 200006) {
                                resultLiveData.postValue(getResources().getString(
                                    R.string.host_dialog_join_school_send_tools));
                            } else {
                                resultLiveData.postValue(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON posts the parser's message.
                            resultLiveData.postValue(e.getMessage());
                        }
                    } else {
                        resultLiveData.postValue(getResources().getString(
                            R.string.host_dialog_join_school_send_err));
                    }
                }
            });
    }
}
