/*
 * Wraps an Android MediaMuxer that writes one MPEG-4 file into a writable directory, naming it
 * from the current time and keeping a second "_edit" path beside it. Encoders are counted as they
 * register, add their tracks while the muxer is stopped, and then each calls one of the start
 * variants. Each start call raises a shared started counter, and the muxer starts once that
 * counter equals the encoder count. start2 and start3 also park callers in wait() until the last
 * one arrives and calls notifyAll(). stop lowers the counter and releases the muxer when it
 * reaches zero, and the counters share the object's monitor with the start methods.
 */
package com.ixtavex.engine.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavex.engine.utils.Debug;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MediaMuxerWrapper {
	public static final boolean DEBUG = Debug.getDebug();
    public static final String TAG = "MediaMuxerWrapper";

	public static final String DIR_NAME = "AVRecSample";
	/**
	 * The pattern uses dashes only, with no spaces or colons, so the formatted time can be used
	 * directly as a file name.
	 */
	public static final SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

	/**
	 * Index 0 is the path the muxer writes to; index 1 is the same name with "_edit" before the
	 * extension, and this class never writes it.
	 */
	public File[] mFiles = null;
	public MediaMuxer mMediaMuxer = null;	// API >= 18
	/**
	 * mEncoderCount counts registered encoders, mSetEncoderCount is the expected total used by
	 * start2 and start3, and mStatredCount is start calls minus stop calls.
	 */
	public int mEncoderCount, mSetEncoderCount, mStatredCount;
	public boolean mIsStarted;
	public MediaEncoder mVideoEncoder, mAudioEncoder;
	public long mSampleTime = 0;
	/**
	 * Constructor
	 * @param ext extension of output file
	 * @param bPath directory of output files
	 * @throws IOException
	 */
	public MediaMuxerWrapper(final String ext, final String bPath) throws IOException {
        String exts = ext;
        // A null or empty extension falls back to ".mp4".
        if (TextUtils.isEmpty(exts)) {
            exts = ".mp4";
        }
		// A null bPath makes new File throw NullPointerException, which is reported as the same
		// storage-permission error as an unwritable directory.
		try {
			mFiles = getCaptureFile(Environment.DIRECTORY_MOVIES, exts, bPath);
		} catch (final NullPointerException e) {
			throw new RuntimeException("This app has no permission of writing external storage");
		}
		if (mFiles == null) {
			throw new RuntimeException("This app has no permission of writing external storage");
		}
		mMediaMuxer = new MediaMuxer(mFiles[0].toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		// mSetEncoderCount is not reset here and keeps its default of 0 until setEncoderCount is
		// called.
		mEncoderCount = mStatredCount = 0;
		mIsStarted = false;
	}

    public static final File[] getCaptureFile(final String type, final String ext, String bPath) {
        final File dir = new File(bPath);
        // The result of mkdirs is ignored, and the canWrite check below decides success instead.
        dir.mkdirs();
        if (dir.canWrite()) {
        	final String dateTime = getDateTimeString();
        	// With ext ".mp4" and stamp S, this gives "S.mp4" and "S_edit.mp4".
        	File[] beforeAfter = {new File(dir, dateTime + ext) , new File(dir, dateTime + "_edit" + ext)};
        	return beforeAfter;
        }
        return null;
    }

    public static final String getDateTimeString() {
		final GregorianCalendar now = new GregorianCalendar();
		return mDateTimeFormat.format(now.getTime());
	}

    /**
     *  Blocks until at least one encoder has started the muxer.
     */
	public void EGLEncodeVideoAddedTrack(){
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper EGLEncodeVideoAddedTrack:");
		// Polls every 100 ms, and an interrupt is only logged, so only a start call that raises
		// mStatredCount can end this loop.
		while(mStatredCount == 0) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * assign encoder to this calss. this is called from encoder.
     * @param encoder instance of MediaAudioEncoder
     */
	public void addEncoder(final MediaEncoder encoder) {
    	if (!(encoder instanceof MediaAudioEncoder))
    		throw new IllegalArgumentException("MediaMuxerWrapper unsupported encoder");
    	if (mAudioEncoder != null)
    		throw new IllegalArgumentException("MediaMuxerWrapper Video encoder already added.");
    	mAudioEncoder = encoder;
    	// The count is recomputed from both encoder fields rather than incremented, so it reflects
    	// which slots are filled.
    	mEncoderCount = (mVideoEncoder != null ? 1 : 0) + (mAudioEncoder != null ? 1 : 0);
    	if (DEBUG) Log.i(TAG, "MediaMuxerWrapper addEncoder mEncoderCount= " + mEncoderCount);
    }

    /**
     * Must be set before the encoders call start2 or start3, because those start the muxer only
     * when mEncoderCount matches this value.
     */
    public void setEncoderCount(int count){
    	mSetEncoderCount = count;
    	if (DEBUG) Log.i(TAG, "MediaMuxerWrapper setEncoderCount: mSetEncoderCount= " + mSetEncoderCount);
    }

    /**
     * avType is ignored, and every call adds one encoder regardless of type.
     */
    public synchronized void addEncoder2(boolean avType){
    	mEncoderCount++;
    	if (DEBUG) Log.i(TAG, "MediaMuxerWrapper addEncoder2: mEncoderCount= " + mEncoderCount);
    }

    public  synchronized int addTrack( final MediaFormat format) {
    	// must be called before muxer started
    	if (mIsStarted)
		throw new IllegalStateException("MediaMuxerWrapper addTrack: muxer already started" );
    	final int trackIx = mMediaMuxer.addTrack(format);
        if (DEBUG) Log.i(TAG, "MediaMuxerWrapper addTrack:trackNum=" + mEncoderCount + ",trackIx=" + trackIx + ",format=" + format);
    	return trackIx;
    }

    public  synchronized void writeSampleData( final int trackIndex, final ByteBuffer byteBuf,  final MediaCodec.BufferInfo bufferInfo) {
    	// Samples are gated on the started counter, not on mIsStarted, and are dropped silently
    	// when no start has been counted.
    	if (mStatredCount > 0)
    		mMediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
    }

/**
 * prepareing muxer for Video and Audio encoders
 * @throws IOException
 */
	public void prepare() throws IOException {
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper prepare");
		if (mVideoEncoder != null)
			mVideoEncoder.prepare();
		if (mAudioEncoder != null)
			mAudioEncoder.prepare();
	}

	/**
	 * request start recording from encoders
	 */
	public void startRecording(){
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper startRecording");
		if (mVideoEncoder != null)
			mVideoEncoder.startRecording();
		if (mAudioEncoder != null)
			mAudioEncoder.startRecording();
	}

	/**
	 * request stop recording from encoders
	 */
	public void stopRecording(final int recordSvMode){
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper stopRecording");
		try {
	    	stop();
	    } catch (final Exception e) {
	        Log.e(TAG, "MediaMuxerWrapper failed stopping muxer", e);
	    }

		// Mode 0 leaves one decrement. Mode 1 decrements again, so with two starts counted a
		// single call goes 2 to 1 to 0 and releases the muxer. Mode 2 stops the audio encoder and
		// keeps its sample time.
		switch(recordSvMode) {
		case 0:
			break;
		case 1:
    		try {
            	stop();
            } catch (final Exception e) {
                Log.e(TAG, "MediaMuxerWrapper failed stopping muxer", e);
            }
            break;
		case 2:
			if (mAudioEncoder != null) {
				mAudioEncoder.stopRecording();
                mSampleTime=mAudioEncoder.getSampleTime();
                // Dropping the reference lets startRecording and prepare skip the audio encoder
                // afterwards.
                mAudioEncoder = null;
			}
            break;
		default:
			if (DEBUG) Log.i(TAG, "MediaMuxerWrapper stopRecording Skipping unsupported recordSvMode " + recordSvMode);
			break;
		}
	}

	public long getSampleTime (){
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper: getSampleTime");
		return mSampleTime;
	}
    public synchronized boolean isStarted() {
        return mIsStarted;
    }

    /**
     * request start recording from encoder
     * @return true when muxer is ready to write
     */
    public synchronized boolean start() {
		if (DEBUG) Log.i(TAG, "start:");
        mStatredCount++;
		// With two encoders, the first call moves the counter to 1 and returns false, and the
		// second moves it to 2, starts the muxer and returns true.
		if ((mEncoderCount > 0) && (mStatredCount == mEncoderCount)) {
			mMediaMuxer.start();
        	mIsStarted = true;
            notifyAll();
        	if (DEBUG) Log.i(TAG, "MediaMuxer started:");
		}
		return mIsStarted;
    }

//  when first started some Track,  other Tracks must be wait until others ready.
    public boolean start2() {
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start2:");
        synchronized (this) {
            mStatredCount++;
//          just MeidaMuxer has count of tracks is ready!
    		if ((mEncoderCount == mSetEncoderCount) && (mStatredCount == mEncoderCount)) {
    			mMediaMuxer.start();
            	mIsStarted = true;
                notifyAll();
            	if (DEBUG) Log.i(TAG, "MediaMuxerWrapper MediaMuxer started: mStatredCount=" + mStatredCount);
    		}else{
    			if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start2 bef wait():");
                try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Restoring the interrupt flag lets the caller see the interruption, and in
					// that case it may return false because the muxer has not started.
					Thread.currentThread().interrupt();
				}
    		}
        }
		return mIsStarted;
    }


//  when first started some Track,  other Tracks must be wait until others ready.
    public boolean start3(int av) {
		// av appears only in log messages and does not affect the start logic, which matches
		// start2.
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start3:av "  + av);
        synchronized (this) {
            mStatredCount++;
//          just MeidaMuxer has count of tracks is ready!
    		if ((mEncoderCount == mSetEncoderCount) && (mStatredCount == mEncoderCount)) {
    			mMediaMuxer.start();
            	mIsStarted = true;
                notifyAll();
            	if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start3 started: mStatredCount=" + mStatredCount + " av " + av);
    		}else{
    			if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start3 bef wait(): av " + av);
                try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
    		}
        }
        if (DEBUG) Log.i(TAG, "MediaMuxerWrapper start3 Leave: av "  + av);
		return mIsStarted;
    }

	/**
	 * request stop recording from encoder when encoder received EOS
	*/
    public synchronized void stop() {
		if (DEBUG) Log.i(TAG, "MediaMuxerWrapper stop:mStatredCount=" + mStatredCount);
        // The counter is decremented first, so an extra call can drive it below zero; the muxer is
        // stopped only at zero or less and only while it still exists.
        mStatredCount--;
		if ((mEncoderCount > 0) && (mStatredCount <= 0) && (null!=mMediaMuxer)) {
            try {
                mMediaMuxer.stop();
            } finally {
                mMediaMuxer.release();
                mMediaMuxer = null;
	    	    mIsStarted = false;
            }
            if (DEBUG) Log.i(TAG, "MediaMuxerWrapper MediaMuxer stopped: mStatredCount= " + mStatredCount);
		}
    }

    public File[] getOutputFiles() {
        return mFiles;
    }
    public String getOutputPath() {
    	// Returns the muxer's output path, and throws if construction failed before mFiles was
    	// set.
    	return mFiles[0].toString();
    }
}
