/*
 * Stand-in for media3's GlShaderProgram: takes input frames as textures and hands processed frames
 * on.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface VideoSink {
    /** Takes frame, whose texture came from texture, at presentationTimeUs. */
    void queueFrame(Texture texture, Frame frame, long presentationTimeUs);

    /** The next stage is done with an output frame. */
    void onFrameReleased(Frame frame);

    /** Ends the current stream once every frame in flight is out. */
    void finishWhenIdle();

    void setSink(FrameHolder sink);

    void setOutputListener(OutputListener listener);

    void setErrorListener(Executor executor, ErrorCallback listener);

    void flush();

    void release();
}
