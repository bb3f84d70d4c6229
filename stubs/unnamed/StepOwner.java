/*
 * Stands in for the owner of a suspending step whose frame is SuspendStateMachine: proceed runs
 * the step, or continues it from the frame's label when the frame is resumed.
 */
package unnamed;

public interface StepOwner {
    Object proceed(Object argument, SuspendStateMachine frame);
}
