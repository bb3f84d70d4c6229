/*
 * Holds label, holder and result for CoroutineClient.invokeSuspend. k stores the resumed value,
 * sets the sign bit of label, and re-enters invokeSuspend with this object.
 */
package unnamed;

public final class InvokeSuspendContinuation extends z40 {
    public int label;
    public Holder holder;
    public Object result;

    public InvokeSuspendContinuation(x40 completion) {
        super(completion);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label = Integer.MIN_VALUE | this.label;
        return CoroutineClient.invokeSuspend(0L, null, this);
    }
}
