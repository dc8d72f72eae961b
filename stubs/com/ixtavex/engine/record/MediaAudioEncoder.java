/*
 * Stand-in for the live vendor's push engine: the audio encoder of a recording.
 */
package com.ixtavex.engine.record;

public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer) {
        super(muxer);
        muxer.addEncoder(this);
    }
}
