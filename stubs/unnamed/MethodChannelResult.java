/*
 * Stands in for Flutter's MethodChannel.Result: the answer to one method call. The engine hands
 * handlers a RestorationResultHandler of kind 0.
 */
package unnamed;

public interface MethodChannelResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
