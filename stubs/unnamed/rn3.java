/*
 * ValueVerifier: n, o, p and q verify four enums of ProtoMessage2.
 */
package unnamed;

public final class rn3 extends ValueVerifier {
    public static final rn3 n = new rn3();
    public static final rn3 o = new rn3();
    public static final rn3 p = new rn3();
    public static final rn3 q = new rn3();

    private rn3() {
    }
}
