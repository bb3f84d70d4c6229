/*
 * Stands in for a shrunk library holder whose value field the code sets.
 */
package unnamed;

public class ValueSlot {
    public StoredCallbackValue value;
}
