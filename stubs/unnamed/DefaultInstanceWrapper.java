/*
 * GeneratedMessageLite.Builder under another name: the merged builder class, whose kind picks the message.
 */
package unnamed;

public final class DefaultInstanceWrapper extends GeneratedMessageLite.Builder {
    public DefaultInstanceWrapper(int kind, GeneratedMessageLite defaultInstance) {
        super(kind, defaultInstance);
    }
}
