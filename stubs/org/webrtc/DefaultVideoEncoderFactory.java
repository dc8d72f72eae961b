/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Software codecs plus H264 (baseline, and high profile when enabled). */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final EglBase.Context sharedContext;
    private final boolean enableIntelVp8Encoder;
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.sharedContext = eglContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        List<VideoCodecInfo> codecs = new ArrayList<>();
        for (VideoCodecInfo info : new SoftwareVideoEncoderFactory().getSupportedCodecs()) {
            codecs.add(info);
        }
        if (enableH264HighProfile) {
            HashMap<String, String> high = new HashMap<>();
            high.put("profile-level-id", "640c1f");
            codecs.add(new VideoCodecInfo("H264", high));
        }
        HashMap<String, String> baseline = new HashMap<>();
        baseline.put("profile-level-id", "42e01f");
        codecs.add(new VideoCodecInfo("H264", baseline));
        return codecs.toArray(new VideoCodecInfo[0]);
    }
}
