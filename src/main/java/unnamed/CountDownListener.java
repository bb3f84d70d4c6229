/*
 * When a LatchedResult arrives, counts down its waiter's latch once, releasing threads waiting on
 * it; the owner's u field and the result must be non-null.
 */
package unnamed;

public final class CountDownListener implements ResultListener {
    public final ListenerOwner owner;

    public CountDownListener(ListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        LatchedResult result = (LatchedResult) obj;
        this.owner.u.getClass();
        result.getClass();
        result.waiter.latch.countDown();
    }

    public CountDownListener(ListenerOwner owner, ListenerDependency dependency) {
        this.owner = owner;
    }
}
