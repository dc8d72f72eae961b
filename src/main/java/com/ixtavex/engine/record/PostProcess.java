/*
 * Runnable whose run logs a start message, calls decodeVideoDelV and logs completion;
 * decodeVideoDelV returns true without doing any work. The constructor ignores its path argument,
 * and the public extractor, muxer, decoder, list and timestamp fields are not read or written by
 * any code in this class.
 */
package com.ixtavex.engine.record;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import com.ixtavex.engine.utils.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostProcess implements Runnable{
    public static final String TAG = "SVEngine";
    public static final boolean DEBUG = Debug.getDebug();

    /**
     * Constructor
     * @param bPath url of output file
     */
    public PostProcess(final String bPath) {
    }

    public MediaExtractor mediaExtractor;
    public MediaFormat mediaFormat;
    public MediaMuxer mediaMuxer;
    public MediaCodec mediaDecoder;
    public String mime = null;
    public List<Long> mVResumeFrameCountList = new ArrayList<>();
    public List<Long> mAResumeFrameCountList = new ArrayList<>();
    public long vFirstTs = 0;
    public long vSampleTime = 0;
    public long aSampleTime = 0;
    public long mMicSampleTime = 0;
    public List<Boolean> mVList = new ArrayList<>();
    public List<Boolean> mAList = new ArrayList<>();
    public int mRecordSvMode = 1;
    public File[] mFiles = null;

    @Override
    public void run() {
        Log.d(TAG, "PostProcess run");
        decodeVideoDelV();
        Log.d(TAG, "PostProcess finish");
    }

    /**
     * The annotation declares API 18 as the target level, and the method always reports success.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean decodeVideoDelV() {
        return true;
    }
}
