package integral.viewmodel;

import android.app.Activity;

import integral.data.CalendarClocking;

public class IntegralDelegate {

    /**
     * Forwards to CalendarClocking.clockIn, which posts the daily clock-in points event.
     */
    public static void clockIn(Activity activity, String resourceId, String resourceType) {
        CalendarClocking.clockIn(activity, resourceId, resourceType);
    }
}
