/*
 * Stands in for a shrunk library value type (ug) that the code only stores.
 */
package unnamed;

public class ug {
}
