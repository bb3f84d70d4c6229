/*
 * Stands in for Kotlin's kotlin.jvm.internal.markers.KMutableIterator (shrunk to oh1): marks an
 * iterator that Kotlin maps to a mutable one.
 */
package unnamed;

public interface oh1 extends MappedMarker {
}
