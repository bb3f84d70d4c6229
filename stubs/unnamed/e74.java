/*
 * Stands in for media3's SEI helper (shrunk to e74): a hands one SEI payload to every output,
 * each from the payload's current read position.
 */
package unnamed;

public final class e74 {
    private e74() {}

    public static void a(long presentationTimeUs, d22 seiBuffer, ej2[] outputs) {
        int start = seiBuffer.b;
        for (ej2 output : outputs) {
            seiBuffer.b = start;
            output.g(presentationTimeUs, seiBuffer);
        }
    }
}
