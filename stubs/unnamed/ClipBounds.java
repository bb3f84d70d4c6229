/*
 * Stand-in for media3's MediaItem.ClippingConfiguration.Builder: the part of a source to keep, in
 * microseconds; endPosition Long.MIN_VALUE (C.TIME_END_OF_SOURCE) keeps it to its end.
 */
package unnamed;

public final class ClipBounds {
    public long startPosition;
    public long endPosition = Long.MIN_VALUE;
}
