/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

/** An EGL context holder; there is no GL here, only the context object that views share. */
public interface EglBase {
    /** The context handed to renderers and codec factories. */
    interface Context {
        long getNativeEglContext();
    }

    Context getEglBaseContext();

    void release();

    static EglBase create() {
        return new EglBase() {
            private final Context context = () -> 0L;
            private boolean released;

            @Override
            public Context getEglBaseContext() {
                if (released) {
                    throw new RuntimeException("This object has been released");
                }
                return context;
            }

            @Override
            public void release() {
                released = true;
            }
        };
    }
}
