/*
 * Stands in for media3's MediaSourceEventListener.EventDispatcher entry that a load error is
 * posted through: source is the dispatcher whose listener hears the error.
 */
package unnamed;

import java.io.IOException;

public final class ErrorForwarder {
    public final Source source;

    public ErrorForwarder(Source source) {
        this.source = source;
    }

    public interface Listener {
        void dispatchError(Integer windowIndex, SourceKey period, LoadInfo info, LoadData data, IOException error, boolean canceled);
    }

    public static final class Source {
        public final Listener listener;

        public Source(Listener listener) {
            this.listener = listener;
        }
    }
}
