/*
 * Registers three FieldPropertyImpl encoders for FieldProperty, numbered 1 to 3 with
 * DefaultOptions.DEFAULT, once when the class initializes, and exposes one shared INSTANCE.
 */
package unnamed;

public final class EncoderRegistration implements Encoder {
    public static final EncoderRegistration INSTANCE = new EncoderRegistration();

    static {
        Encoders.registerEncoder(
                Encoders.createRegistration(
                        FieldProperty.class,
                        new FieldPropertyImpl(1, DefaultOptions.DEFAULT)
                )
        );
        Encoders.registerEncoder(
                Encoders.createRegistration(
                        FieldProperty.class,
                        new FieldPropertyImpl(2, DefaultOptions.DEFAULT)
                )
        );
        Encoders.registerEncoder(
                Encoders.createRegistration(
                        FieldProperty.class,
                        new FieldPropertyImpl(3, DefaultOptions.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object writer) {
        // encode never completes normally: a null value throws NullPointerException through throw
        // null, and any other value throws ClassCastException.
        if (value == null) {
            EncoderContext ctx = (EncoderContext) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
