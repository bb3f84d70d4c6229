/*
 * Stands in for kotlin.Function: what every Kotlin function type is.
 */
package unnamed;

public interface FunctionHandle {
}
