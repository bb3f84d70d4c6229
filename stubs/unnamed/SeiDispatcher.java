/*
 * Stands in for media3's SEI helper: consume hands one SEI payload to every output, each from the
 * payload's current read position.
 */
package unnamed;

public final class SeiDispatcher {
    private SeiDispatcher() {}

    public static void consume(long presentationTimeUs, SeiByteArray seiBuffer, SeiConsumer[] outputs) {
        int start = seiBuffer.position;
        for (SeiConsumer output : outputs) {
            seiBuffer.position = start;
            output.consume(presentationTimeUs, seiBuffer);
        }
    }
}
