/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class ProtoFieldSpec extends FieldPropertyImpl {
    public ProtoFieldSpec(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
