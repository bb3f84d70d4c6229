/*
 * Stands in for androidx.datastore.core.DataStoreImpl as far as the first commit uses it: its
 * storage (H), the connection to it that DataStoreFactory kind 1 opens on first use (p0), and its
 * suspending read. The read's own work is not in the first commit, which only resumes it: execute
 * finishes a resumed frame (ResumeContinuation or SuspendContinuation) with the value it was
 * resumed with, or throws the failure it carries.
 */
package unnamed;

public class ContinuationOwner {
    public final FileStorage H;
    public final LazyValue p0;

    public ContinuationOwner(FileStorage storage) {
        this.H = storage;
        this.p0 = new LazyValue(new DataStoreFactory(this, 1));
    }

    public static Object execute(ContinuationOwner owner, Object argument, BaseContinuation frame) {
        Object resumed;
        if (frame instanceof ResumeContinuation && ((ResumeContinuation) frame).suspendState < 0) {
            ResumeContinuation resume = (ResumeContinuation) frame;
            resume.suspendState &= Integer.MAX_VALUE;
            resumed = resume.result;
        } else if (frame instanceof SuspendContinuation && ((SuspendContinuation) frame).flags < 0) {
            SuspendContinuation suspend = (SuspendContinuation) frame;
            suspend.flags &= Integer.MAX_VALUE;
            resumed = suspend.value;
        } else {
            throw new IllegalStateException("call was not suspended");
        }
        return BaseContinuation.throwOnFailure(resumed);
    }
}
