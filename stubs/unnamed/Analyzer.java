/*
 * Stands in for CameraX's ImageAnalysis.Analyzer.
 */
package unnamed;

public interface Analyzer {
    void analyze(ImageProxy frame);
}
