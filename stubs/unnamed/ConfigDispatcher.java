/*
 * Stand-in for the recorder's channel side: the channel it reports on, and how a failed call is
 * answered (the error "record" with the failure's message).
 */
package unnamed;

public final class ConfigDispatcher {
    public final MethodChannel channel;

    public ConfigDispatcher(MethodChannel channel) {
        this.channel = channel;
    }

    public static void reportError(ResultHolder holder, Exception error) {
        String message = error.getMessage();
        holder.result.error("record", message == null ? error.toString() : message, null);
    }
}
