/*
 * Stands in for androidx.concurrent.futures.CallbackToFutureAdapter: getFuture hands a new
 * ResultSink to the resolver and returns the future that the sink completes; a resolver that
 * throws fails the future.
 */
package unnamed;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static AdapterFuture getFuture(ResolverTask resolver) {
        AdapterFuture future = new AdapterFuture();
        ResultSink sink = new ResultSink(future);
        try {
            sink.tag = resolver.attachCompleter(sink);
        } catch (RuntimeException e) {
            sink.setException(e);
        }
        return future;
    }
}
