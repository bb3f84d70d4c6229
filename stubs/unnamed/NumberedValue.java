/*
 * Stands in for com.google.firebase.encoders.proto.ProtoEnum: an enum value with the number that
 * protobuf writes for it.
 */
package unnamed;

public interface NumberedValue {
    int getNumber();
}
