/*
 * Observes the request that records a link-in after a push succeeds, and only logs the result
 * after the base observer's handling: the success flag on next (false for a null result) and the
 * error message on error.
 */
package com.huawei.android.klt.live.ui.activity;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.BaseResult;

public class AddLinkInObserver extends BaseObserver<BaseResult> {

    public AddLinkInObserver(LinkInCallback callback) {
    }

    @Override
    public void onNext(@NonNull BaseResult baseResult) {
        super.onNext(baseResult);

        LogTool.debug(LiveMainActivity.getTag(), "addLinkInUser " + (
                null == baseResult ? false : baseResult.success));
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        super.onError(throwable);

        LogTool.i(LiveMainActivity.getTag(), "addLinkInUser onError " + throwable.getMessage());
    }
}
