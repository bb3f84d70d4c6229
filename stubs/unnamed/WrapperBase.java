/*
 * Stands in for the library base of a wrapper around a WrappedSource: it keeps the wrapped task.
 */
package unnamed;

public abstract class WrapperBase {
    public final WrappedSource task;

    public WrapperBase(WrappedSource task) {
        this.task = task;
    }
}
