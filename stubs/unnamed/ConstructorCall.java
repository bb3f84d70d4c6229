/*
 * GeneratedMessageLite.Builder under another name: the merged builder class, whose kind picks the message.
 */
package unnamed;

public final class ConstructorCall extends GeneratedMessageLite.Builder {
    public ConstructorCall(int kind, GeneratedMessageLite defaultInstance) {
        super(kind, defaultInstance);
    }
}
