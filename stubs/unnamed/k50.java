/*
 * Stands in for Glide's ByteArrayLoader.Converter (shrunk to k50): turns loaded bytes into the
 * data class that a() names.
 */
package unnamed;

public interface k50 {
    Object u(byte[] bytes);

    Class a();
}
