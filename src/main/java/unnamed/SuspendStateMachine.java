/*
 * Continuation frame for StepOwner.proceed, holding the resumed result and a label.
 */
package unnamed;

public final class SuspendStateMachine extends BaseContinuation {
    public Object result;
    public int label;
    public final StepOwner owner;

    public SuspendStateMachine(StepOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits, then re-enters proceed with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.proceed(null, this);
    }
}
