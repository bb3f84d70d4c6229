/*
 * Stands in for kotlin.jvm.functions.Function1: a function of one argument.
 */
package unnamed;

public interface ResultFunction extends FunctionHandle {
    Object onResult(Object argument);
}
