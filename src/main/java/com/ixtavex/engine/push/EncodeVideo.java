/*
 * Runs a background thread that encodes camera frames to H.264 with a platform MediaCodec encoder.
 * The constructor tries each H.264 encoder and each of its color formats until one configures, and
 * throws if none does. run() starts the codec and takes frames from the engine's video queue. It
 * converts each frame with the engine's native color converter, then feeds it to encodeVideo.
 * encodeVideo drains every ready output buffer to the engine's sendH264Data when pushing, or to
 * the muxer otherwise. stopThread ends the loop by clearing the flag, queuing an empty frame and
 * interrupting the thread.
 */
package com.ixtavex.engine.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ixtavex.engine.push.lib.YaguMediaMuxer;

import java.nio.ByteBuffer;

@SuppressLint({ "NewApi" })
public class EncodeVideo extends Thread
{
	public static String TAG = "";

	// Null until a codec configures; run() releases it and sets it back to null after the loop
	// ends.
	public MediaCodec mediaCodec = null;

	// Loop flag for run(); stopThread() clears it.
	public boolean startThread = false;

	public SendData videoData = null;

	public byte[] dstData = null;

	public int frameRate = 0;

	public int colorFormat = 0;

	// Largest output presentation time seen so far, in microseconds; run() resets it to 0 before
	// encoding starts.
	public long lastPts = 0;

	public BaseEngine streamEngine;

	public YaguMediaMuxer mMuxer = null;

	public boolean mMuxerStarted = false;

	// Stays -1 until resetOutputFormat registers the video track with the muxer.
	public int mVideoTrackIndex = -1;
	
	// True sends encoded frames to the engine; false writes them to the muxer and enables the
	// muxer setup on format change.
	public boolean mIsPush = true;
	
	// Throws when no encoder and color format pair configures, so a built instance holds a
	// configured but not yet started codec.
	public EncodeVideo(BaseEngine engine, PushParam pushParams,YaguMediaMuxer muxer,boolean isPush) throws Exception
	{
		frameRate = pushParams.getVideoFrameRate();
		streamEngine = engine;
		CodecManager.Codec[] codecs = CodecManager.findEncodersForMimeType(CodecManager.H264_MIME_TYPE);

		boolean success = false;
		if(null != codecs && codecs.length > 0)
		{
			// 依次尝试各编码器及其颜色格式，直到有一个配置成功
			for(int i = 0; i < codecs.length; i++)
			{
				// The !success test ends the search at the first pair that configures; the outer
				// loop still runs to its end but tries nothing more.
				for(int j = 0; j < codecs[i].formats.length && !success; j++)
				{
					try
					{
						colorFormat = codecs[i].formats[j];
						mediaCodec = MediaCodec.createByCodecName(codecs[i].name);
						MediaFormat mediaFormat = MediaFormat.createVideoFormat(CodecManager.H264_MIME_TYPE, pushParams.getVideoWidth(),
								pushParams.getVideoHeight());

						mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, pushParams.getVideoBitRate());
						mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, pushParams.getVideoFrameRate());
						mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
						// The interval is in seconds, so at 25 fps a key frame comes at most 250
						// frames apart unless RequestKeyFrameSoon asks for one sooner.
						mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,10);
						mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
						success = true;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						// Releases the codec created for a failed attempt so the next pair starts
						// from a fresh instance.
						if(null != mediaCodec)
						{
							mediaCodec.release();
							mediaCodec = null;
						}
					}
				}
			}
		}
		
		mMuxer = muxer;
		mIsPush = isPush;
		startThread = true;
		
		if(!success)
		{
			Log.e(TAG, "The Hard video encode is not support!");
			throw new Exception();
		}
	}

	// Spaces frames evenly by frame rate in microseconds, e.g. frameIndex 50 at 25 fps gives 132 +
	// 50 * 1000000 / 25 = 2000132.
	private long computePresentationTime(int frameIndex)
	{
		return 132 + frameIndex * 1000000 / frameRate;
	}

	// Reads the codec's current output format and logs its size, color format, slice height, mime
	// and stride.
	private void getOutputFormat()
	{
		MediaFormat mMediaFormat = mediaCodec.getOutputFormat();
		int width = mMediaFormat.getInteger("width");
		int height = mMediaFormat.getInteger("height");
		int colorFormat = mMediaFormat.getInteger("color-format");
		int sliceHeight = mMediaFormat.getInteger("slice-height");
		int mime = mMediaFormat.getInteger("mime");
		int stride = mMediaFormat.getInteger("stride");

		String retMI = "MediaCodec MediaFormat width = " + width + ",  heigth = " + height + ",  color-format = " + colorFormat + ",  slice-height = " + sliceHeight
				+ ",  mime = " + mime + ",  stride = " + stride;

		Log.e(TAG, retMI);
	}

	// Registers the encoder's output format as the muxer's video track and starts the muxer. A
	// second call throws, so it must run once per muxer session and before any sample is written.
	private void resetOutputFormat() {
		if(null == mMuxer){
			Log.e(TAG, "mudu mMuxer == null");
			return;
		}
		
        // should happen before receiving buffers, and should only happen once
        if (mMuxerStarted) {
            throw new IllegalStateException("output format already changed!");
        }
        if(mediaCodec != null && mMuxer != null){
            MediaFormat newFormat = mediaCodec.getOutputFormat();
            Log.i(TAG, "output format changed.\n new format: " + newFormat.toString());
            mVideoTrackIndex = mMuxer.addTrack_Video(newFormat);
            mMuxer.startMuxer();
        }
        mMuxerStarted = true;
        Log.i(TAG, "started media muxer, videoIndex=" + mVideoTrackIndex);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void RequestKeyFrameSoon() {
        Log.i(TAG, "RequestKeyFrameSoon");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            if(null != mediaCodec){
                mediaCodec.setParameters(param);
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void SetBitrateOnFly(int bps) {
        Log.i(TAG, "SetBitrateOnFly bps = " + bps);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mediaCodec != null) {
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
            mediaCodec.setParameters(param);
        }
    }

	// Queues one frame without waiting and then drains whatever output is ready. Errors are caught
	// and logged, and the return value stays 0.
	public int encodeVideo(byte[] data, int index, long ptsTime)
	{

		int ret = 0;
		try{
		ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers(); 
		ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers(); 

		// A timeout of 0 means no wait; if no input buffer is free, this frame is not queued and
		// is lost.
		int input_buffer_index = mediaCodec.dequeueInputBuffer(0);
		if(input_buffer_index >= 0)
		{
			ByteBuffer inputBuffer = inputBuffers[input_buffer_index];
			inputBuffer.clear();
			inputBuffer.put(data);
			mediaCodec.queueInputBuffer(input_buffer_index, 0, data.length, ptsTime, 0);
		}

		MediaCodec.BufferInfo buffer_info = new MediaCodec.BufferInfo();
		int output_buffer_index = mediaCodec.dequeueOutputBuffer(buffer_info, 0);
		
        // INFO_OUTPUT_FORMAT_CHANGED is negative, so the drain loop below is skipped on this call
        // and the next call picks up the encoded data.
        if (output_buffer_index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && !mIsPush) {
            resetOutputFormat();
        }

		while(output_buffer_index >= 0)
		{
			ByteBuffer outputBuffer = outputBuffers[output_buffer_index];

			// 保留目前见到的最大输出时间戳
			if(lastPts == 0 || lastPts < buffer_info.presentationTimeUs)
				lastPts = buffer_info.presentationTimeUs;
			// Copies the encoded bytes out of the codec buffer, because the buffer goes back to
			// the codec once it is released below.
			int size = buffer_info.size ;
			byte[] byteOut = new byte[size];
			outputBuffer.get(byteOut);
			
			Log.e(TAG, "MEDIACODEC VIDEO size =" + byteOut.length + "   ptsTime = " + lastPts / 1000);
			if(size > 0 )
			{
				if(mIsPush){
					// lastPts is in microseconds and is sent as milliseconds, e.g. 2000132 goes
					// out as 2000.
					streamEngine.sendH264Data(byteOut, byteOut.length, lastPts / 1000);
				}else{
					if(mMuxer != null){
						mMuxer.writeSampleData(mVideoTrackIndex, outputBuffer, buffer_info, YaguMediaMuxer.data_Type.VIDEO_DATA.ordinal());
		                Log.e(TAG, "mudu Test Record mVideoTrackIndex = " + mVideoTrackIndex);
					}
				}

			}

			// Hands the buffer back to the encoder; buffers that are not released stop the encoder
			// from producing more output.
			mediaCodec.releaseOutputBuffer(output_buffer_index, false);

			output_buffer_index = mediaCodec.dequeueOutputBuffer(buffer_info, 0);
		}
		
		}catch(Throwable th){
			Log.e(TAG, "MediaCodec encode video data ERROR!!!");
			th.printStackTrace();
		}
		
		return ret;
	}

	public int getColorFormat()
	{

		// Maps the chosen codec color format to the engine's codes: semi-planar layouts give NV12,
		// planar layouts give I420, and any other value gives 0.
		switch(colorFormat)
		{
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
			{
				return PushParam.PUSH_VIDEO_FORMAT_NV12;
			}
			
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			{
				return PushParam.PUSH_VIDEO_FORMAT_I420;
			}
			
		}

		return 0;
	}
	
	public boolean getIsMuxerStarted(){
		return mMuxerStarted;
	}

	@Override
	public void run()
	{
		Log.i(TAG, "----------------------------MediaCodec Encode Video Start--------------------------");
		if(null == mediaCodec || null == streamEngine)
			return;
		
		// The codec must be started before the first dequeue call in encodeVideo.
		mediaCodec.start();
		lastPts = 0;
		int index = 0;
		while(startThread)
		{

			try
			{
				// Blocks until a frame or the empty stop frame arrives; an interrupt leaves
				// videoData null.
				videoData = streamEngine.getVideoQueue().take();
			}
			catch(InterruptedException e)
			{
				Log.e(TAG, "MediaCodec get data ERROR!!!");
				e.printStackTrace();
			}
			// Allocated once at the engine's videoBufSize and reused as the conversion target for
			// every frame.
			if(null == dstData)
			{
				dstData = new byte[streamEngine.videoBufSize];
			}
			// Skips a null take result and the zero-size stop frame queued by stopThread.
			if(null != videoData && videoData.getBufSize() > 0)
			{

				streamEngine.native_convertColorFormat(streamEngine.videoBufSize, videoData.getData(), dstData);

				// MediaCodec timestamps are in microseconds, so the frame time is multiplied by
				// 1000.
				encodeVideo(dstData, index, videoData.getFrameTime() * 1000);
				index++;
			}

			videoData = null;
		}

		// The codec is only torn down here, after the loop sees startThread cleared.
		mediaCodec.stop();
		mediaCodec.release();
		mediaCodec = null;

		Log.i(TAG, "----------------------------MediaCodec Encode Video Stop---------------------------");
	}

	// The empty SendData wakes a take() blocked on an empty queue, and the interrupt covers a
	// thread blocked elsewhere.
	public void stopThread()
	{
		startThread = false;
		SendData sendData = new SendData(null,0,0,0,0);
		streamEngine.getVideoQueue().offer(sendData);
		interrupt();
	}

}
