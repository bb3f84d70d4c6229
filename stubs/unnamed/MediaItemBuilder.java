/*
 * Stand-in for media3's EditedMediaItem.Builder: the item to export, whether to leave its audio
 * out, and its effects.
 */
package unnamed;

public final class MediaItemBuilder {
    public final MediaEntry mediaItem;
    public boolean removeAudio;
    public FilterGraph effects = new FilterGraph(Effects.EMPTY, Effects.EMPTY);

    public MediaItemBuilder(MediaEntry mediaItem) {
        this.mediaItem = mediaItem;
    }
}
