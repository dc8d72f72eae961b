/*
 * Stand-in for the live vendor's push engine: the switch for its debug logging.
 */
package com.ixtavex.engine.utils;

public class Debug {

    private static boolean debug = false;

    public static boolean getDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
