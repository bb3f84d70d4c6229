/*
 * FieldList (protobuf's Internal.ProtobufList) under a shrunk name.
 */
package unnamed;

public interface qy3 extends FieldList {
}
