package com.huawei.android.klt.center.studymap.viewmodel;

import app.http.client.RetrofitManager;
import app.center.network.PersonalCenterApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import l.d_2;
import l.f_2;
import l.r;

public class LinkResourceViewModel extends BaseViewModel {

    // 通知调用者接口请求成功
    public KltLiveData<Boolean> successLiveData = new KltLiveData<>();

    /**
     * 请求浏览链接
     *
     */
    public final void requestLink(String json) {
        RetrofitManager.getInstance().createService(PersonalCenterApi.class).clickLink(json).q(new f_2<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                successLiveData.postValue(false);
            }

            @Override
            public void b(d_2<String> call, r<String> response) {
                // Success means only HTTP status 200; the response body is not read.
                successLiveData.postValue(response.b() == 200);
            }
        });
    }

    /**
     * Passes the string unchanged to requestLink, which sends it as the request body.
     */
    public void submitLink(String link) {
        requestLink(link);
    }

}
