/*
 * Stands in for Flutter's BasicMessageChannel: plain messages in a codec on one named channel,
 * such as the lifecycle states on "flutter/lifecycle".
 */
package unnamed;

public final class BasicChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<T> codec;

    /**
     * Dart's answer to a message.
     */
    public interface Reply<T> {
        void reply(T reply);
    }

    /**
     * taskQueue is where a message handler would run; the app sets none on these channels.
     */
    public BasicChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, TaskQueueToken taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Sends a message to Dart; callback, when not null, gets Dart's answer.
     */
    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
