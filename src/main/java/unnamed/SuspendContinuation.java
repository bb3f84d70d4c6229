/*
 * Resumes a suspended call of its owner: invokeSuspend stores the result in value, sets the sign
 * bit of flags and re-enters ContinuationOwner.execute with this object.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation extends BaseContinuation {

    public final ContinuationOwner owner;
    public Holder frame;

    public boolean started;

    public Object pendingResult;

    public Object lastValue;
    public Serializable savedState;
    public int flags;
    public int label;

    public Object value;


    public SuspendContinuation(ContinuationOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets only bit 31, so flags turns negative while its lower bits keep their values.
        this.flags |= Integer.MIN_VALUE;

        return ContinuationOwner.execute(owner, false, this);
    }
}
