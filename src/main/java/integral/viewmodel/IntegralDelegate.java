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
     * A resource page opened (a course, document, article, free study map): the daily clock-in.
     */
    public static void showIntegralTips(Activity activity, String resourceId, String resourceType) {
        clockIn(activity, resourceId, resourceType);
    }

    /**
     * The feed's first video playing: the daily clock-in, as clockIn.
     */
    public static void reportPlay(Activity activity, String resourceId, String resourceType) {
        clockIn(activity, resourceId, resourceType);
    }
}
