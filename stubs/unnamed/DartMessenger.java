/*
 * Stands in for Flutter's DartMessenger: keeps the handler of each channel and carries messages
 * between them and Dart through FlutterJNI. A message from Dart runs its channel's handler on the
 * platform (main) thread, or on the handler's background task queue; a channel without a handler
 * gets an empty reply, which a method channel reads as "not implemented".
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DartMessenger implements BinaryMessenger {
    /**
     * Runs the background task queues; daemon threads, so they never keep a run alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "dart-messenger-background");
        thread.setDaemon(true);
        return thread;
    });

    public final FlutterJNI flutterJNI;
    private final Map<String, Registration> handlers = new ConcurrentHashMap<>();
    private final Map<TaskQueueToken, TaskQueue> queues = new ConcurrentHashMap<>();
    private final Handler platformThread = new Handler(Looper.getMainLooper());

    /**
     * A handler and the queue it runs on, null for the platform thread.
     */
    private static final class Registration {
        final BinaryMessageHandler handler;
        final TaskQueue queue;

        Registration(BinaryMessageHandler handler, TaskQueue queue) {
            this.handler = handler;
            this.queue = queue;
        }
    }

    public DartMessenger(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
        flutterJNI.setPlatformMessageHandler(this);
    }

    @Override
    public TaskQueueToken makeBackgroundTaskQueue(TaskQueueOptions options) {
        TaskQueueToken token = new TaskQueueToken();
        queues.put(token, new SerialExecutorQueue(BACKGROUND));
        return token;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, handler, null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueueToken taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
            return;
        }
        TaskQueue queue = null;
        if (taskQueue != null) {
            queue = queues.get(taskQueue);
            if (queue == null) {
                throw new IllegalArgumentException("task queue not made by this messenger");
            }
        }
        handlers.put(channel, new Registration(handler, queue));
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        flutterJNI.dispatchPlatformMessage(channel, message, callback);
    }

    /**
     * Delivers a message from Dart to the handler of its channel. A handler that throws is logged
     * and the message gets the empty reply, as the engine does.
     */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        Registration registration = handlers.get(channel);
        if (registration == null) {
            reply.reply(null);
            return;
        }
        QueuedTask delivery = () -> {
            try {
                registration.handler.onMessage(message, reply);
            } catch (Exception e) {
                Log.e("DartMessenger", "Uncaught exception in the handler of " + channel, e);
                reply.reply(null);
            }
        };
        if (registration.queue != null) {
            registration.queue.enqueue(delivery);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            platformThread.post(delivery::run);
        }
    }
}
