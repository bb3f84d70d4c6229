/*
 * Holds one shared encoder instance; the class initialiser first creates INSTANCE and then
 * registers two default-mode field descriptors with Encoders, once per class load.
 */
package unnamed;

public final class SmallEncoder implements Encoder {
    public static final SmallEncoder INSTANCE = new SmallEncoder();

    // Field descriptors with tags 1 and 2.
    static {
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(1, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(2, DefaultOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // No value type is handled here; every call fails.
        if (value == null) {
            // The cast comes before the throw, so a context that is not a ValueEncoderContext
            // fails with ClassCastException here.
            ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
