/*
 * Merged class. The form that MethodChannel.setMethodCallHandler builds is the channel's handler of
 * Dart's calls (Flutter's incoming method call handler): it decodes each call with the channel's
 * codec and hands it to the call handler with a RestorationResultHandler of kind 0, which encodes
 * the answer and replies. A handler that throws answers the error "error" with its message.
 * The form built from a context and a KeySpec is the storage cipher that PlatformDispatcher's
 * variant 3 makes (flutter_secure_storage's other cipher); it keeps what it was made with.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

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

    public ConverterState(MethodChannel channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public ConverterState(Context context, KeySpec secrets) {
        this.context = context;
        this.secrets = secrets;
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
