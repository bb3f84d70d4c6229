/*
 * Stands in for Flutter's MethodCall: a is the method, b the arguments and
 * a(key) one argument of a map.
 */
package unnamed;

import java.util.Map;

public final class nt1 extends MethodCall {
    public final String a;
    public final Object b;

    public nt1(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
        this.b = arguments;
    }

    /**
     * The argument under key; null when there are no arguments. Arguments that are not a map
     * throw ClassCastException.
     */
    public Object a(String key) {
        if (b == null) {
            return null;
        }
        return ((Map<?, ?>) b).get(key);
    }
}
