/*
 * Declares one Retrofit call that fetches a single invitation, whose id is passed as the
 * invitationId query parameter.
 */
package app.api;

import com.huawei.android.klt.data.bean.invitation.InvitationData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 邀请函相关
 */
public interface InvitationApi {
    @GET("api/school/Invitation/selectOne")
    Call<InvitationData> getInvitation(@Query("invitationId") String invitationId);
}
