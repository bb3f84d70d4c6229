/*
 * Stands in for a shrunk library value type that the code only stores.
 */
package unnamed;

public class StoredCallbackValue {
}
