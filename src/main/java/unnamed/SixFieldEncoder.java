/*
 * Supplies one shared encoder whose class initialization registers six numbered field tags with
 * the registry. It follows the same pattern as the three-field encoder and differs only in how
 * many tags it registers.
 */
package unnamed;

public final class SixFieldEncoder implements Encoder {
    public static final SixFieldEncoder instance = new SixFieldEncoder();

    public SixFieldEncoder() {}

    static {
        // Runs once when the class loads and registers field tags 1 through 6 in order, all with
        // the default tag encoding and one registry call per tag.
        Class tagClass = FieldTag.class;
        DefaultOptions encoding = TagEncoding.DEFAULT;
        Registry.register(Registry.annotate(tagClass, new FieldTagValue(1, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(2, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(3, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(4, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(5, encoding)));
        Registry.register(Registry.annotate(FieldTag.class, new FieldTagValue(6, encoding)));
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
