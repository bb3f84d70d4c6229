/*
 * Hears the call audio engine's route changes; kind picks the owner. Kind 1 is a CallNotifier,
 * which sends Dart the new routes.
 */
package unnamed;

import java.util.List;

public final class PushCallback {
    public final int kind;
    public final Object target;

    public PushCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onRoutesChanged(List<AudioRoute> routes, AudioRoute selected) {
        switch (kind) {
            case 1:
                ((CallNotifier) target).postUpdate();
                return;
            default:
                return;
        }
    }
}
