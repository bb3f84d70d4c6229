/*
 * Stands in for media3's SEI reader: outputs holds the outputs that SEI payloads go to.
 */
package unnamed;

public class SeiReader {
    public final SeiConsumer[] outputs;

    public SeiReader(SeiConsumer[] outputs) {
        this.outputs = outputs;
    }
}
