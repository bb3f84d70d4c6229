/*
 * Work handed on once something else is done, chosen by kind. Kind 18 tells Dart of a call push
 * (its user, id, peer, name, video flag and updates, with busy when the call was answered busy)
 * as "call" on chat.pon/push; without a running push channel there is no Dart to tell.
 */
package unnamed;

import java.util.Map;

public final class PendingAction implements Closeable2 {
    public final int kind;
    public final Object value;

    public PendingAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void close() {
        switch (kind) {
            case 18: {
                PushChannelHandler handler = PushChannelHandler.instance;
                if (handler != null) {
                    handler.invokeOnMain("call", (Map) value);
                }
                return;
            }
            default:
                return;
        }
    }
}
