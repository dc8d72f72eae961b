package app.route.school.client.report;

import com.huawei.android.klt.analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of an operation (an upload, a request) to analytics: a result code
 * ("0" for success, the HTTP code otherwise), when it started and ended, and how long it took,
 * plus the operation's own values.
 */
public final class ReportHelper {
    public static final String RESULT_SUCCESS = "0";

    private static final ReportHelper INSTANCE = new ReportHelper();

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public static Map<String, Object> buildSuccessParams(long startTime, long endTime) {
        return buildParams(RESULT_SUCCESS, startTime, endTime);
    }

    public static Map<String, Object> buildErrorParams(int code, long startTime, long endTime) {
        return buildParams(String.valueOf(code), startTime, endTime);
    }

    private static Map<String, Object> buildParams(String resultCode, long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("resultCode", resultCode);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("duration", Math.max(0L, endTime - startTime));
        return params;
    }

    public void report(String eventName, Map<String, Object> appParams, Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        if (appParams != null) {
            all.putAll(appParams);
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                all.put(entry.getKey(), value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
        }
        EventTracker.getInstance().trackEvent(eventName, all);
    }
}
