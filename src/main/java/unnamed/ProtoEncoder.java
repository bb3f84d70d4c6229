/*
 * Singleton encoder for EncodedType. Its static block passes two FieldTag entries, 1 and 2 in
 * DefaultOptions.DEFAULT, through protoBuilderFor to Registry.register, and encode throws on every
 * input.
 */
package unnamed;

public final class ProtoEncoder implements Encoder {
    public static final ProtoEncoder INSTANCE;

    static {
        ProtoEncoder encoder = new ProtoEncoder();
        INSTANCE = encoder;
        Registry.register(Registry.protoBuilderFor(EncodedType.class, new FieldTag(1, DefaultOptions.DEFAULT)));
        Registry.register(Registry.protoBuilderFor(EncodedType.class, new FieldTag(2, DefaultOptions.DEFAULT)));
    }

    // The encoded type is never instantiated, so any non-null value fails the cast.
    @Override
    public final void encode(Object object, Object obj) {
        if (object == null) {
            ObjectWriter encoder = (ObjectWriter) obj;
            // throw null raises a NullPointerException, so a null object fails too.
            throw null;
        }
        throw new ClassCastException();
    }
}
