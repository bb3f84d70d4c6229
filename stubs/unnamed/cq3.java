/*
 * FieldProperty (Firebase's Protobuf property) under its shrunk name.
 */
package unnamed;

public interface cq3 extends FieldProperty {
}
