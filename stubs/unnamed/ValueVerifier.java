/*
 * Stands in for protobuf's Internal.EnumVerifier instances that a message's schema lists beside
 * its enum fields; EnumVerifiers and FieldDescriptor are the merged verifier class, one instance
 * per enum.
 */
package unnamed;

public class ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValueVerifier();

    protected ValueVerifier() {
    }
}
