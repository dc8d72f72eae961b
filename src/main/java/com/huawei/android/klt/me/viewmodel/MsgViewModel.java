package com.huawei.android.klt.me.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.MsgCountBean;

import l.d_2;
import l.f_2;
import l.r;

/**
 * 消息 ViewModel。
 *
 * 负责获取消息数量。
 */
public class MsgViewModel extends BaseViewModel {
    // Action result
    public KltLiveData<MsgCountBean> msgCount = new KltLiveData<>();

    /**
     * The fixed argument 2 is passed through as it is. Failures are ignored and leave msgCount
     * unchanged.
     */
    public void fetchMessageCount() {
        RetrofitManager.getInstance().createService(MeApi.class)
                .getMessageCount(2)
                .q(new f_2<MsgCountBean>() {
                    @Override
                    public void b(d_2<MsgCountBean> call, r<MsgCountBean> response) {
                        if (response.f()) {
                            msgCount.setValue(response.a());
                        }
                    }

                    @Override
                    public void a(d_2<MsgCountBean> call, Throwable t) {

                    }
                });
    }
}
