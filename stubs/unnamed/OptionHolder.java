/*
 * Stand-in for an outside library's mutable holder of one option value.
 */
package unnamed;

public final class OptionHolder {
    public Object value;
}
