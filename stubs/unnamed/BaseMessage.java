/*
 * GeneratedMessageLite under another name, with the dispatch hook as dynamicMethod.
 */
package unnamed;

public abstract class BaseMessage extends GeneratedMessageLite {
    public abstract Object dynamicMethod(int method, BaseMessage argument);

    @Override
    public final Object dispatchMethod(int method, GeneratedMessageLite argument) {
        return dynamicMethod(method, (BaseMessage) argument);
    }
}
