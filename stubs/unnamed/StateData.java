/*
 * Stands in for androidx.lifecycle's LiveData as CameraX hands it out (camera state, zoom state):
 * the newest value, and the observers told of each new one on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class StateData {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ValueObserver> observers = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public StateData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Keeps the observer until removeObserver; it hears the current value first, if any. */
    public void observeForever(ValueObserver observer) {
        observers.addIfAbsent(observer);
        Object current = value;
        if (current != null) {
            main.post(() -> {
                if (observers.contains(observer)) {
                    observer.forward(current);
                }
            });
        }
    }

    public void removeObserver(ValueObserver observer) {
        observers.remove(observer);
    }

    /** Sets the value from any thread; the observers hear it on the main thread. */
    public void postValue(Object newValue) {
        value = newValue;
        main.post(() -> {
            for (ValueObserver observer : observers) {
                observer.forward(newValue);
            }
        });
    }
}
