/*
 * Every public method here is a thin alias that passes its arguments to log with a fixed kind
 * label ("click", "event", "exposure", "page", "page start" or "page end"), so the method name
 * picked by a caller only changes that label. Log builds one text line from the kind, the event
 * code and the source, then appends each non-null extra value. Describe turns each source or extra
 * into readable text, using the View id entry name or class simple name where it can. The single
 * eager instance holds no fields, so nothing carries over between calls and the call order does
 * not matter.
 */
package com.huawei.android.klt.analytics;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

/**
 * Analytics. There is no analytics server: each event (a click, a page shown or left, a custom
 * event) is written to the log under the tag "EventTracker" with its code and its source, and
 * nothing is kept. The source may be the View that was tapped, the page's class or name, or any
 * other value; the extra values of page events (start times, parameters) are logged with it.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    // ---- clicks ----

    public void trackClick(String eventId, Object source) {
        // All five click methods produce the same line, for example "click home_search from
        // btn_search(ImageView)".
        log("click", eventId, source);
    }

    public void reportClick(String eventId, Object source) {
        log("click", eventId, source);
    }

    public void onClick(String eventId, Object source) {
        log("click", eventId, source);
    }

    public void onClickEvent(String eventId, Object source) {
        log("click", eventId, source);
    }

    public void onViewClickEvent(String eventId, Object source) {
        log("click", eventId, source);
    }

    // ---- events ----

    public void trackEvent(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void track(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void onEvent(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void onEvent(String eventId, Object source, Object extra) {
        // The extra goes through the varargs of log, so a null extra is dropped rather than
        // printed.
        log("event", eventId, source, extra);
    }

    public void reportEvent(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void logEvent(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void report(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void trackView(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void trackViewEvent(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void trackClass(String eventId, Object source) {
        log("event", eventId, source);
    }

    public void trackExposure(String eventId, Object source) {
        // The only method that logs under the kind "exposure".
        log("exposure", eventId, source);
    }

    // ---- pages ----

    public void trackPage(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void trackPageView(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void trackPageShow(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void trackPageEvent(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void onPageEvent(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void onPageView(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void reportPage(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void reportPageView(String eventId, Object page) {
        log("page", eventId, page);
    }

    public void trackStart(String eventId, Object page) {
        log("page start", eventId, page);
    }

    public void trackPageStart(String eventId, Object page) {
        log("page start", eventId, page);
    }

    public void trackPageStart(String eventId, Object page, Object extra) {
        // The extra is appended after the page, so "page start E from MainActivity {tab=1}" shows
        // page first, then extra.
        log("page start", eventId, page, extra);
    }

    public void onPageStart(String eventId, Object page) {
        log("page start", eventId, page);
    }

    public void onPageStart(String eventId, Object page, Object extra) {
        log("page start", eventId, page, extra);
    }

    public void trackPageEnd(String eventId, Object page, Object startTime) {
        // The start time is only printed as given; no duration is worked out from it.
        log("page end", eventId, page, startTime);
    }

    public void trackPageEnd(String eventId, Object page, Object startTime, Object extra) {
        log("page end", eventId, page, startTime, extra);
    }

    public void onPageEnd(String eventId, Object page, Object startTime) {
        log("page end", eventId, page, startTime);
    }

    public void onPageEnd(String eventId, Object page, Object startTime, Object extra) {
        log("page end", eventId, page, startTime, extra);
    }

    // ---- the log line ----

    private static void log(String kind, String eventId, Object source, Object... extras) {
        // Example: log("page end", "E1", MainActivity.class, 1000L) gives "page end E1 from
        // MainActivity 1000".
        StringBuilder line = new StringBuilder(kind).append(' ').append(eventId).append(" from ")
            .append(describe(source));
        for (Object extra : extras) {
            // Only extras are skipped when null; a null source is still printed, as "null", by
            // describe.
            if (extra != null) {
                line.append(' ').append(describe(extra));
            }
        }
        try {
            Log.i(TAG, line.toString());
        } catch (RuntimeException ignored) {
            // Plain JVM code has no log.
        }
    }

    /**
     * A View by its id name and class, a Class by its simple name, anything else as text.
     */
    private static String describe(Object value) {
        if (value instanceof View) {
            View view = (View) value;
            String id = "no-id";
            // A view with no id set reports NO_ID and is shown as "no-id" without a resource
            // lookup.
            if (view.getId() != View.NO_ID) {
                try {
                    // The entry name is the bare id name, so an id declared as btn_ok becomes
                    // "btn_ok(Button)".
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    // An id with no resource entry, such as one generated at run time, is shown as
                    // its number.
                    id = String.valueOf(view.getId());
                }
            }
            return id + "(" + view.getClass().getSimpleName() + ")";
        }
        if (value instanceof Class) {
            // Simple name drops the package, so a page class prints as, for example,
            // "MainActivity".
            return ((Class<?>) value).getSimpleName();
        }
        return String.valueOf(value);
    }
}
