/*
 * Stands in for media3's SEI consumer: g takes one SEI payload and its time.
 */
package unnamed;

public interface SeiConsumer {
    void g(long presentationTimeUs, SeiByteArray seiBuffer);
}
