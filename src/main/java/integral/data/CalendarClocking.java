/*
 * Reports a daily clock-in: clockIn builds a JSON object with the call time, resource id and
 * resource type, then posts its string form asynchronously through ClockingApi using the shared
 * RetrofitManager.
 */
package integral.data;

import android.app.Activity;

import app.http.client.RetrofitManager;
import app.core.util.DateUtils;
import app.host.calendar.api.ClockingApi;

import com.huawei.android.klt.core.log.LogTool;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarClocking {

    /**
     * 积分事件：每日打卡
     */
    public static void clockIn(Activity activity, String resourceId, String resourceType) {
        final String TAG = "KltCalendarClockingViewModel";
        // Time of the call, to the second, in the pattern shown.
        String clockInTime = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clockInTime", clockInTime);
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("resourceType", resourceType);
        } catch (JSONException e) {
            LogTool.log(TAG, e.getMessage());
        }
        // enqueue returns at once; the callback runs when the request completes.
        RetrofitManager.getInstance().createService(ClockingApi.class).postClockIn(jsonObject.toString()).enqueue(new Callback<String>() {
            // Every HTTP response, error statuses included, is ignored; only transport or
            // conversion failures reach onFailure, and they are logged.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogTool.log(TAG, t.getMessage());
            }
        });
    }

}
