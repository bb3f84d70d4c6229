/*
 * Holds label, holder and result for CoroutineClient.invokeSuspend. Its own invokeSuspend stores
 * the resumed value, sets the sign bit of label, and re-enters that call with this object.
 */
package unnamed;

public final class InvokeSuspendContinuation extends BaseContinuation {
    public int label;
    public Holder holder;
    public Object result;

    public InvokeSuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = Integer.MIN_VALUE | this.label;
        return CoroutineClient.invokeSuspend(0L, null, this);
    }
}
