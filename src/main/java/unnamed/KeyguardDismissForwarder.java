/*
 * Adapts the keyguard dismiss callback to CallController: a cancelled dismissal and a dismiss
 * error both call owner.onKeyguardDismissFailed, while success is left to the base class.
 */
package unnamed;

import android.app.KeyguardManager;

/** Forwards keyguard dismiss failures to the owning {@link CallController}. */
public final class KeyguardDismissForwarder extends KeyguardManager.KeyguardDismissCallback {

    public final CallController owner;

    public KeyguardDismissForwarder(CallController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissCancelled() {
        owner.onKeyguardDismissFailed();
    }

    @Override
    public void onDismissError() {
        owner.onKeyguardDismissFailed();
    }
}
