/*
 * Stand-in for Kotlin's kotlin.jvm.functions.Function1: a function of 1 argument(s).
 */
package unnamed;

public interface OneArgFunction extends FunctionMarker {
    Object invoke(Object p1);
}
