/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class ProtoTagImpl extends FieldPropertyImpl {
    public ProtoTagImpl(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
