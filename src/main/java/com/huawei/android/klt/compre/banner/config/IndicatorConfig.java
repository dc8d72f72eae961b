/*
 * Holds the pixel margins that Banner copies onto its indicator's layout parameters.
 */
package com.huawei.android.klt.compre.banner.config;

/**
 * Settings of a banner's indicator.
 */
public class IndicatorConfig {

    /**
     * Margins around the indicator, in pixels.
     */
    public static class Margins {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public Margins() {
        }

        /**
         * Uses the same margin on all four sides.
         */
        public Margins(int margin) {
            this(margin, margin, margin, margin);
        }

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
