/*
 * An encoder whose static initializer builds descriptors for cq3 with field numbers 1 and 2, using
 * zp3.DEFAULT. encode never returns normally.
 */
package unnamed;

public final class MultiFieldEncoder implements xz1 {
    public static final MultiFieldEncoder INSTANCE = new MultiFieldEncoder();

    public MultiFieldEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            yz1 context = (yz1) obj2;
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        js0.z(js0.s(cq3.class, new ip3(1, zp3.DEFAULT)));
        js0.z(js0.s(cq3.class, new ip3(2, zp3.DEFAULT)));
    }
}
