/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

/** Source of a local audio track, made by PeerConnectionFactory.createAudioSource. */
public class AudioSource extends MediaSource {
    private final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    MediaConstraints getConstraints() {
        return constraints;
    }
}
