/*
 * Stands in for media3's AudioBecomingNoisyManager.EventListener: told when the audio output is
 * about to become noisy (headphones unplugged).
 */
package unnamed;

public interface NoisyListener {
    void onAudioBecomingNoisy();
}
