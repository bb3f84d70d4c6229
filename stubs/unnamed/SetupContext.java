/*
 * Stands in for the context a library set-up step runs in.
 */
package unnamed;

public interface SetupContext {
}
