/*
 * Stands in for com.google.firebase.encoders.proto.Protobuf.IntEncoding, how a field writes its
 * ints. TagEncoding, NumberEncoding, IntEncoding, Encoding and Mode give its DEFAULT under
 * their names.
 */
package unnamed;

public enum DefaultOptions {
    DEFAULT
}
