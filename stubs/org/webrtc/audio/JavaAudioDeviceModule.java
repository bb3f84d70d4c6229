/*
 * Stand-in for WebRTC's JavaAudioDeviceModule (not served). The microphone is a device: a
 * prewarm only records the options it was asked with.
 */
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public AudioProcessingOptions prewarmed;

    public void prewarmRecording(AudioProcessingOptions options) {
        prewarmed = options;
    }
}
