/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldTag extends FieldPropertyImpl {
    public FieldTag(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
