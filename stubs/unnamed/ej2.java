/*
 * Stands in for media3's SEI consumer (shrunk to ej2): g takes one SEI payload and its time.
 */
package unnamed;

public interface ej2 {
    void g(long presentationTimeUs, d22 seiBuffer);
}
