/*
 * Fetches one learning map's detail by its id and publishes the parsed bean through mapLiveData,
 * while stateLiveData moves to NORMAL or ERROR. loadMapDetail sets no LOADING state, and every
 * failure path, whether transport, status or parsing, ends in setErrorState.
 */
package com.huawei.android.klt.center.studymap.viewmodel;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.google.gson.Gson;
import com.huawei.android.klt.center.bean.MivoVexBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * 学习地图详情viewmodel
 */
public class MapDetailViewModel extends BaseViewModel {
    // 学习地图详情数据liveData
    public KltLiveData<MivoVexBean> mapLiveData = new KltLiveData<MivoVexBean>();
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();

    public MapDetailViewModel() {
        new KltLiveData<>();
    }

    /**
     * 加载学习地图详情数据
     *
     * @param mapId 地图id
     */
    public void loadMapDetail(String mapId) {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).getMivoVex(mapId).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                setErrorState();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // The map sits two levels deep: the body's data object holds another data
                        // field, which is read as a string and parsed by Gson into MivoVexBean; a
                        // missing key throws and leads to ERROR.
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONObject data = jsonObject.getJSONObject("data");
                        // NORMAL is set before Gson runs, so a parse failure afterwards switches
                        // the state to ERROR.
                        stateLiveData.setValue(SimpleStateView.State.NORMAL);
                        Gson gson = new Gson();
                        MivoVexBean mapBean = gson.fromJson(data.getString("data"), MivoVexBean.class);
                        mapLiveData.postValue(mapBean);
                    } catch (Exception e) {
                        setErrorState();
                    }
                } else {
                    setErrorState();
                }
            }
        });
    }

    public final void setErrorState() {
        stateLiveData.setValue(SimpleStateView.State.ERROR);
    }
}
