/*
 * Stands in for CameraX's ImageAnalysis.Analyzer (shrunk to d33).
 */
package unnamed;

public interface d33 {
    void i(rs2 frame);
}
