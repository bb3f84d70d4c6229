/*
 * Stands in for a shrunk library interface (qj) with one yes-or-no question, g.
 */
package unnamed;

public interface qj {
    boolean g();
}
