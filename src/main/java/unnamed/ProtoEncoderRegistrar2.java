/*
 * Registers three ProtoField configurations, numbered 1 to 3 with default options, once when the
 * class first loads, and exposes one shared INSTANCE.
 */
package unnamed;

public final class ProtoEncoderRegistrar2 implements Encoder {
    public static final ProtoEncoderRegistrar2 INSTANCE = new ProtoEncoderRegistrar2();

    static {
        Encoders.register(Encoders.configure(ProtoField.class, new ProtoFieldImpl(1, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.configure(ProtoField.class, new ProtoFieldImpl(2, DefaultOptions.DEFAULT)));
        Encoders.register(Encoders.configure(ProtoField.class, new ProtoFieldImpl(3, DefaultOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object t, Object encoderContext) {
        if (t == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
