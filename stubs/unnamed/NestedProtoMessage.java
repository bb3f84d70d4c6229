/*
 * Stands in for the message type of ProtoMessage2's message field; the first commit only names it, so it has no
 * fields and no instance.
 */
package unnamed;

public abstract class NestedProtoMessage extends GeneratedMessageLite {
}
