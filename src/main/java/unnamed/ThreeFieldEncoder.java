/*
 * Supplies one shared encoder whose class initialization registers three numbered field tags with
 * the registry.
 */
package unnamed;

public final class ThreeFieldEncoder implements Encoder {
    /**
     * Shared instance, so callers need not construct their own.
     */
    public static final ThreeFieldEncoder instance = new ThreeFieldEncoder();

    public ThreeFieldEncoder() {}

    static {
        // Runs once when the class loads and registers field tags 1, 2 and 3, each with the
        // default tag encoding.
        Class tagClass = FieldTag.class;
        DefaultOptions encoding = TagEncoding.DEFAULT;
        Registry.register(Registry.annotate(tagClass, new FieldTagValue(1, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(2, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(3, encoding)));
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
