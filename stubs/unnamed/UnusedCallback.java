/*
 * Stands in for a shrunk library interface; the first commit calls none of its members.
 */
package unnamed;

public interface UnusedCallback {
}
