/*
 * Stands in for a shrunk listener that takes a ForwardedValue value.
 */
package unnamed;

public interface ForwardedValueListener {
    void a(ForwardedValue value);
}
