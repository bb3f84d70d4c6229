/*
 * Stand-in for media3's MediaItem.LiveConfiguration.Builder; a file export has no live settings,
 * so it holds none.
 */
package unnamed;

public final class EntryOptionsBuilder {
}
