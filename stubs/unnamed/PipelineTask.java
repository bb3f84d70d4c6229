/*
 * Stand-in for CameraX's posted capture pipeline steps: hands one outcome of a picture to the
 * pipeline's listener, the kind saying which (5 failure, 6 saved output, 8 postview bitmap, 10
 * final image).
 */
package unnamed;

public final class PipelineTask implements Runnable {
    public final int kind;
    public final ProcessingPipeline pipeline;
    public final Object value;

    public PipelineTask(int kind, ProcessingPipeline pipeline, Object value) {
        this.kind = kind;
        this.pipeline = pipeline;
        this.value = value;
    }

    @Override
    public void run() {
        pipeline.listener.invoke(kind, value);
    }
}
