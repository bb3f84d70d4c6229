/*
 * Stands in for a shrunk library class: M counts the callbacks taken under the lock H, and
 * d keeps each one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CountingCallbackList {
    public final Object H = new Object();
    public int M;
    public final List<RegisteredCallback> callbacks = new ArrayList<>();

    public void d(RegisteredCallback callback) {
        synchronized (H) {
            callbacks.add(callback);
        }
    }
}
