/*
 * Stands in for a shrunk library value type (zr0) that the code only passes along.
 */
package unnamed;

public class zr0 {
}
