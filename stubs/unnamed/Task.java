/*
 * Stands in for a Kotlin lambda class merged by kind: kind 28 answers a call that ran in the
 * background (NotificationHandler.runAsync), on the main thread: with its failure, held by the
 * first holder, as an error (its code when it carries one, else "error"), or else with its value,
 * held by the second (a Unit value is sent as null).
 */
package unnamed;

public final class Task implements Runnable {
    public final Holder failure;
    public final MethodChannelResult listener;
    public final Holder answer;
    public final int kind;

    public Task(Holder failure, MethodChannelResult listener, Holder answer, int kind) {
        this.failure = failure;
        this.listener = listener;
        this.answer = answer;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object thrown = failure.value;
        if (thrown instanceof Throwable) {
            Throwable error = (Throwable) thrown;
            String message = error.getMessage();
            String code = error instanceof PluginException ? ((PluginException) error).code
                    : error instanceof CodedException ? ((CodedException) error).code : "error";
            listener.error(code, message == null ? error.toString() : message, null);
        } else {
            Object value = answer.value;
            listener.success(value == Unit.INSTANCE ? null : value);
        }
    }
}
