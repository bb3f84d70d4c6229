/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldPropertyValue extends FieldPropertyImpl {
    public FieldPropertyValue(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
