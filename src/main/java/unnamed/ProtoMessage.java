/*
 * Protocol-buffer style message whose single default instance is registered in the static block
 * and returned by dynamicMethod. That method dispatches on a code: 4 makes a new instance, 5 wraps
 * the default in a ConstructorCall, and 3 gives RawMessageInfo for the fields.
 */
package unnamed;

public final class ProtoMessage extends BaseMessage implements MessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    private int bitField0, count, mode, flags;
    private boolean active, flagA, enabled;
    /**
     * limit, flagB and flagC start from non-zero defaults; the other fields start at zero, false
     * or empty.
     */
    private int limit = -1;
    private ByteString data = ByteString.EMPTY;
    private String text = "";
    private boolean flagB = true, flagC = true;

    static {
        registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, BaseMessage arg){
        switch (method){
            case 4: return new ProtoMessage();
            case 5: return new ConstructorCall(27, DEFAULT_INSTANCE);
            case 6: return DEFAULT_INSTANCE;

            case 1: return (byte)1;
            case 2: return null;
            case 3: return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]
            { "", "", "", "", FieldDescriptor.constant, "", "", "", "", "", "", FieldDescriptor.constant2, "", FieldDescriptor.constant2, "" });

            default: return null;
        }
    }
}
