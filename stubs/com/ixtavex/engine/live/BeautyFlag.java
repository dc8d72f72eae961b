/*
 * Stand-in for the live vendor's push engine: which beauty engine the preview uses.
 */
package com.ixtavex.engine.live;

public class BeautyFlag {
    public static final int NO_BEAUTY = 0;
    public static final int YAGU_ENGINE = 1;
}
