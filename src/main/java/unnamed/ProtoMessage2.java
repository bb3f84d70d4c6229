package unnamed;

public final class ProtoMessage2 extends by3 implements e14 {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int zzd;
    private int zze;
    private t74 zzh;
    private int zzj;
    private int zzk;
    private int zzn;
    private ty3 zzf = b24.Q;
    private int zzg = -1;
    private String zzi = "";
    private qy3 zzl = ey3.Q;
    private String zzm = "";

    static {
        by3.h(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int i, by3 by3Value) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", rn3.n, "", y74.class, "", "", "", "", rn3.o, "", rn3.p,
                        "", "", "", rn3.q};
                ProtoMessage2 protoMessage2 = DEFAULT_INSTANCE;
                return new e24(protoMessage2, "", objArr);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new xb4(24, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
