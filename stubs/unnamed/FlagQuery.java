/*
 * Stands in for a shrunk library interface with one yes-or-no question, g.
 */
package unnamed;

public interface FlagQuery {
    boolean g();
}
