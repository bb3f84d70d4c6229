/*
 * One shared encoder whose class loading describes one field, tag 1, with the default int
 * encoding. The first commit held it as a second MessageEncoder (MessageEncoder.2.java).
 */
package unnamed;

public final class MessageEncoder2 implements xz1 {
    public static final MessageEncoder2 INSTANCE = new MessageEncoder2();

    static {
        Class<cq3> cls = cq3.class;
        DefaultOptions mode = zp3.DEFAULT;
        ip3 annotation = new ip3(1, mode);
        Encoders.z(Encoders.s(cls, annotation));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            yz1 context = (yz1) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
