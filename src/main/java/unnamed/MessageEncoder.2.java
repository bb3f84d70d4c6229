package unnamed;

public final class MessageEncoder implements xz1 {
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    static {
        Class<cq3> cls = cq3.class;
        zp3 mode = zp3.DEFAULT;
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
