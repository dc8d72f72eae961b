package app.host.calendar.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Points events of the daily clock-in.
 */
public interface ClockingApi {
    /**
     * Records a clock-in; the body is the JSON built by the caller (clockInTime, resourceId,
     * resourceType).
     */
    @Headers("Content-Type:application/json")
    @POST("api/point/v1/event/clockin")
    Call<String> postClockIn(@Body String json);
}
