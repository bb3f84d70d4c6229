/*
 * Stands in for a shrunk library interface (k51) that maps one time value to another.
 */
package unnamed;

public interface k51 {
    long e(long value);
}
