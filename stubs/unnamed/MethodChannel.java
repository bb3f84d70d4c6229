/*
 * Stands in for Flutter's MethodChannel: method calls between the app and Dart on one named
 * channel, in the standard method codec.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.codec = StandardMethodCodec.INSTANCE;
    }

    /**
     * Sets the handler of Dart's calls; with null, Dart's calls are not implemented.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new ConverterState(this, handler));
    }

    /**
     * Calls method in Dart; callback, when not null, gets Dart's answer.
     */
    public void invokeMethod(String method, Object arguments, MethodChannelResult callback) {
        ByteBuffer message = codec.encodeMethodCall(new MethodCall(method, arguments));
        messenger.send(name, message, callback == null ? null : reply -> {
            try {
                if (reply == null) {
                    callback.notImplemented();
                } else {
                    codec.decodeEnvelope(reply, callback);
                }
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call result", e);
            }
        });
    }
}
