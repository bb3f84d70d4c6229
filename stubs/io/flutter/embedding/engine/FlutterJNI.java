/*
 * Stands in for Flutter's FlutterJNI, the engine's native side. There is no native engine and no
 * Dart VM: it joins the app's DartMessenger to the DartSide, which plays Dart. Buffers cross it as
 * in the engine: a sent buffer's position is its length, and the receiver gets a copy read from 0.
 */
package io.flutter.embedding.engine;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BinaryReply;
import unnamed.DartMessenger;

public class FlutterJNI {
    /**
     * The Dart side of this engine.
     */
    public final DartSide dart = new DartSide(this);
    private final Handler platformThread = new Handler(Looper.getMainLooper());
    private volatile boolean attached;
    private volatile DartMessenger platformMessageHandler;

    public boolean isAttached() {
        return attached;
    }

    /**
     * Attaches the engine; its Dart side becomes DartSide.current.
     */
    public void attachToNative() {
        attached = true;
        DartSide.current = dart;
    }

    public void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    public void setPlatformMessageHandler(DartMessenger handler) {
        this.platformMessageHandler = handler;
    }

    /**
     * Starts the Dart program: the Dart side records the entrypoint.
     */
    public void runBundleAndSnapshotFromLibrary(String bundlePath, String entrypointFunctionName,
            String pathToEntrypointFunction, AssetManager assetManager, List<String> entrypointArgs, long engineId) {
        dart.start(bundlePath, entrypointFunctionName, entrypointArgs);
    }

    /**
     * A message from the app to Dart. Dart's reply reaches callback on the platform thread.
     */
    public void dispatchPlatformMessage(String channel, ByteBuffer message, BinaryReply callback) {
        dart.receive(channel, copy(message), callback == null ? null : reply -> {
            ByteBuffer answer = copy(reply);
            platformThread.post(() -> callback.reply(answer));
        });
    }

    /**
     * A message from Dart to the app; without a messenger, Dart gets the empty reply.
     */
    public void handlePlatformMessage(String channel, ByteBuffer message, BinaryReply reply) {
        DartMessenger messenger = platformMessageHandler;
        BinaryReply answer = bytes -> reply.reply(copy(bytes));
        if (messenger == null) {
            answer.reply(null);
        } else {
            messenger.handleMessageFromDart(channel, copy(message), answer);
        }
    }

    /**
     * The bytes before the buffer's position, in a new buffer read from 0.
     */
    static ByteBuffer copy(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        ByteBuffer copy = ByteBuffer.allocateDirect(buffer.position());
        for (int i = 0; i < buffer.position(); i++) {
            copy.put(buffer.get(i));
        }
        copy.flip();
        return copy;
    }
}
