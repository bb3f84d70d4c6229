/*
 * Stand-in for media3's EditedMediaItem: what one export reads and how it changes it.
 */
package unnamed;

public final class TranscodeRequest {
    public final MediaEntry mediaItem;
    public final boolean removeAudio;
    public final FilterGraph effects;

    public TranscodeRequest(MediaItemBuilder builder) {
        this.mediaItem = builder.mediaItem;
        this.removeAudio = builder.removeAudio;
        this.effects = builder.effects;
    }
}
