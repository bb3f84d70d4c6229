/*
 * Kind 13, the only one built, stands in for the messenger that Flutter's DartExecutor hands out:
 * every call goes on to the DartMessenger in target.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MessengerProxy implements BinaryMessenger {
    public final int kind;
    public final Object target;

    public MessengerProxy(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public TaskQueueToken makeBackgroundTaskQueue(TaskQueueOptions options) {
        return ((DartMessenger) target).makeBackgroundTaskQueue(options);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        ((DartMessenger) target).setMessageHandler(channel, handler);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueueToken taskQueue) {
        ((DartMessenger) target).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        ((DartMessenger) target).send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        ((DartMessenger) target).send(channel, message, callback);
    }
}
