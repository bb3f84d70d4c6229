/*
 * Stand-in for Kotlin's kotlin.jvm.internal.FunctionBase: a function that reports its arity.
 */
package unnamed;

public interface ArityFunction extends FunctionMarker {
    int getArity();
}
