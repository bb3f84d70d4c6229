/*
 * A function that captures nothing, chosen by kind. Kind 23 tells whether its argument is null,
 * the test with which PushKeyStore drops the entries that did not parse.
 */
package unnamed;

public final class StaticLambda implements OneArgFunction {
    public final int kind;

    public StaticLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 23:
                return argument == null;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
