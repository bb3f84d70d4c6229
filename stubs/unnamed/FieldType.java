/*
 * FieldProperty (Firebase's Protobuf property) under another name.
 */
package unnamed;

public interface FieldType extends FieldProperty {
}
