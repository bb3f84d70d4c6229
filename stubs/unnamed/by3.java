/*
 * GeneratedMessageLite under its shrunk name: h is registerDefaultInstance and m the dispatch hook.
 */
package unnamed;

public abstract class by3 extends GeneratedMessageLite {
    public static void h(Class<?> type, by3 defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    public abstract Object m(int method, by3 argument);

    @Override
    public final Object dispatchMethod(int method, GeneratedMessageLite argument) {
        return m(method, (by3) argument);
    }
}
