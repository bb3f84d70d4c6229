/*
 * Merged class. The form that MethodChannel.setMethodCallHandler builds is the channel's handler of
 * Dart's calls (Flutter's incoming method call handler): it decodes each call with the channel's
 * codec and hands it to the call handler with a RestorationResultHandler of kind 0, which encodes
 * the answer and replies. A handler that throws answers the error "error" with its message.
 * The form built from a context and a KeySpec is the storage cipher that PlatformDispatcher's
 * variant 3 makes (flutter_secure_storage's other cipher); it keeps what it was made with.
 * The form built from a context alone is the media plugin's table of open MP4 sessions (mp4Begin
 * to mp4End), by id; the form built from 26 is the media plugin's pool, its executor.
 * The form built from 1, a file and a CaptureMetadata is the story camera's output options for a
 * picture (CameraX's ImageCapture.OutputFileOptions): the file it goes to and its metadata.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;

public final class ConverterState implements BinaryMessageHandler, KeyProvider {
    /**
     * The MethodChannel, in the call-handler form.
     */
    public Object channel;
    /**
     * The MethodCallHandler, in the call-handler form.
     */
    public Object handler;
    /**
     * The context and the key cipher, in the storage-cipher form.
     */
    public Context context;
    public KeySpec secrets;
    /**
     * The H264Encoder of each open MP4 session by id, in the sessions form.
     */
    public LinkedHashMap sessions;
    /**
     * The pool, in the form built from 26.
     */
    public Object executor;
    /**
     * The picture's file and metadata, in the output-options form.
     */
    public java.io.File file;
    public CaptureMetadata metadata;

    public ConverterState(MethodChannel channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public ConverterState(Context context, KeySpec secrets) {
        this.context = context;
        this.secrets = secrets;
    }

    public ConverterState(Context context) {
        this.context = context;
        this.sessions = new LinkedHashMap();
    }

    public ConverterState(int kind, java.io.File file, CaptureMetadata metadata) {
        this.file = file;
        this.metadata = metadata;
    }

    public ConverterState(int kind) {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        MethodChannel methodChannel = (MethodChannel) this.channel;
        MethodCall call = methodChannel.codec.decodeMethodCall(message);
        try {
            ((MethodCallHandler) this.handler).onMethodCall(call, new RestorationResultHandler(0, this, reply));
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + methodChannel.name, "Failed to handle method call", e);
            reply.reply(methodChannel.codec.encodeError("error", e.getMessage(), null));
        }
    }
}
