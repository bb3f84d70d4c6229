/*
 * Stand-in for the value type of an outside library's flat key/value builder
 * (ComponentProvider.putEntry).
 */
package unnamed;

public interface EntryValue {
}
