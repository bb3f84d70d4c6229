/*
 * Stands in for the message type of the element of ProtoRecord's second repeated field; the first commit only names it, so it has no
 * fields and no instance.
 */
package unnamed;

public abstract class FieldListCopyItem extends GeneratedMessageLite {
}
