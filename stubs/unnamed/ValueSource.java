/*
 * Stands in for media3's ExoPlayerImpl as far as the first commit uses it. The player is an
 * engine, so this is a plain stand-in: it keeps the current value that listener events read,
 * checks that it is used on its application thread (I), sends events to its listeners (n.e), and
 * has no renderers for z to send messages to.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class ValueSource {
    public final Looper applicationLooper;
    public final Listeners n = new Listeners();
    public Object current;

    public ValueSource(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
    }

    /** Fails when called from another thread than the application thread. */
    public final void I() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("the player is used off its application thread");
        }
    }

    /** Sends message type with payload to the renderers of trackType; this stand-in has none. */
    public final void z(int trackType, Object payload, int type) {
    }

    /** Stands in for media3's ListenerSet: e sends an event to each listener. */
    public static final class Listeners {
        public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

        public void e(int eventFlag, ObjectConsumer event) {
            for (Object listener : listeners) {
                event.accept(listener);
            }
        }
    }
}
