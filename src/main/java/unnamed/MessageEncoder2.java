/*
 * One shared encoder whose class loading describes one field, tag 1, with the default int
 * encoding. The first commit held it as a second MessageEncoder (MessageEncoder.2.java).
 */
package unnamed;

public final class MessageEncoder2 implements Encoder {
    public static final MessageEncoder2 INSTANCE = new MessageEncoder2();

    static {
        Class<FieldProperty> cls = FieldProperty.class;
        DefaultOptions mode = DefaultOptions.DEFAULT;
        FieldPropertyImpl annotation = new FieldPropertyImpl(1, mode);
        Encoders.build(Encoders.withProperty(cls, annotation));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
