/*
 * Stands in for a shrunk library class: callbackCount counts the callbacks taken under lock, and
 * addCallback keeps each one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CountingCallbackList {
    public final Object lock = new Object();
    public int callbackCount;
    public final List<RegisteredCallback> callbacks = new ArrayList<>();

    public void addCallback(RegisteredCallback callback) {
        synchronized (lock) {
            callbacks.add(callback);
        }
    }
}
