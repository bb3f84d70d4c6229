/*
 * ValueVerifier under another name: constant and constant2 verify two enums of ProtoMessage.
 */
package unnamed;

public final class FieldDescriptor extends ValueVerifier {
    public static final FieldDescriptor constant = new FieldDescriptor();
    public static final FieldDescriptor constant2 = new FieldDescriptor();

    private FieldDescriptor() {
    }
}
