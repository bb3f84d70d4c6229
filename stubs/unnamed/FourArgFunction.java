/*
 * Stand-in for Kotlin's kotlin.jvm.functions.Function4: a function of 4 argument(s).
 */
package unnamed;

public interface FourArgFunction extends FunctionMarker {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
