/*
 * FieldList (protobuf's Internal.ProtobufList) under a shrunk name.
 */
package unnamed;

public interface ty3 extends FieldList {
}
