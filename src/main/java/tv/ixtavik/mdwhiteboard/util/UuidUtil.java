/*
 * Gives the app one random UUID string kept in private SharedPreferences: getUuid returns the
 * stored value, and creates and saves one on first use.
 */
package tv.ixtavik.mdwhiteboard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class UuidUtil {
    public static final String SP_NAME = "uuid_sp";
    public static final String UUID_NAME = "uuid_value";

    public static String createUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuidStr = sp.getString(UUID_NAME, "");
        // A missing value and an empty value both count as absent; commit writes synchronously, so
        // an immediate second call sees the same id.
        if (TextUtils.isEmpty(uuidStr)) {
            uuidStr = createUuid();
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(UUID_NAME, uuidStr);
            ed.commit();
        }
        return uuidStr;
    }

}
