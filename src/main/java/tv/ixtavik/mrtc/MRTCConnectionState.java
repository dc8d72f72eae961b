/*
 * The three states that ICE connection changes are mapped to.
 */
package tv.ixtavik.mrtc;

public enum MRTCConnectionState {
    kMRTCConnectionDisconnected,
    kMRTCConnectionConnected,
    kMRTCConnectionFailed,
}
