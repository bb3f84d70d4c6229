/*
 * Stand-in for media3's MediaItem.LiveConfiguration, made from its builder.
 */
package unnamed;

public final class EntryOptions {
    public EntryOptions(EntryOptionsBuilder builder) {
    }
}
