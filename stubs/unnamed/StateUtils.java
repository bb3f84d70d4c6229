/*
 * Stands in for kotlinx.coroutines' MutableStateFlow(value) factory.
 */
package unnamed;

public final class StateUtils {
    private StateUtils() {
    }

    public static MutableState createState(Object initial) {
        return new MutableState(initial);
    }
}
