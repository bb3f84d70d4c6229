/*
 * Stand-in for media3's MediaItem.ClippingConfiguration: the bounds fixed from a builder; build()
 * hands back a builder holding the same bounds (buildUpon).
 */
package unnamed;

public final class ClipBoundsCopy {
    public final long startPosition;
    public final long endPosition;

    public ClipBoundsCopy(ClipBounds builder) {
        this.startPosition = builder.startPosition;
        this.endPosition = builder.endPosition;
    }

    public ClipBounds build() {
        ClipBounds copy = new ClipBounds();
        copy.startPosition = startPosition;
        copy.endPosition = endPosition;
        return copy;
    }
}
