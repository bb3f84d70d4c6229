/*
 * EncoderContext (Firebase's ObjectEncoderContext) under its shrunk name.
 */
package unnamed;

public interface yz1 extends EncoderContext {
}
