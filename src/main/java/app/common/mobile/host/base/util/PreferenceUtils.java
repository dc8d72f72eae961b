package app.common.mobile.host.base.util;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's SharedPreferences files: every call names the file, the key and,
 * for reads, the default. Writes are applied asynchronously.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    /**
     * Same as putString; kept for the callers that store their values under this name.
     */
    public static void saveString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    /**
     * Stores the value with the setter matching its runtime type; null removes the key and any
     * other type is stored as its string form.
     */
    public static void put(String name, String key, Object value) {
        SharedPreferences.Editor editor = prefs(name).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }

    public static void clear(String name) {
        prefs(name).edit().clear().apply();
    }

    private static SharedPreferences prefs(String name) {
        return application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The running Application, taken from AppContext, so that callers need no
     * Context of their own.
     */
    private static Application application() {
        return AppContext.getApplication();
    }
}
