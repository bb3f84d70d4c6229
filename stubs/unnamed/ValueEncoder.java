/*
 * Encoder (Firebase's ObjectEncoder) under another name.
 */
package unnamed;

public interface ValueEncoder extends Encoder {
}
