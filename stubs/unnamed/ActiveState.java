/*
 * Stands in for kotlinx.coroutines' Active: the state of a task that has not finished.
 */
package unnamed;

public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }

    @Override
    public String toString() {
        return "Active";
    }
}
