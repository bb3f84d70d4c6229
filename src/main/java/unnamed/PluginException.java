/*
 * A failed media task of DeferredTask (kinds 4 and 5): the error code and message that the
 * channel call is answered with.
 */
package unnamed;

public class PluginException extends Exception {
    public final String code;

    public PluginException(String code, String message) {
        super(message);
        this.code = code;
    }
}
