/*
 * Stands in for Glide's ByteArrayLoader.Converter: turns loaded bytes into the data class that
 * getDataClass() names.
 */
package unnamed;

public interface Converter {
    Object convert(byte[] bytes);

    Class getDataClass();
}
