/*
 * Exception that passes its cause and activity state straight on to CodedException.
 */
package unnamed;

public final class WrappedCallException extends CodedException {

  public WrappedCallException(Exception cause, int activityState) {
    super(cause, activityState);
  }
}
