/*
 * Stands in for a shrunk listener that takes a ForwardedValue value.
 */
package unnamed;

public interface ForwardedValueListener {
    void onValue(ForwardedValue value);
}
