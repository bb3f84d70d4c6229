/*
 * Stand-in for CameraX's video encoder (EncoderImpl): released once no recording needs it; its
 * state, its callbacks, and the listener that hears its errors on listenerExecutor.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class VideoEncoder {
    public boolean released;
    public final String tag = "VideoEncoder";
    /** Guards listener and listenerExecutor. */
    public final Object lock = new Object();
    public EncoderState state = EncoderState.CONFIGURED;
    public CodecListener listener;
    public Executor listenerExecutor;
    public final Set callbacks = new LinkedHashSet();
    public final Set stateListeners = new LinkedHashSet();

    public void release() {
        released = true;
    }

    /** Moves to ERROR and tells the listener, on its executor, what failed. */
    public void reportError(String message, int errorType, Throwable cause) {
        CodecListener target;
        Executor executor;
        synchronized (lock) {
            state = EncoderState.ERROR;
            target = listener;
            executor = listenerExecutor;
        }
        if (target != null && executor != null) {
            EncoderFailure failure = new EncoderFailure(errorType, message, cause);
            executor.execute(() -> target.onEncoderEvent(failure));
        }
    }
}
