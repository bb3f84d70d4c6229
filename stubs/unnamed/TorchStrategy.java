/*
 * Stand-in for CameraX camera-pipe's torch handling during 3A updates, chosen by quirk.
 */
package unnamed;

public interface TorchStrategy {
}
