/*
 * Stand-in for the live vendor's push engine (com.ixtavex.engine), which can't be had here: the
 * native library that sends the encoded stream. Frames go through the queue and counters as the
 * engine's callers expect; nothing is sent over the network.
 */
package com.ixtavex.engine.push;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BaseEngine {

    /** Messages of the push: connect success 0x10000000, timeout 0x10000005, connect failed 0x10000006, push failed 0x10000007, speed 0x1000000C. */
    public interface OnPushMessageListener {
        void onPushMessage(int msgType, Object arg1, Object arg2);
    }

    public static final int YAGUPUSH_MSG_CONNECT_SUCCESS = 0x10000000;
    public static final int YAGUPUSH_MSG_CONNECT_TIMEOUT = 0x10000005;
    public static final int YAGUPUSH_MSG_CONNECT_FAILED = 0x10000006;
    public static final int YAGUPUSH_MSG_PUSH_FAILED = 0x10000007;
    public static final int YAGUPUSH_MSG_PUSH_SPEED = 0x1000000C;

    public int videoBufSize;
    public final BlockingQueue<SendData> videoQueue = new LinkedBlockingQueue<>();
    public long sentVideoBytes;
    public long sentAudioBytes;
    public long lastVideoPts;
    public long lastAudioPts;

    public BlockingQueue<SendData> getVideoQueue() {
        return videoQueue;
    }

    public void sendH264Data(byte[] data, int length, long pts) {
        sentVideoBytes += length;
        lastVideoPts = pts;
    }

    public void pushAudioData(byte[] data, int length, long pts) {
        sentAudioBytes += length;
        lastAudioPts = pts;
    }

    /**
     * Converts an NV21 camera frame to the encoder's NV12 layout: the luma plane is copied and the
     * chroma pairs are swapped.
     */
    public void native_convertColorFormat(int size, byte[] src, byte[] dst) {
        if (src == null || dst == null) {
            return;
        }
        int length = Math.min(size, Math.min(src.length, dst.length));
        int lumaSize = length * 2 / 3;
        System.arraycopy(src, 0, dst, 0, lumaSize);
        for (int i = lumaSize; i + 1 < length; i += 2) {
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
    }
}
