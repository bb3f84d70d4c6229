/*
 * Runnable that updates its target when run; mode 0 calls update as is, and any other mode first
 * sets forceUpdate.
 */
package unnamed;

public final class DeferredTask2 implements Runnable {

    public final int mode;

    public final UpdateController target;

    public DeferredTask2(UpdateController target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void run() {
        int mode1 = this.mode;
        UpdateController target1 = this.target;
        switch (mode1) {
            case 0:
                target1.update();
                return;
            // Every nonzero mode, negatives included, lands here; forceUpdate is set before
            // update() so that call already sees it.
            default:
                target1.forceUpdate = true;
                target1.update();
                return;
        }
    }
}
