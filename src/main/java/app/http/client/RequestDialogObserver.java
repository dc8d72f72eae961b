/*
 * Adds loading hooks to BaseObserver: subscribing schedules showLoading, and completion or error
 * schedules hideLoading, each on BackgroundTaskRunner after the superclass handler has run. Both
 * hooks only log here, so subclasses override them to show real progress.
 */
package app.http.client;

import androidx.annotation.NonNull;

import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;

import com.huawei.android.klt.core.log.LogTool;

import io.reactivex.disposables.Disposable;

/**
 * 带有加载对话框的定制Observer
 *
 */
public abstract class RequestDialogObserver<T> extends BaseObserver<T> {

    public RequestDialogObserver() {
        LogTool.debug("RequestDialogObserver-->");
    }

    @Override
    public void onNext(T value) {
        LogTool.debug("onNext-->");
    }

    public void showLoading() {
        LogTool.debug("showLoading-->");
    }

    public void hideLoading() {
        LogTool.debug("showLoading-->");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        BackgroundTaskRunner.getInstance().execute(unuse -> hideLoading());
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        // The hook runs through the task runner, so it may start after onSubscribe returns.
        BackgroundTaskRunner.getInstance().execute(unuse -> showLoading());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        BackgroundTaskRunner.getInstance().execute(unuse -> hideLoading());
    }
}
