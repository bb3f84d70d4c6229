/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldConfig extends FieldPropertyImpl {
    public FieldConfig(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
