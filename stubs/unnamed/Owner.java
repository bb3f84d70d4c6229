/*
 * Stands in for the library object whose slot an IndexedHolder tracks.
 */
package unnamed;

public interface Owner {
}
