/*
 * Stands in for media3's SEI reader (shrunk to sq2): c holds the outputs that SEI payloads go to.
 */
package unnamed;

public class sq2 {
    public final ej2[] c;

    public sq2(ej2[] outputs) {
        this.c = outputs;
    }
}
