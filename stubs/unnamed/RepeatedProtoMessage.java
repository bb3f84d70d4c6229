/*
 * Stands in for the message type of the element of ProtoMessage2's repeated message field; the first commit only names it, so it has no
 * fields and no instance.
 */
package unnamed;

public abstract class RepeatedProtoMessage extends GeneratedMessageLite {
}
