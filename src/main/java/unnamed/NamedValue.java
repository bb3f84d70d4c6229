/*
 * Base for string-backed values whose text form is exactly the wrapped string.
 */
package unnamed;

public abstract class NamedValue {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
