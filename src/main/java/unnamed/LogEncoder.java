/*
 * Singleton encoder whose class loading builds specs for field tags 1 to 3, each with default
 * encoding.
 */
package unnamed;

public final class LogEncoder implements Encoder {
    public static final LogEncoder INSTANCE = new LogEncoder();

    static {
        Class<FieldTag> c = FieldTag.class;
        FieldSpecs.build(FieldSpecs.describe(c, new FieldTagImpl(1, TagEncoding.DEFAULT)));
        FieldSpecs.build(FieldSpecs.describe(c, new FieldTagImpl(2, TagEncoding.DEFAULT)));
        FieldSpecs.build(FieldSpecs.describe(c, new FieldTagImpl(3, TagEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // null throws NullPointerException and every other value ClassCastException; encode never
        // completes normally.
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
