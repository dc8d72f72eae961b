/*
 * Static logging switches around android.util.Log: d, i and v write only while DEBUG is true, and
 * e and w only while WARN is true. Both flags start true and can be changed at runtime through
 * DebugEnabled and WarnEnabled.
 */
package tv.ixtavik.mdwhiteboard.util;

import android.util.Log;

public class MDLog {
	
    public static boolean WARN = true;
    public static boolean DEBUG = true;
    public static final boolean ENABLE_MUDULOGGER = false;

    public static void DebugEnabled(boolean mDebug)
    {
        DEBUG = mDebug;
    }

    public static void WarnEnabled(boolean mWarn){
        WARN = mWarn;
    }
    
    public static void d(String tag, String msg) {
        if(!DEBUG){
            return;
        }
        Log.d(tag, msg);
    }

    public static boolean getDebug() {
        return DEBUG;
    }

    public static void i(String tag, String msg) {
        if(!DEBUG){
            return;
        }
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if(!DEBUG){
            return;
        }
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        if(!WARN){
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * Writes at debug priority through Log.d, so these messages show up as debug entries even
     * though the WARN flag gates them.
     */
    public static void w(String tag, String msg){
        if(!WARN){
            return;
        }
        Log.d(tag, msg);
    }
}
