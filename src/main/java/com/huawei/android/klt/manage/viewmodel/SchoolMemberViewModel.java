/*
 * Loads a paged list of school members and attaches each member's user profile before publishing
 * the page. A page request returns a JSON string that is unwrapped and parsed into MemberListData;
 * the user ids of its members are then sent in a second request. The returned users are matched
 * back to members by id, and the filled list is posted to memberListLiveData. fetchMembers
 * advances the page kept in memberListLiveData, while fetchInvitedMembers restarts from the first
 * page and uses the error-aware wrapper. A failure in either step posts a wrapped null.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.text.TextUtils;

import app.api.MemberApi;
import app.shared.base.host.data.api.UserApi;
import app.http.client.RetrofitManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.klt.core.data.WrapListData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.UserBean;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.ListLiveData;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.data.bean.member.MemberListData;
import com.huawei.android.klt.data.bean.member.UserListData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;

public class SchoolMemberViewModel extends BaseViewModel {

    /**
     * Holds both the posted pages and the page counter that nextPage and firstPage move, so both
     * fetch methods share one paging state.
     */
    public ListLiveData<WrapListData<MemberListData>> memberListLiveData = new ListLiveData<>();


    /**
     * 查询学校成员
     */
    public void fetchMembers(String name) {
        // Advances to the next page; results are wrapped by wrapListData so they are handled as a
        // follow-on page.
        int page = memberListLiveData.nextPage();
        MemberApi service = RetrofitManager.getInstance().createService(MemberApi.class);
        // pageSize comes from the base class; name is passed on as the search filter.
        Call<String> call = service.getTenantMembers(name, page, pageSize);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }
                try {
                    // Parse errors, such as a missing or non-object payload, are caught below and
                    // treated like a failed request.
                    MemberListData memberListData = parseMemberList(response.body());
                    fetchUsersForMembers(memberListData, false);
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed load still posts a wrapped page, with null data, so the list can end
                // its loading state.
                memberListLiveData.postValue(wrapListData(null));
                LogTool.i("SchoolMemberViewModel", t.getMessage());
            }
        });
    }

    /**
     * Reloads from the first page with the name filter, and wraps results with
     * wrapListDataWithError instead of wrapListData.
     */
    public void fetchInvitedMembers(String name) {
        int page = memberListLiveData.firstPage();
        MemberApi service = RetrofitManager.getInstance().createService(MemberApi.class);
        Call<String> call = service.getTenantMembers(name, page, pageSize);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isSuccess(response)) {
                    onFailure(call, createThrowableFromResponse(response));
                    return;
                }

                try {
                    MemberListData memberListData = parseMemberList(response.body());
                    fetchUsersForMembers(memberListData, true);
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                memberListLiveData.postValue(wrapListDataWithError(null));
                LogTool.i("SchoolMemberViewModel", t.getMessage());
            }
        });
    }

    /**
     * Second step of a load: fetches users for the page's members and posts the page, picking the
     * wrapper by isInvite so each caller keeps its own posting style.
     */
    public final void fetchUsersForMembers(MemberListData memberListData, boolean isInvite) {
        JSONArray userIds = new JSONArray();
        // Ids are collected in member order; duplicates are kept, and an empty page still sends
        // the request with "[]".
        for (MemberData data : memberListData.getData()) {
            userIds.put(data.member.userId);
        }
        UserApi userService = RetrofitManager.getInstance().createService(UserApi.class);
        Call<UserListData> userCall = userService.getUsersByIds(userIds.toString());
        userCall.enqueue(new Callback<UserListData>() {
            @Override
            public void onResponse(Call<UserListData> call, Response<UserListData> response2) {
                if (!isSuccess(response2)) {
                    onFailure(call, createThrowableFromResponse(response2));
                    return;
                }
                // The page object is filled in place, then posted.
                bindUsersToMembers(memberListData, response2.body());
                if (isInvite) {
                    memberListLiveData.postValue(wrapListDataWithError(memberListData));
                } else {
                    memberListLiveData.postValue(wrapListData(memberListData));
                }
            }

            @Override
            public void onFailure(Call<UserListData> call, Throwable t) {
                // Failure posts null through the same wrapper the success path would use.
                if (isInvite) {
                    memberListLiveData.postValue(wrapListDataWithError(null));
                } else {
                    memberListLiveData.postValue(wrapListData(null));
                }
                LogTool.i("SchoolMemberViewModel", t.getMessage());
            }
        });
    }

    /**
     * Linear scan that returns the first user whose id equals userId, or null if none match;
     * TextUtils.equals also counts two nulls as equal.
     */
    public final UserBean findUserById(UserListData userListData, String userId) {
        for (UserBean bean : userListData.getData()) {
            if (TextUtils.equals(bean.id, userId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Sets each member's user field from the user list, in place; members with no matching user
     * get null. With n members and m users it makes up to n times m comparisons.
     */
    public final MemberListData bindUsersToMembers(MemberListData memberListData, UserListData userListData) {
        for (int i = 0; i < memberListData.getData().size(); i++) {
            MemberData memberData = memberListData.getData().get(i);
            memberData.user = findUserById(userListData, memberData.member.userId);
        }
        return memberListData;
    }

    /**
     * Accepts both {"data":{...}} and a bare object: with a data key the inner object is parsed,
     * otherwise the whole object is parsed into MemberListData.
     */
    public final MemberListData parseMemberList(String body) {
        JsonElement member = new JsonParser().parse(body);
        JsonObject memberObj = member.getAsJsonObject();
        JsonObject dataObj = null;
        if (memberObj.has("data")) {
            dataObj = memberObj.getAsJsonObject("data");
        } else {
            dataObj = memberObj;
        }
        return new Gson().fromJson(dataObj, MemberListData.class);
    }
}
