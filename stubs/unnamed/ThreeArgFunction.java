/*
 * Stand-in for Kotlin's kotlin.jvm.functions.Function3: a function of 3 argument(s).
 */
package unnamed;

public interface ThreeArgFunction extends FunctionMarker {
    Object invoke(Object p1, Object p2, Object p3);
}
