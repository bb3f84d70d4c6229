/*
 * Stands in for the library object that DeferredTask2 brings up to date: update refreshes it, and
 * forceUpdate asks that refresh to happen even when nothing seems to have changed.
 */
package unnamed;

public abstract class UpdateController {
    public boolean forceUpdate;

    public abstract void update();
}
