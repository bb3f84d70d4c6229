/*
 * An exception that carries the code which the media channel answers with (MediaGalleryPlugin and
 * DeferredTask read it). Made from a cause and a state number, its code is that number as text
 * and its message the cause's.
 */
package unnamed;

public class CodedException extends Exception {
    public final String code;

    public CodedException(Exception cause, int state) {
        super(cause.getMessage(), cause);
        this.code = String.valueOf(state);
    }
}
