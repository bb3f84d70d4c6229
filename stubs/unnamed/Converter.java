/*
 * Stands in for Glide's ByteArrayLoader.Converter: turns loaded bytes into the
 * data class that a() names.
 */
package unnamed;

public interface Converter {
    Object u(byte[] bytes);

    Class a();
}
