/*
 * Loads a paged list of group members and fills in each member's user profile before publishing,
 * using two chained requests: a member page, then one batch user lookup keyed by the collected
 * user ids. Refresh and load-more share this chain and differ only in the page they request and in
 * whether results are wrapped with wrapListData or wrapListDataWithError. isRefresh carries that
 * choice through loadUserInfo. A failure at either step posts a wrapped null, wrapped the same way
 * as the path that started it.
 */
package com.huawei.android.klt.manage.viewmodel;

import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.api.MemberApi;
import app.shared.base.host.data.api.UserApi;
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

/**
 * 分组成员
 *
 */
public class GroupMemberViewModel extends BaseViewModel {
    /**
     * Holds both the published pages and the page numbers passed to requests through firstPage and
     * nextPage.
     */
    public ListLiveData<WrapListData<MemberListData>> membersLiveData = new ListLiveData<>();

    /**
     * 刷新成员列表
     */
    public void refreshMembers(String groupId) {
        // Requests the page that membersLiveData reports as first. The member page is not posted
        // directly but handed to loadUserInfo to be completed.
        RetrofitManager.getInstance().createService(MemberApi.class)
                .getGroupMembers(groupId, membersLiveData.firstPage(), pageSize)
                .enqueue(new Callback<MemberListData>() {
                    @Override
                    public void onResponse(Call<MemberListData> call, Response<MemberListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        loadUserInfo(response.body(), true);
                    }

                    @Override
                    public void onFailure(Call<MemberListData> call, Throwable t) {
                        membersLiveData.postValue(wrapListData(null));
                        LogTool.i("GroupMemberViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 加载更多成员列表
     */
    public void loadMoreMembers(String groupId) {
        // Same chain as refreshMembers, but for the page from nextPage; failures use the
        // error-carrying wrapper instead.
        RetrofitManager.getInstance().createService(MemberApi.class)
                .getGroupMembers(groupId, membersLiveData.nextPage(), pageSize)
                .enqueue(new Callback<MemberListData>() {
                    @Override
                    public void onResponse(Call<MemberListData> call, Response<MemberListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        loadUserInfo(response.body(), false);
                    }

                    @Override
                    public void onFailure(Call<MemberListData> call, Throwable t) {
                        membersLiveData.postValue(wrapListDataWithError(null));
                        LogTool.i("GroupMemberViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 批量获取用户信息
     */
    public final void loadUserInfo(MemberListData memberList, boolean isRefresh) {
        // Collects the user id of every member, in page order and including duplicates, into one
        // JSON array for a single batch request.
        JSONArray userIds = new JSONArray();
        for (MemberData member : memberList.getData()) {
            userIds.put(member.member.userId);
        }

        RetrofitManager.getInstance().createService(UserApi.class)
                .getUsersByIds(userIds.toString())
                .enqueue(new Callback<UserListData>() {
                    @Override
                    public void onResponse(Call<UserListData> call, Response<UserListData> response) {
                        if (!isSuccess(response)) {
                            onFailure(call, createThrowableFromResponse(response));
                            return;
                        }

                        // memberList is the page captured from the first request; it is filled
                        // with user profiles in place before posting.
                        MemberListData data = attachUsers(memberList, response.body());
                        if (isRefresh) {
                            membersLiveData.postValue(wrapListData(data));
                        } else {
                            membersLiveData.postValue(wrapListDataWithError(data));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserListData> call, Throwable t) {
                        if (isRefresh) {
                            membersLiveData.postValue(wrapListData(null));
                        } else {
                            membersLiveData.postValue(wrapListDataWithError(null));
                        }
                        LogTool.i("GroupMemberViewModel", t.getMessage());
                    }
                });
    }

    /**
     * 通过用户id获取用户信息
     */
    public final UserBean findUserById(UserListData users, String id) {
        // A linear scan that returns the first match. TextUtils.equals treats two nulls as equal,
        // and null is returned when nothing matches.
        for (UserBean user : users.getData()) {
            if (TextUtils.equals(user.id, id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * 为成员添加用户信息
     */
    public final MemberListData attachUsers(MemberListData memberList, UserListData users) {
        // Each member's user field is overwritten, so a member whose id is absent from the batch
        // ends with null. For members with ids a, b and c and returned users a and c, b gets null.
        // The cost grows with members times users.
        for (int i = 0; i < memberList.getData().size(); i++) {
            memberList.getData().get(i).user = findUserById(users, memberList.getData().get(i).member.userId);
        }
        return memberList;
    }
}
