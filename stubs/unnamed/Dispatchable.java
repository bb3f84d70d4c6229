/*
 * MessageLiteOrBuilder under another name.
 */
package unnamed;

public interface Dispatchable extends MessageLiteOrBuilder {
}
