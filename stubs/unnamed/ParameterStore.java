/*
 * Stand-in for CameraX camera-pipe's store of capture parameters.
 */
package unnamed;

public class ParameterStore {
}
