/*
 * Stand-in for the live vendor's push engine: the callbacks of its audio recorder.
 */
package com.ixtavex.engine.live;

public class MAudioRecord {

    public interface AudioInterface {
        void volumeChange(int volume);
    }

    public interface AudioDataCallbackInterface {
        void audioDataCallback(byte[] data);
    }
}
