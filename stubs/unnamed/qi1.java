/*
 * Stands in for kotlin.jvm.internal.Lambda: the base of a compiled lambda, which knows how many
 * arguments it takes.
 */
package unnamed;

public abstract class qi1 {
    public final int arity;

    public qi1(int arity) {
        this.arity = arity;
    }
}
