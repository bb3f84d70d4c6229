/*
 * Stands in for a shrunk library value type that the code only passes along.
 */
package unnamed;

public class ForwardedValue {
}
