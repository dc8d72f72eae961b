package app.client.android.main.widget.calendar;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reminders in the device calendar: an event at a start time with an alert some minutes before,
 * found again by its title. Events go to the first writable calendar, or to a local calendar of
 * the app's own when the device has none.
 */
public class CalendarHelper {
    private static final String TAG = "CalendarHelper";

    /**
     * Request code of the calendar permission request; pages answer it in their permission
     * result.
     */
    private static final int REQUEST_CODE = 65218;

    private static final String[] PERMISSIONS = {
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    };

    private static final String LOCAL_ACCOUNT = "klt_calendar";
    private static final long EVENT_DURATION = 60 * 60 * 1000L;

    /**
     * Start times as the pages and the server give them; the first form is a local time whose
     * "+00:00" is written as text.
     */
    private static final String[] TIME_FORMATS = {
        "yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm"
    };

    private int reminderMinutes = 10;

    public void setReminderMinutes(int minutes) {
        this.reminderMinutes = Math.max(0, minutes);
    }

    /**
     * Minutes before the start at which the calendar alerts.
     */
    public void setInterval(int minutes) {
        setReminderMinutes(minutes);
    }

    public boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the calendar permissions through the page; the answer comes to its
     * onRequestPermissionsResult with REQUEST_CODE.
     */
    public void requestPermission(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * True when the permissions are granted; otherwise they are asked for and false is returned.
     */
    public boolean checkPermission(Context context, Fragment fragment) {
        if (hasPermission(context)) {
            return true;
        }
        requestPermission(fragment);
        return false;
    }

    /**
     * Adds an event at beginTime with the current reminder. With checkPermission, nothing is
     * added without the calendar permissions. Returns the event's address, or null.
     */
    public Uri insertEvent(Context context, String title, String description, String beginTime,
        boolean checkPermission) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        if (checkPermission && !hasPermission(context)) {
            Log.i(TAG, "no calendar permission");
            return null;
        }
        long start = parseTime(beginTime);
        if (start <= 0) {
            Log.w(TAG, "no start time: " + beginTime);
            return null;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = findCalendar(context);
            if (calendarId < 0) {
                return null;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description == null ? "" : description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + EVENT_DURATION);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return null;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventUri;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot add the event " + title, e);
            return null;
        }
    }

    public Uri addEvent(Activity activity, String title, String description, String beginTime,
        boolean checkPermission) {
        return insertEvent(activity, title, description, beginTime, checkPermission);
    }

    /**
     * Adds the event when the permissions are granted; otherwise asks for them through the page
     * and adds nothing.
     */
    public Uri addEvent(Activity activity, String title, String description, String beginTime,
        Fragment fragment) {
        if (!checkPermission(activity, fragment)) {
            return null;
        }
        return insertEvent(activity, title, description, beginTime, false);
    }

    /**
     * Removes the event at eventUri (its reminders go with it).
     */
    public boolean deleteEvent(Context context, Uri eventUri) {
        if (context == null || eventUri == null || !hasPermission(context)) {
            return false;
        }
        try {
            return context.getContentResolver().delete(eventUri, null, null) > 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot delete " + eventUri, e);
            return false;
        }
    }

    /**
     * Whether the calendar holds an event of this title.
     */
    public boolean isEventAdded(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title) || !hasPermission(context)) {
            return false;
        }
        String selection = CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DELETED + " = 0";
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
            new String[] {CalendarContract.Events._ID}, selection, new String[] {title}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot look up " + title, e);
            return false;
        }
    }

    /**
     * The primary writable calendar, else any writable one, else a new local calendar.
     */
    private long findCalendar(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY};
        String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ? AND "
            + CalendarContract.Calendars.VISIBLE + " = 1";
        String[] args = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        long found = -1;
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, args,
            null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (found < 0 || cursor.getInt(1) == 1) {
                    found = id;
                }
                if (cursor.getInt(1) == 1) {
                    break;
                }
            }
        }
        return found >= 0 ? found : createLocalCalendar(context);
    }

    private long createLocalCalendar(Context context) {
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Account account = new Account(LOCAL_ACCOUNT, CalendarContract.ACCOUNT_TYPE_LOCAL);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
            .build();
        Uri created = context.getContentResolver().insert(uri, values);
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * Milliseconds of a start time in one of TIME_FORMATS or as a number of milliseconds; 0 when
     * it cannot be read.
     */
    static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        if (value.matches("\\d{10,}")) {
            return Long.parseLong(value);
        }
        for (String format : TIME_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ROOT);
            parser.setLenient(false);
            try {
                Date date = parser.parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }
}
