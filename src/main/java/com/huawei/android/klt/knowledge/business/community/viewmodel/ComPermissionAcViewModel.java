/*
 * Both public loaders share request, which GETs the community's permissions and parses them into
 * PermissionItem rows. They differ only in where the result goes. loadPermissionList feeds
 * listLive with a status in stateLive, and loadPermissions feeds permissionListLiveData.
 * permissionListLiveData receives a list even when the request fails.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import androidx.annotation.NonNull;

import app.host.core.modules.knowledge.permission.model.PermissionItem;
import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.entity.ComPerinfoEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Who may see a community: its departments first, then its users.
 * {code, message, data: {departInfo: {name: [department, ...]}, userInfo: [user, ...]}}.
 * stateLive: 1 loaded, 2 failed, 3 nobody.
 */
public class ComPermissionAcViewModel extends BaseViewModel {
    public KltLiveData<Integer> stateLive = new KltLiveData<>();
    /**
     * Rows for the permission screen; it is filled only by loadPermissionList.
     */
    public KltLiveData<ArrayList<PermissionItem>> listLive = new KltLiveData<>();
    /**
     * Rows for the edit screen; it is filled only by loadPermissions.
     */
    public KltLiveData<ArrayList<PermissionItem>> permissionListLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();

    /**
     * For the permission screen: feeds listLive and stateLive.
     */
    public void loadPermissionList(String communityId) {
        // A network or parse error both reach onError as status 2.
        subscribe(request(communityId), new BaseObserver<ArrayList<PermissionItem>>() {
            @Override
            public void onNext(@NonNull ArrayList<PermissionItem> list) {
                super.onNext(list);
                listLive.postValue(list);
                // A reply without data comes back as an empty list, so it reports 3 rather than 2.
                stateLive.postValue(list.isEmpty() ? 3 : 1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                stateLive.postValue(2);
            }
        });
    }

    /**
     * For the edit screen: feeds permissionListLiveData (an empty list when the request fails).
     */
    public void loadPermissions(String communityId) {
        subscribe(request(communityId), new BaseObserver<ArrayList<PermissionItem>>() {
            @Override
            public void onNext(@NonNull ArrayList<PermissionItem> list) {
                super.onNext(list);
                permissionListLiveData.postValue(list);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // On failure the edit screen receives an empty list, the same as a community with
                // no permissions.
                permissionListLiveData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * The path is built from communityId without encoding. The Gson parse runs inside map, so its
     * exceptions go to the subscriber's onError.
     */
    private Observable<ArrayList<PermissionItem>> request(String communityId) {
        return repository.get("api/km/v1/communities/" + communityId + "/permissions", "", "").map(it -> {
            // The anonymous TypeToken subclass keeps the generic KDto<ComPerinfoEntity> type at
            // runtime, so Gson can fill data with the right class.
            KDto<ComPerinfoEntity> dto = new Gson().fromJson(it, new TypeToken<KDto<ComPerinfoEntity>>() { }.getType());
            // getShowList sets the order of the rows; a null dto or data yields an empty list
            // instead of null.
            return dto == null || dto.data == null ? new ArrayList<PermissionItem>() : dto.data.getShowList();
        });
    }
}
