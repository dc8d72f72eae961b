/*
 * Shared base for view models. It wraps list beans, attaches rx sources to observers and turns
 * failed HTTP responses into readable messages. Error text goes from resolveErrorMessage through
 * getResponseBody into parseErrorMessage, which reads known JSON keys and falls back to localized
 * strings from the application resources.
 */
package com.huawei.android.klt.core.mvvm;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.AndroidViewModel;

import app.core.CoreStringRes;
import app.http.client.BaseObserver;
import c.g.a.b.b1.w.AppContext;
import app.core.rx.scheduler.RxSchedulers;
import app.core.common.base.util.json.JsonUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;

import com.huawei.android.klt.core.data.BaseListBean;
import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;

import io.reactivex.Observable;

import retrofit2.Response;

import org.json.JSONObject;

public class BaseViewModel extends AndroidViewModel {

    private static final String TAG = "BaseViewModel";

    public int pageSize = 20;

    public BaseViewModel() {
        // AppContext.getContext() must return the Application object itself; any other Context
        // makes this cast fail.
        super((Application) AppContext.getContext());
    }

    /**
     * Both wrappers use the same builder and differ only in the status argument: 0 here and 2 in
     * wrapListDataWithError.
     */
    public <T extends BaseListBean> WrapListData<T> wrapListData(T listBean) {
        return WrapListData.buildWrapData(listBean, 0);
    }

    public <T extends BaseListBean> WrapListData<T> wrapListDataWithError(T listBean) {
        return WrapListData.buildWrapData(listBean, 2);
    }

    public Throwable createThrowable(int statusCode, String errorBody) {
        return new Throwable(parseErrorMessage(statusCode, errorBody));
    }

    public Throwable createThrowableFromMessage(String message) {
        return new Throwable(message);
    }

    public Throwable createThrowableFromResponse(Response response) {
        return new Throwable(resolveErrorMessage(response));
    }

    public <T> void subscribe(Observable<T> source, BaseObserver<T> baseObserver) {
        source.compose(RxSchedulers.applySchedulers()).subscribe(baseObserver);
    }

    /**
     * Same chain as subscribe, with converter added after the scheduler step.
     */
    public <T> void subscribeWithConverter(Observable<T> source, LifecycleTransformer<T> converter, BaseObserver<T> baseObserver) {
        source.compose(RxSchedulers.applySchedulers()).compose(converter).subscribe(baseObserver);
    }

    /**
     * Any exception while reading the body is logged and turned into "". parseErrorMessage cannot
     * parse that, so it returns the generic network error.
     */
    public String getResponseBody(Response response) {
        try {
            return response.errorBody().string();
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
            return "";
        }
    }

    public String parseErrorMessage(int statusCode, String errorBody) {
        // A 504 skips body parsing entirely and returns its own dedicated message.
        if (statusCode == 504) {
            return getResources().getString(CoreStringRes.host_network_error_504);
        }
        try {
            LogTool.i(TAG, errorBody);
            // Keys are tried in a fixed priority: error_description, error, message, msg, details.
            // For example, {"error":"x","message":"y"} yields "x". Invalid JSON throws here and is
            // logged.
            JSONObject jsonObject = new JSONObject(errorBody);
            if (jsonObject.has("error_description")) {
                return jsonObject.getString("error_description");
            }
            if (jsonObject.has("error")) {
                return jsonObject.getString("error");
            }
            if (jsonObject.has("message")) {
                return jsonObject.getString("message");
            }
            if (jsonObject.has("msg")) {
                return jsonObject.getString("msg");
            }
            if (jsonObject.has("details")) {
                return jsonObject.getString("details");
            }
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
        // Reached when the body is not JSON or contains none of the keys.
        return getResources().getString(CoreStringRes.host_network_error);
    }

    public String resolveErrorMessage(Response response) {
        int statusCode = response.code();
        String errorBody = getResponseBody(response);
        return parseErrorMessage(statusCode, errorBody);
    }

    public String translateMessage(String message, String defaultMessage) {
        // Delegates to JsonUtils.getValue with defaultMessage as the fallback;
        // translateResponseMessage passes the raw response body in.
        return JsonUtils.getValue(message, defaultMessage);
    }

    /**
     * The message of a failed response, read from its error body under the given key (or the
     * usual keys), or the default network error text.
     */
    public String getErrorMessage(Response response, String key) {
        String errorBody = getResponseBody(response);
        try {
            JSONObject jsonObject = new JSONObject(errorBody);
            if (key != null && jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
        return parseErrorMessage(response.code(), errorBody);
    }

    public String translateResponseMessage(Response response, String defaultMessage) {
        String errorBody = getResponseBody(response);
        return translateMessage(errorBody, defaultMessage);
    }

    /**
     * Resources come from the application, not an activity, so strings follow whatever locale the
     * application resources currently hold.
     */
    public Resources getResources() {
        return getApplication().getResources();
    }

    public boolean isSuccess(Response response) {
        // True only when isSuccessful() is true and body() is non-null.
        return response.isSuccessful() && response.body() != null;
    }
}
