/*
 * Fetches a community's home cards with one GET, decodes the JSON body with Gson into a list,
 * publishes that list and then posts a state code. The code says whether cards arrived, none
 * arrived or the call failed. The isRefresh flag only picks which set of codes is posted, so the
 * same request serves both the first load and a pull to refresh.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a community's home page (notices, banners, dynamics, discussions, ...), in the
 * order the server gives: {code, message, data: [card, ...]}.
 * stateLiveData: 1 loaded, 2 failed, 3 no cards; after a pull to refresh 5, 6 and 7.
 */
public class ComPreviewHomeFrgViewModel extends BaseViewModel {
    public KltLiveData<Integer> stateLiveData = new KltLiveData<>();
    public KltLiveData<List<ComCardEntity>> listLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();

    public void loadData(boolean isRefresh, String communityId) {
        String url = "api/km/v1/communities/" + communityId + "/home-cards";
        subscribe(repository.get(url, "", "").map(it -> {
            KDto<ArrayList<ComCardEntity>> dto = new Gson().fromJson(it,
                    new TypeToken<KDto<ArrayList<ComCardEntity>>>() { }.getType());
            // If Gson decodes the body to null or the data field is missing, the result is an
            // empty list. onNext then still runs and reports the empty state instead of failing.
            return dto == null || dto.data == null ? new ArrayList<ComCardEntity>() : dto.data;
        }), new BaseObserver<ArrayList<ComCardEntity>>() {
            @Override
            public void onNext(@NonNull ArrayList<ComCardEntity> list) {
                super.onNext(list);
                // The list is posted before the state, even when it is empty, so the page can
                // replace old cards with none.
                listLiveData.postValue(list);
                if (list.isEmpty()) {
                    // Example: a refresh that returns no cards posts 7, and a first load that
                    // returns none posts 3.
                    stateLiveData.postValue(isRefresh ? 7 : 3);
                } else {
                    stateLiveData.postValue(isRefresh ? 5 : 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // Failures in the request and exceptions thrown while parsing inside map both end
                // up here. For example, a failed refresh posts 6.
                stateLiveData.postValue(isRefresh ? 6 : 2);
            }
        });
    }
}
