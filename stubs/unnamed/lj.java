/*
 * Stands in for a shrunk library interface (lj); the first commit calls none of its members.
 */
package unnamed;

public interface lj {
}
