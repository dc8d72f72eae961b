/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Sends one local track; keeps its send parameters. */
public class RtpSender {
    private final String id = UUID.randomUUID().toString();
    private MediaStreamTrack track;
    private List<String> streamIds;
    private RtpParameters parameters;

    RtpSender(MediaStreamTrack track, List<String> streamIds) {
        this.track = track;
        this.streamIds = new ArrayList<>(streamIds);
        List<RtpParameters.Encoding> encodings = new ArrayList<>();
        encodings.add(new RtpParameters.Encoding(null, true, null));
        this.parameters = new RtpParameters(UUID.randomUUID().toString(), encodings);
    }

    public String id() {
        return id;
    }

    public synchronized MediaStreamTrack track() {
        return track;
    }

    public synchronized boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public synchronized List<String> getStreams() {
        return new ArrayList<>(streamIds);
    }

    public synchronized RtpParameters getParameters() {
        return parameters.copy();
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        if (parameters == null || !parameters.transactionId.equals(this.parameters.transactionId)) {
            return false;
        }
        this.parameters = parameters.copy();
        return true;
    }

    public void dispose() {
        track = null;
    }
}
