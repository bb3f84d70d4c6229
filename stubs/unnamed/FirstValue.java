/*
 * Stands in for the first library value that a PairHolder holds.
 */
package unnamed;

public interface FirstValue {
}
