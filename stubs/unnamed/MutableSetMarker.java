/*
 * Stands in for Kotlin's kotlin.jvm.internal.markers.KMutableSet: marks a set that Kotlin maps to
 * a mutable one.
 */
package unnamed;

public interface MutableSetMarker extends MappedMarker {
}
