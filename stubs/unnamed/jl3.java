/*
 * Stands in for the mobile scanner's "no camera" exception (shrunk to jl3).
 */
package unnamed;

public class jl3 extends Exception {
}
