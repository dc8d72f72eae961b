package app.shared.base.host.data.api;

import com.huawei.android.klt.data.bean.school.InviteCodeData;
import com.huawei.android.klt.data.bean.school.JoinSchoolData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Invite codes of a school or group: reading, changing their validity, and joining with one.
 */
public interface InviteCodeApi {
    /**
     * Changes the validity of an invite code.
     *
     * @param validType 0: never expires, 1: valid for validDays days
     */
    @PUT("api/school/inviteCode/update")
    Call<InviteCodeData> updateCode(@Query("orgId") String orgId, @Query("code") String inviteCode,
        @Query("validType") int validType, @Query("validDays") String validDays);

    /**
     * The invite code of a school or group for the given kind of sharing.
     */
    @GET("api/school/inviteCode/info")
    Call<InviteCodeData> updateInviteCodeInfo(@Query("orgId") String orgId, @Query("type") String type,
        @Query("shareType") String shareType);

    /**
     * One invite code by its id.
     */
    @GET("api/school/inviteCode/detail")
    Call<InviteCodeData> getInviteCode(@Query("id") String id);

    /**
     * Joins the school with an invite code; the body holds the user's id and real name.
     */
    @Headers("Content-Type:application/json")
    @POST("api/school/inviteCode/join")
    Call<JoinSchoolData> joinSchool(@Query("orgId") String orgId, @Query("joinType") String inviteType,
        @Query("code") String inviteCode, @Body String body);
}
