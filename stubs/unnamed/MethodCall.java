/*
 * Stands in for Flutter's MethodCall: the method name and the arguments of one call.
 */
package unnamed;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
