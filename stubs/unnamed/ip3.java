/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under its shrunk name.
 */
package unnamed;

public final class ip3 extends FieldPropertyImpl {
    public ip3(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
