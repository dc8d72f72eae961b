/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

/** An audio track; its volume is kept, no sound is played. */
public class AudioTrack extends MediaStreamTrack {
    private double volume = 1.0;

    public AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public synchronized void setVolume(double volume) {
        this.volume = volume;
    }

    public synchronized double getVolume() {
        return volume;
    }
}
