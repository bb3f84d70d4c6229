/*
 * Answers a channel call on the main thread once MethodCallTask's background work is done; the
 * argument order picks the answer. (result, placeName) answers the place name. (error, result)
 * answers null when error is null and otherwise the ponchat_voice error with that message, as a
 * failed voice merge.
 */
package unnamed;

public final class DeliverResultTask implements Runnable {
    public final int kind;
    public final RestorationResultHandler result;
    public final String text;

    public DeliverResultTask(RestorationResultHandler result, String placeName) {
        this.kind = 0;
        this.result = result;
        this.text = placeName;
    }

    public DeliverResultTask(String error, RestorationResultHandler result) {
        this.kind = 1;
        this.text = error;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 0) {
            result.success(text);
        } else if (text == null) {
            result.success(null);
        } else {
            result.error("ponchat_voice", text, null);
        }
    }
}
