/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class FieldRegistration extends FieldPropertyImpl {
    public FieldRegistration(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
