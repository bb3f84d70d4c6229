/*
 * Stands in for a WebRTC plugin's main-thread result wrapper: result is the channel result that
 * MethodCallTask kinds 4 and 7 answer with an error.
 */
package unnamed;

public final class ResultForwarder {
    public final MethodChannelResult result;

    public ResultForwarder(MethodChannelResult result) {
        this.result = result;
    }
}
