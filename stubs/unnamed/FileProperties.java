/*
 * Stand-in for media3's MediaMetadata; DEFAULT is the empty one.
 */
package unnamed;

public final class FileProperties {
    public static final FileProperties DEFAULT = new FileProperties();

    private FileProperties() {
    }
}
