/*
 * Stands in for kotlinx.coroutines' CompletedContinuation: the state of a task that finished with
 * result; resumeToken is set when it was resumed through a token.
 */
package unnamed;

public final class CompletedState {
    public final Object result;
    public final Object resumeToken;

    public CompletedState(Object result, Object resumeToken) {
        this.result = result;
        this.resumeToken = resumeToken;
    }
}
