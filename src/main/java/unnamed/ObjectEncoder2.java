/*
 * Singleton encoder for Message. Its static block passes builders for three FieldConfig entries,
 * numbered 1 to 3 in Mode.DEFAULT, to Registry.register, and encode never returns normally.
 */
package unnamed;

public final class ObjectEncoder2 implements Encoder {
    public static final ObjectEncoder2 INSTANCE;

    static {
        ObjectEncoder2 encoder = new ObjectEncoder2();
        INSTANCE = encoder;

        Class<Message> messageClass = Message.class;

        Registry.register(Registry.builderFor(messageClass, new FieldConfig(1, Mode.DEFAULT)));

        Registry.register(Registry.builderFor(messageClass, new FieldConfig(2, Mode.DEFAULT)));

        Registry.register(Registry.builderFor(messageClass, new FieldConfig(3, Mode.DEFAULT)));
    }

    // The encoded type is never instantiated, so any non-null value fails the cast.
    @Override
    public final void encode(Object object, Object obj2) {
        if (object == null) {
            ObjectWriter objectWriter = (ObjectWriter) obj2;
            // throw null raises a NullPointerException, so a null object fails as well, after obj2
            // has been cast to ObjectWriter.
            throw null;
        }
        throw new ClassCastException();
    }
}
