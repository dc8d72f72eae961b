/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

/** Lists the codecs a factory can encode. */
public interface VideoEncoderFactory {
    VideoCodecInfo[] getSupportedCodecs();
}
