/*
 * Same pattern as the two-field encoder, but for six descriptors. At class load it builds and
 * describes six field-property descriptors, numbered 1 through 6, each with the default options,
 * and exposes one shared instance. Its encode never completes normally for any input.
 */
package unnamed;

public final class SixFieldEncoder implements Encoder {
	public static final SixFieldEncoder INSTANCE = new SixFieldEncoder();
	static {
		// Each descriptor pairs FieldProperty with a FieldPropertyValue whose number runs from 1
		// to 6. Adding a field means another block with the next number.
		Class<FieldProperty> fieldType = FieldProperty.class;
		DefaultOptions encoding = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldType, new FieldPropertyValue(1, encoding)));
		Class<FieldProperty> fieldTypeB = FieldProperty.class;
		DefaultOptions encodingB = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeB, new FieldPropertyValue(2, encodingB)));
		Class<FieldProperty> fieldTypeC = FieldProperty.class;
		DefaultOptions encodingC = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeC, new FieldPropertyValue(3, encodingC)));
		Class<FieldProperty> fieldTypeD = FieldProperty.class;
		DefaultOptions encodingD = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeD, new FieldPropertyValue(4, encodingD)));
		Class<FieldProperty> fieldTypeE = FieldProperty.class;
		DefaultOptions encodingE = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeE, new FieldPropertyValue(5, encodingE)));
		Class<FieldProperty> fieldTypeF = FieldProperty.class;
		DefaultOptions encodingF = DefaultOptions.DEFAULT;
		Encoders.describe(Encoders.withProperty(fieldTypeF, new FieldPropertyValue(6, encodingF)));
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
