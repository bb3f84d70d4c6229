/*
 * Stand-in for androidx.core.util.Consumer: takes one value.
 */
package unnamed;

public interface ResultConsumer {
    void accept(Object value);
}
