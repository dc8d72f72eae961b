/*
 * Runs a thread that records 16-bit stereo PCM from the microphone at 44100 Hz and hands each read
 * to the engine's pushAudioData, stamped with wall-clock milliseconds. suspendThread and
 * resumeThread pause and wake the read loop through wait and notify on this object. stopThread
 * ends it, and the recorder is released on every exit path from run().
 */
package com.ixtavex.engine.push;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class MPushAudioRecord extends Thread{

    public static String TAG =  "MAudioRecord";

    public int mSampleRate = 44100; // 采样频率
    public int mChannel  = AudioFormat.CHANNEL_IN_STEREO;    //音频通道
    public int mSampBit = AudioFormat.ENCODING_PCM_16BIT;  //采样位数

    /**
     * The recorder's internal buffer is this many times the platform minimum.
     */
    public int nKMallocTimes = 10 ;           //buffer大小是最小Buffer大小的倍数
    /**
     * At 44100 Hz, stereo and 2 bytes per sample, the audio rate is 176400 bytes per second, so
     * one full 8192-byte read covers about 46 ms.
     */
    public int nInputAACSize = 8192;        //每次读取的字节数

    public AudioRecord audioRecord = null;  //AudioRecord 用于捕获音频原始数据
    public int mMinBufSize = 0;             //最小缓冲区大小
    public byte[] recordData = null;

    public boolean startRecord = false;
    /**
     * When true, the loop waits before its next read until resumeThread or stopThread clears it.
     */
    public boolean theadSuspend = false;

    public long lastTime = 0;

    public BaseEngine pushEngine = null;

    public MPushAudioRecord(BaseEngine engine)
    {
        Log.i(TAG , "MAudioRecord");
        System.out.println("MAudioRecord");
        mMinBufSize = AudioRecord.getMinBufferSize(mSampleRate, mChannel, mSampBit);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannel, mSampBit, mMinBufSize * nKMallocTimes);

        startRecord = true;

        recordData = new byte[nInputAACSize];

        pushEngine = engine;
    }

    public int getChannel() {
        return mChannel;
    }

    public BaseEngine getPushEngine() {
        return pushEngine;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    /**
     * Clears the flag and notifies while holding the same monitor the loop waits on, so the
     * waiting thread rechecks the flag and goes on.
     */
    public void resumeThread()
    {
        synchronized (this)
        {
            theadSuspend = false;
            notify();
        }

    }

    @Override
    public void run() {

        try
        {

            // Recording only starts on a recorder that initialized and is stopped; the early
            // return still reaches the finally block, which releases it.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)
            {
                Log.e(TAG, "AudioRecord initialized is Error!!");
                return;
            }
            audioRecord.startRecording();

            Log.e(TAG, "----------------------------AudioRecord is start------------------------------------");

            while (startRecord)
            {
                synchronized (this)
                {
                    // wait() releases the monitor while paused; an interrupt from stopThread
                    // throws out of the wait into the catch block.
                    while (theadSuspend)
                    {
                        wait();
                    }
                }
                // readLen can be below 8192 or negative; only positive reads are pushed, and only
                // the first readLen bytes of the shared buffer are valid.
                int readLen = audioRecord.read(recordData, 0, nInputAACSize);
                if(readLen > 0 && pushEngine != null)
                {
                    long pts = System.currentTimeMillis();
                    Log.e("thread", "-------------------------------audio run length = " + readLen + "  time = " + pts);
                    pushEngine.pushAudioData(recordData,readLen, pts);
                }
            }
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordData = null;
            Log.e(TAG, "----------------------------AudioRecord is stop------------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the recorder when run() leaves through an early return or an exception; on
            // a normal stop it is already null here.
            if (audioRecord != null)
            {
                audioRecord.release();
                audioRecord = null;
            }
        }

    }

    public void setPushEngine(PushEngine engine){
        pushEngine = engine;
    }

    /**
     * Clears both flags and interrupts, so the loop ends after its current read or leaves a paused
     * wait.
     */
    public void stopThread()
    {
        theadSuspend = false;
        interrupt();

        startRecord = false;
    }

    /**
     * Takes effect at the start of the next pass, after any read in progress has been pushed.
     */
    public void suspendThread()
    {
        theadSuspend = true;
    }
}
