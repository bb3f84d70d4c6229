/*
 * Stand-in for CameraX camera-pipe's session factory driven by the graph config.
 */
package unnamed;

public class ConfigSessionFactory implements CaptureSessionFactory {
    public final PipeThreads threads;
    public final GraphConfig graphConfig;
    public final GraphListener graphListener;

    public ConfigSessionFactory(PipeThreads threads, GraphConfig graphConfig, GraphListener graphListener) {
        this.threads = threads;
        this.graphConfig = graphConfig;
        this.graphListener = graphListener;
    }
}
