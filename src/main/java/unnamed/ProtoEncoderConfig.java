/*
 * Singleton Encoder whose static initializer runs once, when the class is first used. It builds
 * four descriptors, each tagging ProtoAnnotation with a ProtoTag numbered 1 to 4 and default
 * options. Each descriptor is passed to Encoders.describe, and none of them is kept in a field.
 * Callers share INSTANCE rather than creating their own.
 */
package unnamed;

public final class ProtoEncoderConfig implements Encoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        Class<ProtoAnnotation> messageClass = ProtoAnnotation.class;
        Encoders.describe(Encoders.annotate(messageClass, new ProtoTag(1, DefaultOptions.DEFAULT)));
        Class<ProtoAnnotation> messageClass2 = ProtoAnnotation.class;
        Encoders.describe(Encoders.annotate(messageClass2, new ProtoTag(2, DefaultOptions.DEFAULT)));
        Class<ProtoAnnotation> messageClass3 = ProtoAnnotation.class;
        Encoders.describe(Encoders.annotate(messageClass3, new ProtoTag(3, DefaultOptions.DEFAULT)));
        Class<ProtoAnnotation> messageClass4 = ProtoAnnotation.class;
        Encoders.describe(Encoders.annotate(messageClass4, new ProtoTag(4, DefaultOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
