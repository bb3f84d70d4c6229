/*
 * The verifiers that ProtoMessage2's schema lists: n, o, p and q verify its four enums.
 */
package unnamed;

public final class EnumVerifiers extends ValueVerifier {
    public static final EnumVerifiers n = new EnumVerifiers();
    public static final EnumVerifiers o = new EnumVerifiers();
    public static final EnumVerifiers p = new EnumVerifiers();
    public static final EnumVerifiers q = new EnumVerifiers();

    private EnumVerifiers() {
    }
}
