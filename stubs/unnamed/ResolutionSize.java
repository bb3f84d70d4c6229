/*
 * Stands in for CameraX's FallbackStrategy: what a quality selector takes when the camera lacks
 * the quality asked for. Rule 1 tries the next higher qualities first, then the lower ones; rule 3
 * the next lower first, then the higher ones.
 */
package unnamed;

public final class ResolutionSize {
    public final Resolution quality;
    public final int rule;

    public ResolutionSize(Resolution quality, int rule) {
        this.quality = quality;
        this.rule = rule;
    }
}
