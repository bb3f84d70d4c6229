/*
 * Singleton encoder whose class loading builds specs for field tags 1 to 4, all with default
 * encoding.
 */
package unnamed;

public final class MetricsEncoder implements Encoder {
    public static final MetricsEncoder INSTANCE = new MetricsEncoder();

    static {
        Class<FieldTag> cls = FieldTag.class;
        FieldSpecs.build(FieldSpecs.describe(cls, new FieldTagImpl(1, TagEncoding.DEFAULT)));
        FieldSpecs.build(FieldSpecs.describe(cls, new FieldTagImpl(2, TagEncoding.DEFAULT)));
        FieldSpecs.build(FieldSpecs.describe(cls, new FieldTagImpl(3, TagEncoding.DEFAULT)));
        FieldSpecs.build(FieldSpecs.describe(cls, new FieldTagImpl(4, TagEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A null obj throws NullPointerException through throw null and any other value throws
        // ClassCastException, so encode never returns normally.
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
