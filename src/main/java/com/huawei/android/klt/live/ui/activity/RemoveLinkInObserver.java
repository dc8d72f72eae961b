/*
 * Observes the request that updates the link-in user after a push fails, and only logs the result
 * after the base observer. onNext reads baseResult.success directly, so it expects the non-null
 * result its annotation states.
 */
package com.huawei.android.klt.live.ui.activity;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.BaseResult;

public class RemoveLinkInObserver extends BaseObserver<BaseResult> {

    public RemoveLinkInObserver(LinkInCallback callback) {
    }

    @Override
    public void onNext(@NonNull BaseResult baseResult) {
        super.onNext(baseResult);

        LogTool.debug(LiveMainActivity.getTag(), "onPushFailed removeOneLinkIn " + baseResult.success);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        super.onError(throwable);

        LogTool.i(LiveMainActivity.getTag(), "onPushFailed removeOneLinkIn onError " + throwable.getMessage());
    }
}
