/*
 * An encoder whose static initializer builds one descriptor for FieldProperty, field number 1, with
 * DefaultOptions.DEFAULT. encode always ends by throwing.
 */
package unnamed;

public final class SingleFieldEncoder implements Encoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    public SingleFieldEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Encoders.build(Encoders.withProperty(FieldProperty.class, new FieldPropertyImpl(1, DefaultOptions.DEFAULT)));
    }
}
