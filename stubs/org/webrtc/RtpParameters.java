/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Send parameters of an RtpSender: one encoding per simulcast layer. */
public class RtpParameters {
    public static class Encoding {
        public String rid;
        public boolean active = true;
        public Integer maxBitrateBps;
        public Integer minBitrateBps;
        public Integer maxFramerate;
        public Double scaleResolutionDownBy;
        public Long ssrc;

        public Encoding(String rid, boolean active, Double scaleResolutionDownBy) {
            this.rid = rid;
            this.active = active;
            this.scaleResolutionDownBy = scaleResolutionDownBy;
        }
    }

    public final String transactionId;
    public final List<Encoding> encodings;

    public RtpParameters(String transactionId, List<Encoding> encodings) {
        this.transactionId = transactionId;
        this.encodings = encodings;
    }

    RtpParameters copy() {
        List<Encoding> list = new ArrayList<>();
        for (Encoding e : encodings) {
            Encoding c = new Encoding(e.rid, e.active, e.scaleResolutionDownBy);
            c.maxBitrateBps = e.maxBitrateBps;
            c.minBitrateBps = e.minBitrateBps;
            c.maxFramerate = e.maxFramerate;
            c.ssrc = e.ssrc;
            list.add(c);
        }
        return new RtpParameters(transactionId, list);
    }
}
