/*
 * Stand-in for CameraX camera-pipe's plain capture session factory.
 */
package unnamed;

public class BasicSessionFactory implements CaptureSessionFactory {
    public final GraphListener graphListener;
    public final PipeThreads threads;

    public BasicSessionFactory(GraphListener graphListener, PipeThreads threads) {
        this.graphListener = graphListener;
        this.threads = threads;
    }
}
