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

    /**
     * The points banner of a resource, for a signed-in user.
     */
    public static void showIntegralTips(Activity activity, String resourceId, String resourceType) {
        IntegralActions.showIntegralTipsIfLogin(activity, resourceId, resourceType);
    }
}
