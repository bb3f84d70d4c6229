/*
 * FieldPropertyImpl (Firebase's AtProtobuf.ProtobufImpl) under another name.
 */
package unnamed;

public final class EncodingConfig extends FieldPropertyImpl {
    public EncodingConfig(int tag, DefaultOptions intEncoding) {
        super(tag, intEncoding);
    }
}
