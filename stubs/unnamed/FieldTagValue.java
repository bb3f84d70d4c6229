/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldTagValue extends FieldPropertyImpl {
    public FieldTagValue(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
