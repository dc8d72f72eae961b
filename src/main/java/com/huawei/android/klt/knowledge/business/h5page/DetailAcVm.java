/*
 * Sends comment lock or unlock requests and resource deletion requests through
 * KnowledgeRepository. Each JSON reply is logged and parsed with Gson into KGeneralDto. The
 * outcome is posted to LiveData as 1 for success or 0 for failure. Both requests treat code 200 as
 * success; any other code is routed into the same observer's onError, so server rejections and
 * network errors end on one path.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.core.android.lib.knowledge.util.LogUtils;

import com.google.gson.Gson;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.KGeneralDto;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAcVm extends BaseViewModel {
    public static final String TAG = "DetailAcVm";
    public KnowledgeRepository repository = new KnowledgeRepository();
    public KltLiveData<Integer> resultLiveData = new KltLiveData<>();
    public KltLiveData<Integer> deleteLiveData = new KltLiveData<>();
    public KltLiveData<Integer> lockLiveData = new KltLiveData<>();
    public KltLiveData<Integer> unlockLiveData = new KltLiveData<>();

    /**
     * isComment chooses which LiveData gets the result. "0" uses lockLiveData, and any other
     * value, for example "1", uses unlockLiveData.
     */
    public void updateCommentLock(String token, String communityId, String discussIdStr, String isComment) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("communityId", communityId);
            obj.put("resourceId", discussIdStr);
            obj.put("isComment", isComment);
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
        subscribe(repository.requestCommentLock(obj.toString()).map(it -> {
            LogUtils.info(TAG, it);
            return new Gson().fromJson(it, KGeneralDto.class);
        }), new BaseObserver<KGeneralDto>() {
            @Override
            public void onNext(@NonNull KGeneralDto resultDto) {
                super.onNext(resultDto);
                if (200 == resultDto.code) {
                    if ("0".equals(isComment)) {
                        lockLiveData.postValue(1);
                    } else {
                        unlockLiveData.postValue(1);
                    }
                } else {
                    if ("0".equals(isComment)) {
                        // Calling onError directly reuses the failure path. For example, code 500
                        // with isComment "0" ends with 0 posted to lockLiveData.
                        onError(new Throwable("lock fail"));
                    } else {
                        onError(new Throwable("unlock fail"));
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.info(TAG, e.getMessage());
                if ("0".equals(isComment)) {
                    lockLiveData.postValue(0);
                } else {
                    unlockLiveData.postValue(0);
                }
            }
        });
    }

    public void deleteResource(String type, String communityId, String discussIdStr) {
        Observable request;
        // For "lib_type", the id is wrapped in a one-element articlesIds array with communityId
        // sent as libId, e.g. {"articlesIds":["A9"],"libId":"L1"}. Every other type sends
        // communityId and discussIdStr to deleteDiscuss.
        if ("lib_type".equals(type)) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(discussIdStr);
            try {
                object.put("articlesIds", jsonArray);
                object.put("libId", communityId);
            } catch (JSONException e) {
                LogUtils.info(TAG, e.getMessage());
            }
            request = repository.deleteLibArticle(object);
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("communityId", communityId);
                obj.put("discussIdStr", discussIdStr);
            } catch (JSONException e) {
                LogUtils.info(TAG, e.getMessage());
            }
            request = repository.deleteDiscuss(obj);
        }

        subscribe(request
                .map((Function<String, KGeneralDto>) it -> {
                    LogUtils.info(TAG, it);
                    return new Gson().fromJson(it, KGeneralDto.class);
                }), new BaseObserver<KGeneralDto>() {
            @Override
            public void onNext(@NonNull KGeneralDto resultDto) {
                super.onNext(resultDto);
                // Code 200 posts 1 to deleteLiveData. Any other code goes through onError, which
                // posts 0.
                if (200 == resultDto.code) {
                    deleteLiveData.postValue(1);
                } else {
                    onError(new Throwable("del fail"));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                LogUtils.info(TAG, e.getMessage());
                deleteLiveData.postValue(0);
            }
        });
    }
}
