/*
 * Stands in for media3's SEI reader: c holds the outputs that SEI payloads go to.
 */
package unnamed;

public class SeiReader {
    public final SeiConsumer[] c;

    public SeiReader(SeiConsumer[] outputs) {
        this.c = outputs;
    }
}
