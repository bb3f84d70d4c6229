/*
 * Stands in for the message type of one of ProtoRecord's message fields; the first commit only names it, so it has no
 * fields and no instance.
 */
package unnamed;

public abstract class FieldExtra extends GeneratedMessageLite {
}
