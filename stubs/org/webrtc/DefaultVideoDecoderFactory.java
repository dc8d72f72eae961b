/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Software decoders plus H264. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        List<VideoCodecInfo> codecs = new ArrayList<>();
        for (VideoCodecInfo info : new SoftwareVideoDecoderFactory().getSupportedCodecs()) {
            codecs.add(info);
        }
        HashMap<String, String> baseline = new HashMap<>();
        baseline.put("profile-level-id", "42e01f");
        codecs.add(new VideoCodecInfo("H264", baseline));
        return codecs.toArray(new VideoCodecInfo[0]);
    }
}
