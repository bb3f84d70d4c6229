/*
 * Follows the activity that a camera channel opened its camera for: when it is destroyed, the
 * channel releases the whole session.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SessionCallback implements LifecycleEventObserver {
    public final CameraRecorderChannel channel;

    public SessionCallback(CameraRecorderChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            channel.release();
        }
    }
}
