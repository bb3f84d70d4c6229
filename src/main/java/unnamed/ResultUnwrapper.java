/*
 * Passes a result through unchanged unless it is a failure, whose cause ValueWrapper wraps.
 */
package unnamed;

public abstract class ResultUnwrapper {
   public static final Object unwrap(Object result) {
      return !(result instanceof FailureResult)?result:ValueWrapper.wrap(((FailureResult)result).cause);
   }
}
