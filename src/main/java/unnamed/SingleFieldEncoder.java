/*
 * An encoder whose static initializer builds one descriptor for cq3, field number 1, with
 * zp3.DEFAULT. encode always ends by throwing.
 */
package unnamed;

public final class SingleFieldEncoder implements xz1 {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    public SingleFieldEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            yz1 context = (yz1) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        js0.z(js0.s(cq3.class, new ip3(1, zp3.DEFAULT)));
    }
}
