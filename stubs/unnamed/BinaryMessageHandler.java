/*
 * Stands in for Flutter's BinaryMessenger.BinaryMessageHandler: receives the messages that Dart
 * sends on one channel.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
    /**
     * Handles one message; reply must be called once, with null when there is nothing to answer.
     */
    void onMessage(ByteBuffer message, BinaryReply reply);
}
