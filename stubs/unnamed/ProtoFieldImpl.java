/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class ProtoFieldImpl extends FieldPropertyImpl {
    public ProtoFieldImpl(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
