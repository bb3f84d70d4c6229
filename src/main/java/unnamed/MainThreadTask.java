/*
 * Work posted to the main thread, chosen by kind. Kind 29 calls method with arguments in Dart on
 * the channel of handler, a PushChannelHandler, wanting no answer.
 */
package unnamed;

import java.util.Map;

public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object handler;
    public final String method;
    public final Map arguments;

    public MainThreadTask(Object handler, String method, Map arguments, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.method = method;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                ((PushChannelHandler) handler).channel.invokeMethod(method, arguments, null);
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
