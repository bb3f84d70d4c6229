/*
 * Lite protocol-buffer message whose runtime behaviour is reached through dispatchMethod: given a
 * method code, it returns the memoized state, the structural schema info, a new instance, a
 * wrapper around the default instance, or the shared default instance. The static block registers
 * DEFAULT_INSTANCE so that the base class can find it by class.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int bitFlags;
    private int nestingDepth;
    private FieldHeader fieldHeader;
    private FieldDetail fieldDetail;
    private FieldExtra fieldExtra;
    private int fieldNumber;
    /**
     * Starts at 2 and is replaced by 0 or 1 through the default branch of dispatchMethod.
     */
    private byte memoizedState = 2;
    private int fieldFlags = 17;

    private FieldList fieldList = EmptyFieldList.EMPTY;
    /**
     * Initially the same empty list instance as fieldList.
     */
    private FieldList fieldListCopy = fieldList;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int method, GeneratedMessageLite defaultInstance) {
        switch (method) {
            case 1:
                return memoizedState;
            case 3: {
                Object[] objectInfo = new Object[]{"", "", ValueVerifier.INSTANCE, "", FieldListItem.class, "", "", "", "", "", FieldListCopyItem.class, ""};
                return new StructuralInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objectInfo
                );
            }
            case 4:
                return new ProtoRecord();
            case 5:
                return new DefaultInstanceWrapper(13, DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any code not listed records 1 in memoizedState when defaultInstance is non-null
                // and 0 when it is null, and returns null.
                memoizedState = defaultInstance == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
