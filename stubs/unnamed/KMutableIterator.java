/*
 * Stands in for Kotlin's kotlin.jvm.internal.markers.KMutableIterator: marks an
 * iterator that Kotlin maps to a mutable one.
 */
package unnamed;

public interface KMutableIterator extends MappedMarker {
}
