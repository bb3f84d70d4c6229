/*
 * GeneratedMessageLite.Builder under its shrunk name: the merged builder class, whose kind picks the message.
 */
package unnamed;

public final class xb4 extends GeneratedMessageLite.Builder {
    public xb4(int kind, GeneratedMessageLite defaultInstance) {
        super(kind, defaultInstance);
    }
}
