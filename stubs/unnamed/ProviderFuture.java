/*
 * Stands in for the future of CameraX's camera provider (ProcessCameraProvider.getInstance);
 * MethodCallTask kind 9 reads it once it is done.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ProviderFuture extends Future<Object> {
    /** Runs listener on executor once the future is done (ListenableFuture.addListener). */
    void addListener(Runnable listener, Executor executor);
}
