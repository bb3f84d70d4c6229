/*
 * Stands in for a shrunk callback type that the code only hands on.
 */
package unnamed;

public interface RegisteredCallback {
}
