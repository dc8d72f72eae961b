/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.HashMap;

/** The built-in software decoders: VP8 and VP9. */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {new VideoCodecInfo("VP8", new HashMap<>()), new VideoCodecInfo("VP9", new HashMap<>())};
    }
}
