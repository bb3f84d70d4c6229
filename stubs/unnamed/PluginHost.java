/*
 * Stands in for the LiveKit plugin object whose main-thread handler answers an audio prewarm
 * (MethodCallTask kind 6).
 */
package unnamed;

import android.os.Handler;

public final class PluginHost {
    public final Handler mainHandler;

    public PluginHost(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
