/*
 * Stand-in for CameraX camera-pipe's configuration of a capture session factory, filled field by
 * field.
 */
package unnamed;

public class SessionFactoryConfig {
    public PipeThreads threads;
    public GraphConfig graphConfig;
    public GraphListener graphListener;
    public PipeConfig pipeConfig;
    public ErrorReporter errorReporter;
}
