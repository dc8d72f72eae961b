/*
 * Stand-in for the live vendor's push engine: an encoder feeding MediaMuxerWrapper. It keeps the
 * recording state and the time of the last sample.
 */
package com.ixtavex.engine.record;

public class MediaEncoder {

    protected final MediaMuxerWrapper muxer;
    protected volatile boolean recording;
    protected boolean prepared;
    protected long sampleTime;

    public MediaEncoder(MediaMuxerWrapper muxer) {
        this.muxer = muxer;
    }

    public void prepare() {
        prepared = true;
    }

    public void startRecording() {
        recording = prepared;
        sampleTime = 0L;
    }

    public void stopRecording() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void onSample(long presentationTimeUs) {
        if (recording) {
            sampleTime = presentationTimeUs;
        }
    }

    public long getSampleTime() {
        return sampleTime;
    }
}
