/*
 * Stands in for Flutter's MethodChannel.MethodCallHandler: answers the calls that Dart makes on a
 * channel.
 */
package unnamed;

public interface MethodCallHandler {
    /**
     * Handles one call; result must be answered once, now or later from any thread.
     */
    void onMethodCall(MethodCall call, MethodChannelResult result);
}
