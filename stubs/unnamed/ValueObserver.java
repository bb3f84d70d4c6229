/*
 * Stands in for androidx.lifecycle.Observer: told of each new value.
 */
package unnamed;

public interface ValueObserver {
    void forward(Object value);
}
