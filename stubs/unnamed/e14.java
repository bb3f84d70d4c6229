/*
 * MessageLiteOrBuilder under its shrunk name.
 */
package unnamed;

public interface e14 extends MessageLiteOrBuilder {
}
