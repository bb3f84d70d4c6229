/*
 * The result mapping that MediaGalleryPlugin.runOnExecutor$default uses when the caller gives none
 * (variant 17): the task's value is answered as it is, except that a task done for its effect
 * (Unit) is answered with true, as respond answers its actions.
 */
package unnamed;

public final class DefaultErrorCallback implements ResultFunction {
    public final int kind;

    public DefaultErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object onResult(Object argument) {
        return argument == Unit.INSTANCE ? Boolean.TRUE : argument;
    }
}
