/*
 * Stands in for CameraX's Camera (shrunk to qj1): g() is its camera control.
 */
package unnamed;

public class qj1 {
    private final i4 control = new i4();

    public pq g() {
        return control;
    }
}
