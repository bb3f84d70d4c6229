/*
 * An encoder whose static initializer builds descriptors for FieldProperty with field numbers 1 and 2, using
 * DefaultOptions.DEFAULT. encode never returns normally.
 */
package unnamed;

public final class MultiFieldEncoder implements Encoder {
    public static final MultiFieldEncoder INSTANCE = new MultiFieldEncoder();

    public MultiFieldEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Encoders.build(Encoders.withProperty(FieldProperty.class, new FieldPropertyImpl(1, DefaultOptions.DEFAULT)));
        Encoders.build(Encoders.withProperty(FieldProperty.class, new FieldPropertyImpl(2, DefaultOptions.DEFAULT)));
    }
}
