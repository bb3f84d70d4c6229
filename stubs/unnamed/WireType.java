/*
 * Stands in for the protobuf wire types that the Firebase encoders name.
 */
package unnamed;

public enum WireType {
    DOUBLE
}
