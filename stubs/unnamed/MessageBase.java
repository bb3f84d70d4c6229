/*
 * GeneratedMessageLite under another name.
 */
package unnamed;

public abstract class MessageBase extends GeneratedMessageLite {
}
