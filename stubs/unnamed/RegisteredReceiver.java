/*
 * Stands in for media3's AudioBecomingNoisyManager receiver: on ACTION_AUDIO_BECOMING_NOISY it
 * tells the listener on the event handler's thread, while its manager (KeepServiceChannel's
 * receiver form) is still enabled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class RegisteredReceiver extends BroadcastReceiver {
    public final KeepServiceChannel manager;
    public final HandlerWrapper eventHandler;
    public final NoisyListener listener;

    public RegisteredReceiver(KeepServiceChannel manager, HandlerWrapper eventHandler, NoisyListener listener) {
        this.manager = manager;
        this.eventHandler = eventHandler;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            eventHandler.post(() -> {
                if (manager.flag) {
                    listener.onAudioBecomingNoisy();
                }
            });
        }
    }
}
