/*
 * Loads one community's details and fans the result out to several LiveData fields that different
 * observers watch. A successful detail load then chains into the first page of members. Members
 * are paged with a counter that advances only when a next page returns items. Permission, delete
 * and edit calls each report through their own LiveData. A detail failure is mapped to 18 when the
 * error message is exactly "403", and to 2 otherwise.
 */
package com.huawei.android.klt.knowledge.business.community.viewmodel;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.knowledge.business.community.bean.ComMenberBean;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.commondata.bean.ComHasPermissionEntityDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;
import com.huawei.android.klt.knowledge.commondata.bean.base.KListDto;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * One community: its details, its members page by page, who may publish, editing and deleting.
 * Page states: 1 loaded, 2 failed, 3 no data; for next member pages 5 more, 6 failed, 7 no more;
 * 18 when the server answers 403 (the user is outside the community's school).
 */
public class CommunityPreviewViewModel extends BaseViewModel {
    /**
     * communityPreview, previewLive, previewLiveData and previewData all receive the same bean
     * from loadPreview. refreshCommunity updates only previewLive and previewData, so which field
     * a screen observes decides what it sees on a refresh.
     */
    public KltLiveData<CommunityPreviewBean> communityPreview = new KltLiveData<>();
    public KltLiveData<CommunityPreviewBean> previewLive = new KltLiveData<>();
    public KltLiveData<CommunityPreviewBean> previewLiveData = new KltLiveData<>();
    public KltLiveData<CommunityPreviewBean> previewData = new KltLiveData<>();
    /**
     * pageState carries both detail states and the member paging states 5, 6 and 7. errorLive and
     * pageStateLiveData carry only detail states.
     */
    public KltLiveData<Integer> pageState = new KltLiveData<>();
    public KltLiveData<Integer> errorLive = new KltLiveData<>();
    public KltLiveData<Integer> pageStateLiveData = new KltLiveData<>();
    public KltLiveData<List<ComMenberBean>> refreshedMembers = new KltLiveData<>();
    public KltLiveData<List<ComMenberBean>> moreMembers = new KltLiveData<>();
    public KltLiveData<ComHasPermissionEntityDto> permissionLive = new KltLiveData<>();
    public KltLiveData<Boolean> deleteLive = new KltLiveData<>();
    public KltLiveData<Boolean> showPushLive = new KltLiveData<>();
    /** 0 saved, 2 refused by review, 1 failed. */
    public KltLiveData<Integer> editResultLiveData = new KltLiveData<>();
    public KltLiveData<String> editMessageLiveData = new KltLiveData<>();
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * The highest member page loaded so far. refreshMembers resets it to 1, and only a non-empty
     * loadMembers advances it.
     */
    private int memberPage = 1;

    private static String communityUrl(String communityId) {
        return "api/km/v1/communities/" + communityId;
    }

    /**
     * A non-success code is turned into an error whose message is that code. This lets onError and
     * errorState tell 403 apart from other failures.
     */
    private Observable<CommunityPreviewBean> previewRequest(String communityId) {
        return repository.get(communityUrl(communityId), "", "").map(it -> {
            KDto<CommunityPreviewBean> dto = new Gson().fromJson(it, new TypeToken<KDto<CommunityPreviewBean>>() { }.getType());
            // Example: {code: 403} throws with message "403", which errorState maps to 18. A null
            // body throws with message "null", which maps to 2.
            if (dto == null || dto.code == null || dto.code != KDto.SUCCESS_CODE) {
                throw new IllegalStateException(String.valueOf(dto == null ? null : dto.code));
            }
            // In RxJava 2, returning null from map becomes an error. A success response without
            // data therefore reaches onError and maps to state 2.
            return dto.data;
        });
    }

    private Observable<ArrayList<ComMenberBean>> membersRequest(String communityId, int page) {
        // page and pageSize are appended as query parameters after the /members path.
        String url = Uri.parse(communityUrl(communityId) + "/members").buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .build().toString();
        return repository.get(url, "", "").map(it -> {
            KDto<KListDto<ArrayList<ComMenberBean>>> dto = new Gson().fromJson(it,
                    new TypeToken<KDto<KListDto<ArrayList<ComMenberBean>>>>() { }.getType());
            // If any level of the nested data wrapper is missing, the result is an empty list
            // rather than an error.
            if (dto == null || dto.data == null || dto.data.data == null) {
                return new ArrayList<ComMenberBean>();
            }
            return dto.data.data;
        });
    }

    /**
     * Only an exception whose message is exactly "403" counts. Example: previewRequest on {code:
     * 403} gives 18, and a timeout gives 2.
     */
    private static int errorState(Throwable e) {
        return e != null && "403".equals(e.getMessage()) ? 18 : 2;
    }

    /**
     * Details first, then the first page of members.
     */
    public void loadPreview(String communityId) {
        // On success the same bean goes to four fields and the loaded state to three. Members load
        // only after the details succeed, so a failed detail load never fetches members.
        subscribe(previewRequest(communityId), new BaseObserver<CommunityPreviewBean>() {
            @Override
            public void onNext(@NonNull CommunityPreviewBean bean) {
                super.onNext(bean);
                communityPreview.postValue(bean);
                previewLive.postValue(bean);
                previewLiveData.postValue(bean);
                previewData.postValue(bean);
                pageState.postValue(1);
                errorLive.postValue(1);
                pageStateLiveData.postValue(1);
                refreshMembers(communityId);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                int state = errorState(e);
                pageState.postValue(state);
                errorLive.postValue(state);
                pageStateLiveData.postValue(state);
            }
        });
    }

    /**
     * Behaves exactly like loadPreview, including sending members back to the first page.
     */
    public void refreshPreview(String communityId) {
        loadPreview(communityId);
    }

    /**
     * Reloads the details; the push entry follows whether the user manages the community.
     */
    public void refreshCommunity(String communityId) {
        // Unlike loadPreview, this leaves communityPreview, previewLiveData, pageState and
        // pageStateLiveData untouched and does not reload members.
        subscribe(previewRequest(communityId), new BaseObserver<CommunityPreviewBean>() {
            @Override
            public void onNext(@NonNull CommunityPreviewBean bean) {
                super.onNext(bean);
                previewLive.postValue(bean);
                previewData.postValue(bean);
                // the page's loaded state: the preview page hides its loading view on it
                errorLive.postValue(1);
                // isAdmin decides whether the push entry shows. hideManageEntry can turn it off
                // again without a request.
                showPushLive.postValue(bean.isAdmin());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                errorLive.postValue(errorState(e));
            }
        });
    }

    /**
     * Hides the push entry locally, without a request. A later refreshCommunity can show it again.
     */
    public void hideManageEntry() {
        showPushLive.postValue(false);
    }

    /**
     * There is no onError override, so a failed first page posts no member list or state from this
     * class.
     */
    private void refreshMembers(String communityId) {
        // The reset is made together with the first-page request so that a later loadMembers asks
        // for page 2.
        memberPage = 1;
        subscribe(membersRequest(communityId, 1), new BaseObserver<ArrayList<ComMenberBean>>() {
            @Override
            public void onNext(@NonNull ArrayList<ComMenberBean> list) {
                super.onNext(list);
                refreshedMembers.postValue(list);
            }
        });
    }

    public void loadMembers(String communityId) {
        // Example: after the first page memberPage is 1, so this requests page 2. memberPage
        // becomes 2 only if that page has members.
        subscribe(membersRequest(communityId, memberPage + 1), new BaseObserver<ArrayList<ComMenberBean>>() {
            @Override
            public void onNext(@NonNull ArrayList<ComMenberBean> list) {
                super.onNext(list);
                if (list.isEmpty()) {
                    // 7 and 5 share pageState with the detail states 1, 2 and 18, so an observer
                    // has to read them in the context of the last action.
                    pageState.postValue(7);
                } else {
                    memberPage++;
                    moreMembers.postValue(list);
                    pageState.postValue(5);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                pageState.postValue(6);
            }
        });
    }

    public void loadPermission(String communityId) {
        // The publish-permission response is decoded as is and posted. There is no onError
        // override, so a failure posts nothing from here.
        subscribe(repository.get(communityUrl(communityId) + "/publish-permission", "", "")
                .map(it -> new Gson().fromJson(it, ComHasPermissionEntityDto.class)), new BaseObserver<ComHasPermissionEntityDto>() {
            @Override
            public void onNext(@NonNull ComHasPermissionEntityDto dto) {
                super.onNext(dto);
                permissionLive.postValue(dto);
            }
        });
    }

    public void deleteCommunity(String communityId) {
        // Sent as a DELETE with an empty JSON object as the body.
        subscribe(repository.delete(communityUrl(communityId), "{}", "").map(it -> {
            KDto<?> dto = new Gson().fromJson(it, KDto.class);
            // A response with a missing or non-success code posts false, just as a failed request
            // does in onError.
            return dto != null && dto.code != null && dto.code == KDto.SUCCESS_CODE;
        }), new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean success) {
                super.onNext(success);
                deleteLive.postValue(success);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                deleteLive.postValue(false);
            }
        });
    }

    /**
     * @param tags the tags joined by ", "
     */
    public void editCommunity(String communityId, String coverUrl, String name, String introduction, String tags) {
        // The body has the same fields as creation plus the id. Tags go through splitTags, so "a,
        // ,b" is sent as ["a","b"].
        JSONObject body = new JSONObject();
        try {
            body.put("id", communityId);
            body.put("communityCover", coverUrl);
            body.put("communityName", name);
            body.put("communityIntroduction", introduction);
            body.put("tag", new org.json.JSONArray(CreateCommunityViewModel.splitTags(tags)));
        } catch (JSONException e) {
            // If the body cannot be built, this reports the generic failure 1 and skips the
            // request.
            editResultLiveData.postValue(1);
            return;
        }
        subscribe(repository.put(communityUrl(communityId), body.toString(), "")
                .map(it -> new Gson().fromJson(it, KDto.class)), new BaseObserver<KDto>() {
            @Override
            public void onNext(@NonNull KDto dto) {
                super.onNext(dto);
                // Only SUCCESS_CODE counts as saved. The server message is posted before the
                // result code so it is already set when the result observer reacts.
                if (dto.code != null && dto.code == KDto.SUCCESS_CODE) {
                    editResultLiveData.postValue(0);
                } else {
                    editMessageLiveData.postValue(dto.message);
                    // Example: {code: 2, message: m} posts m and then 2, while any other
                    // non-success code posts its message and then 1.
                    editResultLiveData.postValue(dto.code != null && dto.code == 2 ? 2 : 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                editResultLiveData.postValue(1);
            }
        });
    }
}
