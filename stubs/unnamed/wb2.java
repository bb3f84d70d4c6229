/*
 * Stands in for a shrunk library interface (wb2); the first commit calls none of its members.
 */
package unnamed;

public interface wb2 {
}
