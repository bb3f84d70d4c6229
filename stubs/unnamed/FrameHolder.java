/*
 * Stand-in for media3's GlShaderProgram.InputListener: the earlier stage, told when an input frame
 * is done with and when more can come.
 */
package unnamed;

public interface FrameHolder {
    void release(Frame frame);

    /** The program can take another input frame. */
    void drain();
}
