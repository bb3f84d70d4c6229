/*
 * Encoder (Firebase's ObjectEncoder) under its shrunk name.
 */
package unnamed;

public interface xz1 extends Encoder {
}
