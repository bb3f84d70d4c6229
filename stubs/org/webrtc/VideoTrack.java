/*
 * Stand-in for WebRTC's VideoTrack (not served): a video track, known by its id.
 */
package org.webrtc;

public class VideoTrack {
    public final String id;

    public VideoTrack(String id) {
        this.id = id;
    }
}
