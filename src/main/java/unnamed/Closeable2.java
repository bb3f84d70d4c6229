/*
 * Something that is closed once its work is done, without a checked exception.
 */
package unnamed;

public interface Closeable2 {
    void close();
}
