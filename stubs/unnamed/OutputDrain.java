/*
 * Stand-in for media3's GlShaderProgram.OutputListener as a shader program calls it at the end of
 * a stream.
 */
package unnamed;

public interface OutputDrain {
    /** Every frame of the current output stream has been handed on. */
    void complete();
}
