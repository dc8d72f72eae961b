/*
 * Stand-in for the live vendor's push engine: records the pushed stream to an MP4 file through
 * android.media.MediaMuxer.
 */
package com.ixtavex.engine.push.lib;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class YaguMediaMuxer {

    public enum data_Type {
        VIDEO_DATA,
        AUDIO_DATA
    }

    private final MediaMuxer muxer;
    private boolean started;

    public YaguMediaMuxer(String outputPath) throws IOException {
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public synchronized int addTrack_Video(MediaFormat format) {
        return muxer.addTrack(format);
    }

    public synchronized int addTrack_Audio(MediaFormat format) {
        return muxer.addTrack(format);
    }

    public synchronized void startMuxer() {
        if (!started) {
            muxer.start();
            started = true;
        }
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info, int dataType) {
        if (started) {
            muxer.writeSampleData(trackIndex, buffer, info);
        }
    }

    public synchronized void stopMuxer() {
        if (started) {
            muxer.stop();
            started = false;
        }
        muxer.release();
    }
}
