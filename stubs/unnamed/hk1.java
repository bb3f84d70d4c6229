/*
 * Stands in for a Firebase qualifier annotation (shrunk to hk1) that names one of its executors.
 */
package unnamed;

public @interface hk1 {
}
