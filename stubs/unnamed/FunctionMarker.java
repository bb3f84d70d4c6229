/*
 * Stand-in for Kotlin's kotlin.Function: the marker that every Kotlin function type carries.
 */
package unnamed;

public interface FunctionMarker {
}
