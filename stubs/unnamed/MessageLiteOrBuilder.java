/*
 * Stands in for com.google.protobuf.MessageLiteOrBuilder, which every generated message
 * implements; MessageOrBuilder and Dispatchable are it under other names.
 */
package unnamed;

public interface MessageLiteOrBuilder {
}
