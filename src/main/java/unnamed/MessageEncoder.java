/*
 * When the class loads, a static block registers three field tags for EncodedType, numbered 1, 2
 * and 3, all with the default number encoding; INSTANCE is the one shared encoder.
 */
package unnamed;

public final class MessageEncoder implements ValueEncoder {

    /**
     * Singleton instance of this encoder.
     */
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    static {
        Registry.register(Registry.forType(EncodedType.class, new FieldTag(1, NumberEncoding.DEFAULT)));
        Registry.register(Registry.forType(EncodedType.class, new FieldTag(2, NumberEncoding.DEFAULT)));
        Registry.register(Registry.forType(EncodedType.class, new FieldTag(3, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
