/*
 * EncoderContext (Firebase's ObjectEncoderContext) under another name.
 */
package unnamed;

public interface ValueEncoderContext extends EncoderContext {
}
