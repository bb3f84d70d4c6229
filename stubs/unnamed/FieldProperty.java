/*
 * Stands in for com.google.firebase.encoders.proto.Protobuf, the property that gives a field its
 * protobuf tag and int encoding. The copies name it as the key of a field's property, under this
 * name and as ProtoField, ProtoFieldType, TaggedField, EncodedType, EncodedRecord, Message,
 * ProtoAnnotation, FieldType and EventInternal; FieldPropertyImpl is its value.
 */
package unnamed;

public @interface FieldProperty {
    int tag();

    DefaultOptions intEncoding() default DefaultOptions.DEFAULT;
}
