/*
 * Stand-in for Kotlin's kotlin.jvm.internal.markers.KMappedMarker: marks a collection that Kotlin
 * maps to a read-only type.
 */
package unnamed;

public interface MappedMarker {
}
