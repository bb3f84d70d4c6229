/*
 * The result mapping that MediaGalleryPlugin.runOnExecutor$default uses when the caller gives none
 * (variant 17): the task's value is answered as it is.
 */
package unnamed;

public final class DefaultErrorCallback implements ResultFunction {
    public final int kind;

    public DefaultErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object onResult(Object argument) {
        return argument;
    }
}
