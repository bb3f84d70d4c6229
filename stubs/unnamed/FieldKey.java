/*
 * Stands in for Firebase encoders' FieldDescriptor: the key of an encoded field.
 */
package unnamed;

public final class FieldKey {
    public final String name;

    public FieldKey(String name) {
        this.name = name;
    }
}
