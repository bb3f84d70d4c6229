/*
 * Stands in for the library's single "no value" object that PlatformDispatcher's default kind
 * answers a Void input with.
 */
package unnamed;

public final class NullValue {
    public static final NullValue INSTANCE = new NullValue();

    private NullValue() {
    }
}
