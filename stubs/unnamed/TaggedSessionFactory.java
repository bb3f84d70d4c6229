/*
 * Stand-in for CameraX camera-pipe's session factories that differ only by variant.
 */
package unnamed;

public class TaggedSessionFactory implements CaptureSessionFactory {
    public final PipeThreads threads;
    public final GraphListener graphListener;
    public final GraphConfig graphConfig;
    public final int variant;

    public TaggedSessionFactory(PipeThreads threads, GraphListener graphListener, GraphConfig graphConfig, int variant) {
        this.threads = threads;
        this.graphListener = graphListener;
        this.graphConfig = graphConfig;
        this.variant = variant;
    }
}
