/*
 * Exception that keeps the unhandled InputFormat in a field and also appends it to the message
 * after a space.
 */
package unnamed;

/** Thrown when an input format is not handled. */
public final class UnhandledFormatException extends Exception {

  public final AudioFormatSpec format;

  public UnhandledFormatException(String message, AudioFormatSpec format) {
    super(message + " " + format);
    this.format = format;
  }

  public UnhandledFormatException(AudioFormatSpec format) {
    this("Unhandled input format:", format);
  }
}
