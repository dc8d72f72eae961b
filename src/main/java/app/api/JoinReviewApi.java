package app.api;

import com.huawei.android.klt.data.bean.school.JoinReViewBean;
import com.huawei.android.klt.data.bean.school.JoinReViewCountBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Requests to join the current school and their review.
 */
public interface JoinReviewApi {
    /**
     * One page of the requests with the given approval status ("0" waiting, "1" approved,
     * "2" rejected).
     */
    @GET("api/school/Invitation/approval/list")
    Call<JoinReViewBean> getReviewList(@Query("approvalStatus") int approvalStatus, @Query("page") int page,
        @Query("pageSize") int pageSize);

    /**
     * Approves or rejects requests: {"ids": [...], "approvalStatus": "1" or "2", "deptId": group
     * the approved members join}. The reply's "data" is the number of requests changed.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/school/Invitation/approval")
    Call<String> review(@Body String body);

    /**
     * The numbers of requests waiting and being approved.
     */
    @GET("api/school/Invitation/count")
    Call<JoinReViewCountBean> getReviewCount();
}
