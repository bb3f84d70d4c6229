/*
 * Stands in for Firebase's AtProtobuf.ProtobufImpl: one field's protobuf property, its tag and its
 * int encoding. The copies create it under this name and as FieldTag, FieldPropertyValue,
 * ProtoTag, ProtoTagImpl, ProtoFieldImpl, ProtoFieldSpec, FieldRegistration, FieldTagValue,
 * FieldTagImpl, EncodingConfig, FieldConfig and ProtoTagRegistration.
 */
package unnamed;

import java.lang.annotation.Annotation;

public class FieldPropertyImpl implements FieldProperty {
    private final int tag;
    private final DefaultOptions intEncoding;

    public FieldPropertyImpl(int tag, DefaultOptions intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public DefaultOptions intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldProperty.class;
    }
}
