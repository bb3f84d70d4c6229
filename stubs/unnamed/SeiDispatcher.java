/*
 * Stands in for media3's SEI helper: a hands one SEI payload to every output,
 * each from the payload's current read position.
 */
package unnamed;

public final class SeiDispatcher {
    private SeiDispatcher() {}

    public static void a(long presentationTimeUs, SeiByteArray seiBuffer, SeiConsumer[] outputs) {
        int start = seiBuffer.b;
        for (SeiConsumer output : outputs) {
            seiBuffer.b = start;
            output.g(presentationTimeUs, seiBuffer);
        }
    }
}
