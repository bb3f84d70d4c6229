/*
 * Stands in for a shrunk library codec type (p70) handed to cn0; none of its members is called.
 */
package unnamed;

public interface p70 {
}
