/*
 * Stands in for a shrunk callback type (qd1) that the code only hands on.
 */
package unnamed;

public interface qd1 {
}
