/*
 * Stand-in for Kotlin's kotlin.jvm.functions.Function2: a function of 2 argument(s).
 */
package unnamed;

public interface TwoArgFunction extends FunctionMarker {
    Object invoke(Object p1, Object p2);
}
