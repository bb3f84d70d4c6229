/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class ProtoTagRegistration extends FieldPropertyImpl {
    public ProtoTagRegistration(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
