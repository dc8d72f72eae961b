/*
 * Holds the settings for a push session: video and buffer sizes, frame and bit rates, audio rate
 * and channels, rotation, flip, profile, log level and target URL, with getters and setters. Two
 * setters translate Android constants into this class's codes: channel masks become 1 or 2, and
 * ImageFormat.NV21 becomes PUSH_VIDEO_FORMAT_NV21. checkSupportType tests a channel count, sample
 * rate or source format against the values listed here. The remaining setters store their argument
 * as given, without range checks.
 */
package com.ixtavex.engine.push;

import android.graphics.ImageFormat;
import android.media.AudioFormat;

public class PushParam
{
	// 推流的方式
	public static final int PUSH_DATA_SOFT_ENCODE = 1;						// 软编码
	public static final int PUSH_DATA_HARD_ENCODE = 2;						// 硬编码
	
	// 视频数据格式
	public static final int PUSH_VIDEO_FORMAT_NV21 = 0x70000002;
	
	/**
	 * EncodeVideo.getColorFormat reports this code for planar encoder input, and NV12 for
	 * semi-planar input.
	 */
	public static final int PUSH_VIDEO_FORMAT_I420 = 0x50000811;
		
	// 配置视频分辨率数据(宽高,不包括buff)
	public int videoWidth;
	public int videoHeight;
	
	public MRect videoRect;

	// 配置buff分辨率数据
	public int previewWidth;
	public int previewHeight;

	// 推流视频AVC的配置：编码数据格式
	public int videoFormat;	
	
	// 推流音频AAC的配置
	public int audioSampleRate;
	/**
	 * These ten rates are the full set accepted by checkSupportType with SUPPORT_AUDIO_SAMPLERATE.
	 */
	public static final int PUSH_AUDIO_SAMPLERATE_8000 = 8000;
	public static final int PUSH_AUDIO_SAMPLERATE_11025 = 11025;
	public static final int PUSH_AUDIO_SAMPLERATE_12000 = 12000;
	public static final int PUSH_AUDIO_SAMPLERATE_16000 = 16000;
	public static final int PUSH_AUDIO_SAMPLERATE_22050 = 22050;
	public static final int PUSH_AUDIO_SAMPLERATE_24000 = 24000;
	public static final int PUSH_AUDIO_SAMPLERATE_32000 = 32000;
	public static final int PUSH_AUDIO_SAMPLERATE_36000 = 36000;
	public static final int PUSH_AUDIO_SAMPLERATE_44100 = 44100;
	public static final int PUSH_AUDIO_SAMPLERATE_48000 = 48000;

	/**
	 * Holds 1, 2 or 0 as set by setAudioChannel, not an Android channel mask.
	 */
	public int audioChannel;
	public static final int PUSH_AUDIO_CHANNLE_MONO = 1;
	public static final int PUSH_AUDIO_CHANNEL_STEREO = 2;
	
	// SPS(序列参数集)数据
	public static final int PUSH_BASELINE_PROFILE = 1;		// 代表基本画质。支援I/P 帧，只支持无交错（Progressive）和CAVLC；一般用于低阶或需要低功耗的场合
	public static final int PUSH_HIGH_PROFILE = 2;			// 代表高级画质。支援CABAC、8x8变换、场和帧编码模式之间的转变
	public static final int PUSH_MAIN_PROFILE = 3;			// 代表主要画质

	// 视频流的编码格式
	public int encodeType;
	
	// 配置 推流模式 
	public int pushMode;
	public static final int PUSH_CAMERA_MODE_NORMAL = 1;   //正常模式
	public static final int PUSH_CAMERA_MODE_SMOOTH = 2;   //流畅模式
		
	// 每秒推流视频帧数
	public int videoFrameRate;
	
	// 推流视频平均码率
	public int videoBitRate;
	
	// 推流采用 可变码率 
	public boolean dynamicRate = false;
		
	// 推流音频平均码率
	public int audioBitRate;
	
	// 控制返回log信息
	public static final int PUSH_LOGFLAG_INFO = 0;
	public static final int PUSH_LOGFLAG_ERROR = 1;  	// 只打印错误的log信息
	public static final int PUSH_LOGFLAG_DEBUG = 2;     // 综合推流时间，实时打印log
	/**
	 * Stored as given; nothing in this class checks it against the PUSH_LOGFLAG values.
	 */
	public int logFlag;
	
	public int crf;
	
	// 推流视频旋转角度
	public int videoRotate;
	
	// 目标视频格式
	public int dstVideoFormat;
	
	public static final int PUSH_VIDEO_FORMAT_NV12 = 0x70000003;  ///< YUV420SemiPlanar
	/**
	 * Of the format codes, only NV21, RGB32 and BGR32 pass the SUPPORT_VIDEO_FORMAT test in
	 * checkSupportType.
	 */
	public static final int PUSH_VIDEO_FORMAT_BGR32 = 0x17001777;
	
	public static final int PUSH_VIDEO_FORMAT_RGB32 =  0x17000777;
	
	// 翻转
	public int videoFlip;
	
	// profile
	public int profile;

	// 翻转
	public static final int PUSH_VIDEO_FLIP_NONE = 0;				// 不翻转
	public static final int PUSH_VIDEO_FLIP_HORIZONTAL = 2;			// 水平翻转
	public static final int PUSH_VIDEO_FLIP_VERTICAL = 4;			// 垂直翻转
	
	// 旋转
	public static final int PUSH_VIDEO_ROTATE_90 = 1;
	public static final int PUSH_VIDEO_ROTATE_180 = 2;
	public static final int PUSH_VIDEO_ROTATE_270 = 3;

	// 状态
	public static final int YAGUPUSH_STATUS_NONE = 0;
	public static final int YAGUPUSH_STATUS_START = 1;
	public static final int YAGUPUSH_STATUS_STOP = 2;
	public static final int YAGUPUSH_STATUS_ERROR = 3;
	
	// rtmp信息
	public String rtmpURL;
	/**
	 * Defaults to false until setNoVideo changes it.
	 */
	public boolean noVideo = false;

	/**
	 * Defaults to 0 until setProtocolType sets it.
	 */
	public int protocolType = 0;

	public int getAudioBitRate()
	{
		return audioBitRate;
	}

	public int getAudioChannel()
	{
		return audioChannel;
	}

	public int getAudioSampleRate()
	{
		return audioSampleRate;
	}

	public int getCrf()
	{
		return crf;
	}
	
	public int getDstVideoFormat()
	{
		return dstVideoFormat;
	}

	public int getEncodeType()
	{
		return encodeType;
	}

	public int getLogFlag()
	{
		return logFlag;
	}

	public int getPreviewHeight()
	{
		return previewHeight;
	}

	public int getPreviewWidth()
	{
		return previewWidth;
	}

	public int getProfile()
	{
		return profile;
	}

	public int getPushMode()
	{
		return pushMode;
	}

	public String getRtmpURL()
	{
		return rtmpURL;
	}

	public int getVideoBitRate()
	{
		return videoBitRate;
	}

	public int getVideoFlip()
	{
		return videoFlip;
	}

	public int getVideoFormat()
	{
		return videoFormat;
	}

	public int getVideoFrameRate()
	{
		return videoFrameRate;
	}

	public int getVideoHeight()
	{
		return videoHeight;
	}

	public MRect getVideoRect() 
	{
		return videoRect;
	}

	public int getVideoRotate()
	{
		return videoRotate;
	}

	public int getVideoWidth()
	{
		return videoWidth;
	}

	public boolean isDynamicRate()
	{
		return dynamicRate;
	}

	public boolean isNoVideo()
	{
		return noVideo;
	}

	public void setAudioBitRate(int audioBitRate)
	{
		this.audioBitRate = audioBitRate;
	}

	public void setAudioChannel(int inputChannel)
	{
		// Maps the recorder's mask, e.g. CHANNEL_IN_STEREO becomes 2. Any other mask stores 0,
		// which the SUPPORT_AUDIO_CHANNEL check rejects.
		if(inputChannel == AudioFormat.CHANNEL_IN_MONO)
			audioChannel = PushParam.PUSH_AUDIO_CHANNLE_MONO;
		else if(inputChannel == AudioFormat.CHANNEL_IN_STEREO)
			audioChannel = PushParam.PUSH_AUDIO_CHANNEL_STEREO;
		else
			audioChannel = 0;
	}

	public void setAudioSampleRate(int audioSampleRate)
	{
		this.audioSampleRate = audioSampleRate;
	}

	public void setCrf(int crf)
	{
		this.crf = crf;
	}

	public void setDstVideoFormat(int format)
	{
		dstVideoFormat = format;
	}

	public void setDynamicRate(boolean dynamicRate)
	{
		this.dynamicRate = dynamicRate;
	}

	public void setEncodeType(int encodeType)
	{
		this.encodeType = encodeType;
	}

	public void setLogFlag(int logFlag)
	{
		this.logFlag = logFlag;
	}

	public void setNoVideo(boolean noVideo)
	{
		this.noVideo = noVideo;
	}

	public void setPreviewHeight(int previewHeight)
	{
		this.previewHeight = previewHeight;
	}

	public void setPreviewWidth(int previewWidth)
	{
		this.previewWidth = previewWidth;
	}

	public void setProfile(int profile)
	{
		this.profile = profile;
	}
	
	public void setProtocolType(int protocol)
	{
		this.protocolType = protocol;
	}

	public void setPushMode(int pushMode)
	{
		this.pushMode = pushMode;
	}

	public void setRtmpURL(String rtmpURL)
	{
		this.rtmpURL = rtmpURL;
	}

	public void setVideoBitRate(int videoBitRate)
	{
		this.videoBitRate = videoBitRate;
	}

	public void setVideoFlip(int videoFlip)
	{
		this.videoFlip = videoFlip;
	}

	public void setVideoFormat(int videoFormat)
	{
		// Callers may pass either ImageFormat.NV21, which is swapped for this class's NV21 code,
		// or a PUSH_VIDEO_FORMAT code, which is stored unchanged.
		if(videoFormat == ImageFormat.NV21)
			this.videoFormat = PUSH_VIDEO_FORMAT_NV21;		
		else
			this.videoFormat = videoFormat;
	}

	public void setVideoFrameRate(int videoFrameRate)
	{
		this.videoFrameRate = videoFrameRate;
	}

	public void setVideoHeight(int videoHeight)
	{
		this.videoHeight = videoHeight;
	}

	public void setVideoRect(MRect videoRect) 
	{
		this.videoRect = videoRect;
	}

	public void setVideoRotate(int videoRotate)
	{
		this.videoRotate = videoRotate;
	}

	public void setVideoWidth(int videoWidth)
	{
		this.videoWidth = videoWidth;
	}

	/*
	 * 1:        支持的音频通道数
	 * 2:        支持的音频采样率
	 * 3:        源视频支持的格式
	 * */
	public static boolean checkSupportType(int param, int type)
	{
		// An unknown type matches no case and falls to the final false.
		switch(type)
		{
			case SUPPORT_AUDIO_CHANNEL:
			{
				// Expects the translated channel count, e.g. getAudioChannel() after
				// setAudioChannel(CHANNEL_IN_STEREO) gives 2 and passes.
				if(param == PUSH_AUDIO_CHANNLE_MONO || param ==PUSH_AUDIO_CHANNEL_STEREO)
					return true;
			}
			// A value that fails its test breaks out here to the final return false.
			break;
			case SUPPORT_AUDIO_SAMPLERATE:
			{
				// The recorder's 44100 Hz passes, while a rate not in the list, such as 96000,
				// returns false.
				if(param == PUSH_AUDIO_SAMPLERATE_8000 || param == PUSH_AUDIO_SAMPLERATE_11025 || param == PUSH_AUDIO_SAMPLERATE_12000 || param == PUSH_AUDIO_SAMPLERATE_16000
						|| param == PUSH_AUDIO_SAMPLERATE_22050 || param == PUSH_AUDIO_SAMPLERATE_24000 || param == PUSH_AUDIO_SAMPLERATE_32000 || param == PUSH_AUDIO_SAMPLERATE_36000 || param == PUSH_AUDIO_SAMPLERATE_44100
						|| param == PUSH_AUDIO_SAMPLERATE_48000)
					return true;
			}
			break;
			case SUPPORT_VIDEO_FORMAT:
			{
				// NV12 and I420 codes fail this test, even though the encoder reports them as its
				// input formats.
				if(param == PUSH_VIDEO_FORMAT_NV21 || param == PUSH_VIDEO_FORMAT_RGB32 || param == PUSH_VIDEO_FORMAT_BGR32)
					return true;
			}
			break;
		}
		
		return false;
	}
	
	/**
	 * Values for the type argument of checkSupportType.
	 */
	public static final int SUPPORT_AUDIO_CHANNEL = 1;
	public static final int SUPPORT_AUDIO_SAMPLERATE = 2;
	public static final int SUPPORT_VIDEO_FORMAT = 3;
	
	
}
