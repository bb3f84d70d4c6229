/*
 * GeneratedMessageLite under another name, with the dispatch hook taking a LiteMessage.
 */
package unnamed;

public abstract class LiteMessage extends GeneratedMessageLite {
    public abstract Object dispatchMethod(int method, LiteMessage argument);

    @Override
    public final Object dispatchMethod(int method, GeneratedMessageLite argument) {
        return dispatchMethod(method, (LiteMessage) argument);
    }
}
