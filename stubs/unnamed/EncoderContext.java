/*
 * Stands in for com.google.firebase.encoders.ObjectEncoderContext, the sink that an Encoder writes
 * a value's fields to. The copies only cast to it, under this name and as ValueEncoderContext,
 * ObjectWriter and EncodingContext.
 */
package unnamed;

public interface EncoderContext {
}
