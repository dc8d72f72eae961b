package com.huawei.android.klt.home.index.viewmodel;

import app.http.client.RetrofitManager;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import home.api.HomeApi;
import com.huawei.android.klt.home.data.bean.ComplexBean;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import l.d_2;
import l.f_2;
import l.r;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 复合卡片view model
 */
public class ComplexViewModel extends BaseViewModel {
    public int pageNum = 1;
    public int pageSize = 10;
    public int status = 0;
    public KltLiveData<SimpleStateView.State> stateLiveData = new KltLiveData<SimpleStateView.State>();
    public KltLiveData<ComplexBean> complexLiveData = new KltLiveData<ComplexBean>();

    /**
     * 加载复合的数据
     */
    public void loadComplex(String updateType, String cardId, String pageDetailsUuid, String name) {
        // updateType "1" uses the manual-update endpoint; every other value, null included, uses
        // the certificate endpoint.
        d_2<ComplexBean> call = "1".equals(updateType) ? RetrofitManager.getInstance().createService(HomeApi.class)
            .getManualUpdateMoreComplex(pageSize, pageNum, cardId, pageDetailsUuid, name, updateType) : RetrofitManager
            .getInstance().createService(HomeApi.class)
            .getCertificateResources(pageSize, pageNum, cardId, pageDetailsUuid, name, updateType);

        call.q(new f_2<ComplexBean>() {
            @Override
            public void a(@NotNull d_2<ComplexBean> call, @NotNull Throwable t) {
                stateLiveData.setValue(SimpleStateView.State.ERROR);
            }

            @Override
            public void b(@NotNull d_2<ComplexBean> call, @NotNull r<ComplexBean> response) {
                if (response.f()) {
                    // Uses postValue, unlike the setValue calls used elsewhere here, so delivery
                    // to observers is asynchronous.
                    complexLiveData.postValue(response.a());
                } else {
                    stateLiveData.setValue(SimpleStateView.State.ERROR);
                }
            }
        });
    }
}
