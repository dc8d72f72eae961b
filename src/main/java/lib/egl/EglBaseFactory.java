package lib.egl;

import org.webrtc.EglBase;

/**
 * Makes the EGL context that a pusher or puller shares with its renderers and codec factories.
 */
public class EglBaseFactory {
    private EglBaseFactory() {
    }

    public static EglBase create() {
        return EglBase.create();
    }
}
