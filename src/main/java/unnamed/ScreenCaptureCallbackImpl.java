/*
 * The screenshot callback (API 34) that MainActivity registers for the system handler while it is
 * started. A screenshot of the app is told to Dart as a "screenshot" event that is not a
 * recording, only while Dart listens, like RecordingStateConsumer's recording start; it does not
 * change captureActive, which follows screen recording.
 */
package unnamed;

import android.app.Activity;

public final class ScreenCaptureCallbackImpl implements Activity.ScreenCaptureCallback {
    public final PonChatSystemHandler owner;

    public ScreenCaptureCallbackImpl(PonChatSystemHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onScreenCaptured() {
        if (owner.listening) {
            owner.queueEvent(MapUtils.mapOf(new Pair2[]{
                    new Pair2("kind", "screenshot"),
                    new Pair2("recording", Boolean.FALSE),
            }));
        }
    }
}
