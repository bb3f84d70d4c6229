/*
 * Adapts the keyguard dismiss callback to CallNotifier: a cancelled dismissal and a dismiss
 * error both call owner.moveToBackground, while success is left to the base class.
 */
package unnamed;

import android.app.KeyguardManager;

/** Forwards keyguard dismiss failures to the owning {@link CallNotifier}. */
public final class KeyguardDismissForwarder extends KeyguardManager.KeyguardDismissCallback {

    public final CallNotifier owner;

    public KeyguardDismissForwarder(CallNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissCancelled() {
        owner.moveToBackground();
    }

    @Override
    public void onDismissError() {
        owner.moveToBackground();
    }
}
