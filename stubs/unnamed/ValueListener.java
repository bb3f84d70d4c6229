/*
 * Stands in for a shrunk listener interface whose onValue receives a value.
 */
package unnamed;

public interface ValueListener {
    void onValue(Object value);
}
