/*
 * Stands in for a Firebase qualifier annotation (shrunk to aa3) that names one of its executors.
 */
package unnamed;

public @interface aa3 {
}
