/*
 * Stands in for Flutter's MethodChannel.MethodCallHandler, whose calls come
 * as nt1.
 */
package unnamed;

public interface ut1 extends MethodCallHandler {
    void onMethodCall(nt1 call, MethodChannelResult result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannelResult result) {
        onMethodCall(new nt1(call.method, call.arguments), result);
    }
}
