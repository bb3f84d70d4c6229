/*
 * Stands in for Flutter's MethodChannel: a is invokeMethod, b is
 * setMethodCallHandler.
 */
package unnamed;

public final class wt1 extends MethodChannel {
    public wt1(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void a(String method, Object arguments, MethodChannelResult callback) {
        invokeMethod(method, arguments, callback);
    }

    public void b(ut1 handler) {
        setMethodCallHandler(handler);
    }
}
