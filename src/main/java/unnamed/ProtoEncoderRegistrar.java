/*
 * Exposes one shared encoder instance. When the class loads, it builds two field descriptors
 * carrying ProtoTag properties with tags 1 and 2 and default int encoding.
 */
package unnamed;

public final class ProtoEncoderRegistrar implements Encoder {
    public static final ProtoEncoderRegistrar INSTANCE = new ProtoEncoderRegistrar();

    static {
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoTag.class, new ProtoTagImpl(1, IntEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoTag.class, new ProtoTagImpl(2, IntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object value, Object ctx) {
        if (value == null) {
            ValueEncoderContext valueEncoderContext = (ValueEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
