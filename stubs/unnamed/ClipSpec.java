/*
 * Stand-in for media3's MediaItem.ClippingProperties: the clip of an item, in microseconds.
 */
package unnamed;

public final class ClipSpec {
    public final long startPositionUs;
    public final long endPositionUs;

    public ClipSpec(ClipBounds builder) {
        this.startPositionUs = builder.startPosition;
        this.endPositionUs = builder.endPosition;
    }
}
