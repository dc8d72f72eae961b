package app.shared.base.host.data.api;

import com.huawei.android.klt.data.bean.member.UserListData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * User accounts; paths are relative to the base URL.
 */
public interface UserApi {
    /**
     * The users with the given ids.
     *
     * @param userIds JSON array of user ids
     */
    @Headers("Content-Type:application/json")
    @POST("api/accounts/users/batch")
    Call<UserListData> getUsersByIds(@Body String userIds);
}
