/*
 * Stands in for CallbackToFutureAdapter's Completer: set sets the value once.
 */
package unnamed;

public class Completer {
    private boolean done;
    public Object value;

    public boolean set(Object result) {
        if (done) {
            return false;
        }
        done = true;
        value = result;
        return true;
    }
}
