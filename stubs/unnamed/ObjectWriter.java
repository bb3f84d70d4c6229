/*
 * EncoderContext (Firebase's ObjectEncoderContext) under another name.
 */
package unnamed;

public interface ObjectWriter extends EncoderContext {
}
