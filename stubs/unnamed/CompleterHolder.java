/*
 * Stand-in for the object through which androidx's CallbackToFutureAdapter hands its completer on.
 */
package unnamed;

public final class CompleterHolder {
    public Object completer;
}
