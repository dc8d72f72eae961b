package com.huawei.android.klt.widget.agenda;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.client.android.main.widget.calendar.CalendarHelper;

/**
 * Remembers the device-calendar events added for live lessons (and other reminders), keyed by the
 * lesson's id and the event's title, so that cancelling the reminder later can delete exactly the
 * event that was added. The keys are kept in a preferences file, so they survive restarts.
 */
public class LiveEventCacheManager {
    private static final String PREFERENCES = "klt_live_calendar_events";

    private final Context context;
    private final CalendarHelper calendarHelper;
    private final SharedPreferences preferences;

    public LiveEventCacheManager(Context context, CalendarHelper calendarHelper) {
        this.context = context.getApplicationContext();
        this.calendarHelper = calendarHelper;
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String key(String eventId, String title) {
        return eventId + "|" + title;
    }

    /**
     * Keeps the calendar event added for this id and title; a null uri (nothing was added) is
     * ignored.
     */
    public void addEventUri(String eventId, String title, Uri uri) {
        if (uri == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        preferences.edit().putString(key(eventId, title), uri.toString()).apply();
    }

    /**
     * Deletes the calendar event kept for this id and title, and forgets it. Returns whether an
     * event was found and deleted.
     */
    public boolean handleEvent(String eventId, String title) {
        String key = key(eventId, title);
        String uri = preferences.getString(key, null);
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        boolean deleted = calendarHelper.deleteEvent(context, Uri.parse(uri));
        preferences.edit().remove(key).apply();
        return deleted;
    }
}
