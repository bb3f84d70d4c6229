/*
 * Stands in for flutter_webrtc's MethodCallHandlerImpl: reStartCamera restarts the camera capture
 * (the camera is a device: here it only counts the restarts). a is a shrunk step that keeps a
 * video track under its id, with the stream and owner it belongs to.
 */
package com.cloudwebrtc.webrtc;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.VideoTrack;

public class MethodCallHandlerImpl {
    public int cameraRestarts;
    /** Track id to the stream id, owner tag and track. */
    public final Map<String, Object[]> videoTracks = new LinkedHashMap<>();

    public static void a(MethodCallHandlerImpl handler, String streamId, String ownerTag, VideoTrack track, String trackId) {
        handler.videoTracks.put(trackId, new Object[]{streamId, ownerTag, track});
    }

    public void reStartCamera() {
        cameraRestarts++;
    }
}
