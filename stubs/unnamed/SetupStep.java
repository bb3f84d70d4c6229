/*
 * Stands in for a library set-up step, run with the set-up's context and arguments.
 */
package unnamed;

public interface SetupStep {
    void configure(SetupContext context, SetupArgs args);
}
