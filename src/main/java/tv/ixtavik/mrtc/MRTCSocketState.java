/*
 * States of the signaling connection, reported to listeners on each change.
 */
package tv.ixtavik.mrtc;

public enum MRTCSocketState {
	kMRTCSocketStateClosed,
	kMRTCSocketConnecting,
	kMRTCSocketStateOpen,
	kMRTCSocketStateFailed,
}
