/*
 * Stands in for the second library value that a PairHolder holds.
 */
package unnamed;

public interface SecondValue {
}
