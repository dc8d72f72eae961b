/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

/** Capture formats of a camera. */
public class CameraEnumerationAndroid {
    /** A capture size with its frame-rate range, in fps times 1000 as Camera reports it. */
    public static class CaptureFormat {
        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }

            @Override
            public String toString() {
                return "[" + (min / 1000.0f) + ":" + (max / 1000.0f) + "]";
            }
        }

        public final int width;
        public final int height;
        public final FramerateRange framerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.framerate = new FramerateRange(minFramerate, maxFramerate);
        }

        public CaptureFormat(int width, int height, FramerateRange framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        @Override
        public String toString() {
            return width + "x" + height + "@" + framerate;
        }
    }
}
