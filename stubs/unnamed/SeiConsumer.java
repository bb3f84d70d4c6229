/*
 * Stands in for media3's SEI consumer: consume takes one SEI payload and its time.
 */
package unnamed;

public interface SeiConsumer {
    void consume(long presentationTimeUs, SeiByteArray seiBuffer);
}
