/*
 * Holds one shared encoder instance; class initialisation creates INSTANCE and then registers four
 * default-mode field descriptors with Encoders. The registrations happen once per class load,
 * before INSTANCE is reachable from other code.
 */
package unnamed;

public final class QuadEncoder implements Encoder {
    public static final QuadEncoder INSTANCE = new QuadEncoder();

    // Field descriptors with tags 1 to 4.
    static {
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(1, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(2, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(3, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(4, DefaultOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // No value type is handled here; every call fails.
        if (value == null) {
            // The cast precedes the throw, so a context that is not a ValueEncoderContext fails
            // with ClassCastException at this line.
            ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
