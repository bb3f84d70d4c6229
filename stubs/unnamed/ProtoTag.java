/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class ProtoTag extends FieldPropertyImpl {
    public ProtoTag(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
