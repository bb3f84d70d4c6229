/*
 * Stands in for a shrunk library interface that maps one time value to another.
 */
package unnamed;

public interface TimeMapper {
    long e(long value);
}
