/*
 * Stands in for the handler that Flutter's DartExecutor registers on "flutter/isolate": Dart sends
 * the id of its isolate's service there once it runs, and the handler keeps it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DartIsolateHandler implements BinaryMessageHandler {
    /**
     * The Dart executor whose isolate this is.
     */
    public final BinaryMessenger executor;
    /**
     * The service id Dart sent last, null before.
     */
    public volatile String isolateServiceId;

    public DartIsolateHandler(BinaryMessenger executor) {
        this.executor = executor;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        this.isolateServiceId = StringCodec.INSTANCE.decodeMessage(message);
        reply.reply(null);
    }
}
