/*
 * MessageLiteOrBuilder under another name.
 */
package unnamed;

public interface MessageOrBuilder extends MessageLiteOrBuilder {
}
