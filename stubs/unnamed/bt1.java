/*
 * Stands in for a shrunk library class (bt1): M counts the callbacks taken under the lock H, and
 * d keeps each one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class bt1 {
    public final Object H = new Object();
    public int M;
    public final List<qd1> callbacks = new ArrayList<>();

    public void d(qd1 callback) {
        synchronized (H) {
            callbacks.add(callback);
        }
    }
}
