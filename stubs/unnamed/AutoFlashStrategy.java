/*
 * Stand-in for CameraX camera-pipe's auto-flash AE mode handling, chosen by quirk.
 */
package unnamed;

public interface AutoFlashStrategy {
}
