/*
 * Stands in for the message type of the element of ProtoRecord's first repeated field; the first commit only names it, so it has no
 * fields and no instance.
 */
package unnamed;

public abstract class FieldListItem extends GeneratedMessageLite {
}
