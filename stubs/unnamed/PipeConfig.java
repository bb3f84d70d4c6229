/*
 * Stand-in for CameraX camera-pipe's CameraPipe.Config: the context, threads and components that
 * a camera pipe is made with.
 */
package unnamed;

import android.content.Context;

public class PipeConfig {
    public final Context context;
    public final ThreadSettings threadSettings;
    public final PipeComponents components;

    public PipeConfig(Context context, ThreadSettings threadSettings, PipeComponents components) {
        this.context = context;
        this.threadSettings = threadSettings;
        this.components = components;
    }
}
