/*
 * Stands in for com.google.firebase.encoders.ObjectEncoder: writes one value's fields to an
 * encoder context. The copies implement it under this name and as ValueEncoder.
 */
package unnamed;

public interface Encoder {
    void encode(Object value, Object context);
}
