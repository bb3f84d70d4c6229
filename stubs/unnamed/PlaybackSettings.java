/*
 * Stand-in for media3's PlaybackParameters: playback speed and pitch; DEFAULT plays at 1x.
 */
package unnamed;

public final class PlaybackSettings {
    public static final PlaybackSettings DEFAULT = new PlaybackSettings(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackSettings(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
