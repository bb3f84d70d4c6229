/*
 * Stands in for Flutter's BinaryMessenger: the engine's side of every channel. Messages are
 * ByteBuffers that a channel's codec wrote; a buffer's position is its length, as in the engine.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /**
     * A queue for handlers that should run off the platform thread; pass it to setMessageHandler.
     */
    TaskQueueToken makeBackgroundTaskQueue(TaskQueueOptions options);

    /**
     * Registers the handler of the messages that Dart sends on channel, run on the platform
     * thread; null removes it, after which Dart gets empty replies.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * As above, with the handler run on taskQueue when it is not null.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueueToken taskQueue);

    /**
     * Sends a message to Dart, wanting no reply.
     */
    void send(String channel, ByteBuffer message);

    /**
     * Sends a message to Dart; callback, when not null, gets Dart's reply, null when Dart has no
     * handler on the channel.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);
}
