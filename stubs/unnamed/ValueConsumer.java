/*
 * Stands in for a shrunk Consumer interface.
 */
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
