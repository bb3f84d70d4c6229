/*
 * Passes a result through unchanged unless it is a failure, whose cause becomes a
 * CompletedExceptionally.
 */
package unnamed;

public abstract class ResultUnwrapper {
   public static final Object unwrap(Object result) {
      return !(result instanceof FailureResult)?result:new CompletedExceptionally(((FailureResult)result).cause);
   }
}
