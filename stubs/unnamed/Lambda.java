/*
 * Stands in for kotlin.jvm.internal.Lambda: the base of a compiled lambda, which knows how many
 * arguments it takes.
 */
package unnamed;

public abstract class Lambda {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }
}
