/*
 * Stand-in for the live vendor's push engine: the beauty effect settings.
 */
package com.ixtavex.engine.live;

public class EffectParam {

    public static class BeautyParam {
        public float bright;
        public float red;
        public float strength;
    }
}
