/*
 * Builds and describes, once at class load, two field-property descriptors numbered 1 and 2 with
 * the default options, and exposes one shared instance. Its encode never returns normally.
 */
package unnamed;

public final class TwoFieldEncoder implements Encoder {
	public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();
	static {
		Class<FieldProperty> fieldType = FieldProperty.class;
		DefaultOptions encoding = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldType, new FieldPropertyValue(1, encoding)));
		Class<FieldProperty> fieldTypeB = FieldProperty.class;
		DefaultOptions encodingB = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeB, new FieldPropertyValue(2, encodingB)));
	}
	@Override
    public final void encode(Object obj, Object ctx) {
    	// A null object throws a NullPointerException, unless the context cast fails first with a
    	// ClassCastException. Any other object throws a ClassCastException.
    	if(obj == null) {
    		ValueEncoderContext valueEncoderContext = (ValueEncoderContext)ctx;
    		throw null;
    	} else {
    		throw new ClassCastException();
    	}
    }
}
