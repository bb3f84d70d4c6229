/*
 * Resumes a suspended call: it stores the value it is resumed with and flags itself as resumed. It
 * then hands itself back to ContinuationOwner.execute for the owner, so the owner's code continues
 * from the saved state.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public Object savedValue;
    public ContinuationOwner delegate;
    public SavedState savedState;
    public Object result;
    public int suspendState;
    public final ContinuationOwner owner;

    public ResumeContinuation(ContinuationOwner owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object context) {
        this.result = context;
        // Setting only the sign bit keeps the lower state bits unchanged.
        this.suspendState |= Integer.MIN_VALUE;
        return ContinuationOwner.execute(this.owner, null, this);
    }
}
