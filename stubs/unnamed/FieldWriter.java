/*
 * Stands in for Firebase encoders' ObjectEncoderContext as the protobuf map-entry writer gets it.
 */
package unnamed;

public interface FieldWriter {
}
