package shared.module.app.base.feature.checkin.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The clock-in service. Every call answers the raw JSON envelope ({"resultCode": 200, "data":
 * ...}) as a String; the callers read it.
 */
public interface SignInApi {
    /**
     * The caller's own counters and today's clock-in, for the given day ("yyyy-MM-dd").
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/personal")
    Call<String> getPersonalClockIn(@Query("date") String date);

    /**
     * The clock-in cards shown in turn on the school's clock-in page.
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/cards")
    Call<String> getClockCards(@Query("date") String date);

    /**
     * The caller's clock-ins of one month ("yyyy-MM").
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/month")
    Call<String> getMonthClockIns(@Query("month") String month);

    /**
     * How many members of the school clocked in on the day, with some of their avatars.
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/school")
    Call<String> getSchoolClockInInfo(@Query("date") String date);

    /**
     * One page of the comments left with the day's clock-ins.
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/comments")
    Call<String> getScrollingComments(@Query("date") String date, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * The link that the QR code of a shared clock-in card leads to.
     */
    @Headers("Content-Type:application/json")
    @GET("api/point/v1/clockin/qrcode")
    Call<String> getQrCodeUrl();
}
