/*
 * Stands in for a shrunk library holder whose u field the code sets.
 */
package unnamed;

public class ValueSlot {
    public StoredCallbackValue u;
}
