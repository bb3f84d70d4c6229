/*
 * Stand-in for an outside plugin's channel handler, reached for its information source.
 */
package unnamed;

public class ChannelHandler {
    public final InfoSource infoSource;

    public ChannelHandler(InfoSource infoSource) {
        this.infoSource = infoSource;
    }
}
