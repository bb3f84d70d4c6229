/*
 * Stand-in for CameraX camera-pipe's CameraAppComponent builder: what the component is made from.
 */
package unnamed;

import android.content.Context;

public final class ComponentConfig {
    public Context context;
    public ExecutorConfig executorConfig;
    public CameraPipeline pipeline;
    public ValueHolder valueHolder;
    public AdapterOptions options;
    public AdapterExtras extras;
}
