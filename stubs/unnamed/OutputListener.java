/*
 * Stand-in for media3's GlShaderProgram.OutputListener as the next stage registers it.
 */
package unnamed;

public interface OutputListener extends OutputDrain {
}
