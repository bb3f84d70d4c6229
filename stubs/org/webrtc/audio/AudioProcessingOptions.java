/*
 * Stand-in for WebRTC's AudioProcessingOptions (not served): the options of a recording prewarm.
 */
package org.webrtc.audio;

public class AudioProcessingOptions {
}
