/*
 * Marks a coupon as read through the API and reports the outcome as a string on couponLiveData.
 * useCoupon parses the response body string with Gson into CouponBean and posts its data field. An
 * unsuccessful response, a network failure, a parse error or a null data field all post "1"
 * instead. fetchCoupons sends a separate update request through updateCouponRead and publishes
 * nothing.
 */
package com.huawei.android.klt.me.viewmodel;

import app.http.client.RetrofitManager;
import app.me.api.MeApi;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.me.bean.CouponBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponViewModel extends BaseViewModel {

    public KltLiveData<String> couponLiveData = new KltLiveData<>();

    public void useCoupon(String id, String code) {
        RetrofitManager.getInstance().createService(MeApi.class).getCouponRead(id, code)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            // A null body makes Gson's fromJson return null, and the exception
                            // from reading couponBean.data is caught below, so that case also
                            // posts "1", as malformed JSON does.
                            CouponBean couponBean = new Gson().fromJson(response.body(), CouponBean.class);
                            // A parsed response without a data field posts the same "1" as the
                            // failure paths, so observers see one value for all of them.
                            if (couponBean.data == null) {
                                couponLiveData.setValue("1");
                            } else {
                                couponLiveData.setValue(couponBean.data);
                            }
                        } catch (Exception e) {
                            couponLiveData.setValue("1");
                        }
                    } else {
                        couponLiveData.setValue("1");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    couponLiveData.setValue("1");
                }
            });
    }

    public void fetchCoupons() {
        RetrofitManager.getInstance().createService(MeApi.class).updateCouponRead().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
