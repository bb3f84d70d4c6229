/*
 * Stands in for flutter_webrtc's MethodCallHandlerImpl: reStartCamera restarts the camera capture
 * (the camera is a device: here it only counts the restarts).
 */
package com.cloudwebrtc.webrtc;

public class MethodCallHandlerImpl {
    public int cameraRestarts;

    public void reStartCamera() {
        cameraRestarts++;
    }
}
