/*
 * Stand-in for CameraX's image capture pipeline: its steps run on executor, and each outcome of a
 * picture (kind and value, see PipelineTask) goes to the listener.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProcessingPipeline {
    public final Executor executor;
    public final BinaryFunction listener;

    public ProcessingPipeline(Executor executor, BinaryFunction listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
