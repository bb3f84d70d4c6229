/*
 * Stand-in for media3's MediaClock: the playback position and parameters.
 */
package unnamed;

public interface PlaybackClock {
    long getPositionUs();

    PlaybackSettings getPlaybackSettings();

    void setPlaybackSettings(PlaybackSettings settings);
}
