/*
 * Stands in for CameraX's AudioSpec: what the app asks of recorded audio.
 */
package unnamed;

public class AudioSpec {
}
