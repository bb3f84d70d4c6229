/*
 * Holds one shared encoder instance; class initialisation creates INSTANCE and then registers five
 * default-mode field descriptors with Encoders, skipping tag 3. The registrations run once per
 * class load, before any caller can reach INSTANCE through the class.
 */
package unnamed;

public final class QuintEncoder implements Encoder {
    public static final QuintEncoder INSTANCE = new QuintEncoder();

    // Field descriptors with tags 1, 2, 4, 5 and 6.
    static {
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(1, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(2, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(4, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(5, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.property(FieldType.class, new FieldRegistration(6, DefaultOptions.DEFAULT)));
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
