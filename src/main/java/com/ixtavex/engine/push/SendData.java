/*
 * Carries one media frame: its own copy of the bytes, the byte count, the source size and a frame
 * time.
 */
package com.ixtavex.engine.push;

public class SendData
{
	// 源视频宽高
	public int srcWidth;
	public int srcHeight;

	// 推流视频帧时间
	public long frameTime;

	// 数据
	public byte[] data;

	public int bufSize;

	/**
	 * A length of 0 leaves data null, which the video stop frame relies on. If video is shorter
	 * than length, the array is allocated but left zero-filled.
	 */
	public SendData(byte[] video, int length,int width,int height,long time)
	{
		// 声明空间
		if(length > 0)
			data = new byte[length];

		// 填充有效数据
		if(null != data && null != video && length <= video.length)
			System.arraycopy(video, 0, data, 0, length);

		frameTime = time;
		
		srcHeight = height;
		srcWidth = width;
		bufSize = length;
	}
	
	public int getBufSize()
	{
		return bufSize;
	}
	
	public byte[] getData()
	{
		return data;
	}
	
	public long getFrameTime()
	{
		return frameTime;
	}

	public int getSrcHeight()
	{
		return srcHeight;
	}

	public int getSrcWidth()
	{
		return srcWidth;
	}

}
