/*
 * Stands in for kotlin.jvm.functions.Function0: a function of no argument.
 */
package unnamed;

public interface Callback {
    Object call();
}
