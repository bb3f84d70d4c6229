/*
 * Stand-in for media3's MediaItem: one item of a playlist.
 */
package unnamed;

public final class MediaEntry {
}
