/*
 * Consumer of an integer capture state that sends one event when capture starts. A value of 1
 * counts as on, while null or any other value counts as off. An event is sent only on an off-to-on
 * change while the handler is listening. captureActive is updated on every call, so repeated 1
 * values send nothing more.
 */
package unnamed;

import java.util.function.Consumer;

public final class RecordingStateConsumer implements Consumer {
    public final PonChatSystemHandler owner;

    public RecordingStateConsumer(PonChatSystemHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        Integer state = (Integer) t;
        boolean on;
        if (state != null) {
            int capturedState = state;
            on = true;
            if (capturedState != 1) {
                on = false;
            }
        } else {
            on = false;
        }
        PonChatSystemHandler handler = this.owner;
        if (on && !handler.captureActive && handler.listening) {
            MethodChannel channel = handler.channel;
            Pair2[] pairArr = new Pair2[2];
            pairArr[0] = new Pair2("kind", "screenshot");
            Boolean bool = Boolean.TRUE;
            pairArr[1] = new Pair2("recording", bool);
            channel.invokeMethod("event", MapUtils.mapOf(pairArr), null);
        }
        // Updated even while not listening, so a start seen then is not reported later.
        handler.captureActive = on;
    }
}
