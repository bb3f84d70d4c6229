/*
 * What is done with a push token, chosen by kind. Kind 2 reports an FCM token to Dart through
 * target, the PushChannelHandler, as the messaging service reports a new one: "token" with kind
 * "fcm" and sandbox false.
 */
package unnamed;

public final class TokenCallback implements OneArgFunction {
    public final int kind;
    public final Object target;

    public TokenCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object token) {
        switch (kind) {
            case 2:
                ((PushChannelHandler) target).invokeOnMain("token", MapUtils.mapOf(new Pair2[]{
                        new Pair2("kind", "fcm"),
                        new Pair2("token", token),
                        new Pair2("sandbox", Boolean.FALSE)}));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
