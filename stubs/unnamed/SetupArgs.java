/*
 * Stands in for the arguments a library set-up step is given.
 */
package unnamed;

public interface SetupArgs {
}
