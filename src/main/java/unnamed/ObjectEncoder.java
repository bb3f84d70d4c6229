package unnamed;

public final class ObjectEncoder implements Encoder {
    public static final ObjectEncoder INSTANCE = new ObjectEncoder();
    static {
        ProtoFieldSpec encoder = new ProtoFieldSpec(1, DefaultOptions.DEFAULT);
        Encoders.build(Encoders.register(ProtoFieldType.class, encoder));
    }

    // Always fails: a null value is rejected after the context cast, any other value is of the wrong type.
    @Override
    public final void encode(Object value, Object c){
        if (value == null) {
            ValueEncoderContext context = (ValueEncoderContext) c;
            throw null;
        }
        throw new ClassCastException();
    }
}
