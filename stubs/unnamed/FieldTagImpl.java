/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldTagImpl extends FieldPropertyImpl {
    public FieldTagImpl(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
