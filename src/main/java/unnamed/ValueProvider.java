/*
 * Declares one accessor that yields a value of any type.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
}
