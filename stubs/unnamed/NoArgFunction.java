/*
 * Stand-in for Kotlin's kotlin.jvm.functions.Function0: a function of 0 argument(s).
 */
package unnamed;

public interface NoArgFunction extends FunctionMarker {
    Object invoke();
}
