/*
 * A singleton encoder whose class loading registers two field tags for TaggedField, numbered 1 and
 * 2.
 */
package unnamed;

public final class ModelEncoder implements Encoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        // Both registrations use DefaultOptions.DEFAULT and differ only in their tag number.
        Encoders.register(Encoders.createRegistration(TaggedField.class,
                new FieldTag(1, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.createRegistration(TaggedField.class,
                new FieldTag(2, DefaultOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ValueEncoderContext encoderContext = (ValueEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
