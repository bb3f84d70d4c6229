/*
 * A protobuf-lite message whose default instance is registered when the class loads.
 * dispatchMethod answers the runtime's requests by method number: after subtracting 1, 0 reports
 * the message initialized, 2 gives the field schema, 3 a new instance, 4 a builder and 5 the
 * default instance. Any other number gives null.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int zzd;
    private int zze;
    private NestedProtoMessage zzh;
    private int zzj;
    private int zzk;
    private int zzn;
    private FieldList zzf = EmptyFieldList.EMPTY;
    private int zzg = -1;
    private String zzi = "";
    private FieldList zzl = EmptyFieldList.EMPTY;
    private String zzm = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int i, GeneratedMessageLite argument) {
        // The cases are keyed on i - 1, so i = 4 reaches case 3 and returns a fresh message, and i
        // = 1 reaches case 0.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", EnumVerifiers.n, "", RepeatedProtoMessage.class, "", "", "", "", EnumVerifiers.o, "", EnumVerifiers.p,
                        "", "", "", EnumVerifiers.q};
                ProtoMessage2 protoMessage2 = DEFAULT_INSTANCE;
                return new RawMessageInfo(protoMessage2, "", objArr);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new GeneratedMessageLite.Builder(24, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
