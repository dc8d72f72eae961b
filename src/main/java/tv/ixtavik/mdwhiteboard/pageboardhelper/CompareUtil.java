/*
 * Decides by string comparison whether a timestamp ts is at or after an entity's timestamp,
 * falling back to page strings when the two lengths differ.
 */
package tv.ixtavik.mdwhiteboard.pageboardhelper;

import android.text.TextUtils;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class CompareUtil {
    public static final String TAG = CompareUtil.class.getSimpleName();
    public static final String TIME_SUFFIX = "999";
    /**
     * An empty pageString always passes. When ts plus "999" matches entityTs in length, it is
     * compared lexicographically, so ts "123" becomes "123999" and passes against "123500".
     * Equal-length ts is compared as is; otherwise pageString must sort at or after
     * entityPageString.
     */
    public static boolean opEntity(String ts, String pageString, String entityTs, String entityPageString) {
        if(TextUtils.isEmpty(pageString)) {
            return true;
        }
        String tsSuffix = ts + TIME_SUFFIX;
        if(tsSuffix.length() == entityTs.length()) {
            if(tsSuffix.compareTo(entityTs) >= 0) {
                return true;
            }
            MDLog.d(TAG, "tsSuffix = " + tsSuffix);
            MDLog.d(TAG, "entityTs = " + entityTs);
        } else if(ts.length() == entityTs.length()) {
            if(ts.compareTo(entityTs) >= 0) {
                return true;
            }
            MDLog.d(TAG, "tsSuffix = " + tsSuffix);
            MDLog.d(TAG, "entityTs = " + entityTs);
        } else {
            if(pageString.compareTo(entityPageString) >= 0) {
                return true;
            }
        }
        return false;
    }
}
