/*
 * Stands in for a Firebase qualifier annotation that names one of its executors.
 */
package unnamed;

public @interface DefaultExecutorQualifier {
}
