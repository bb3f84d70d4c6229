/*
 * Adds nothing to WrapperBase; it only hands the wrapped task to the superclass constructor.
 */
package unnamed;

public final class DelegatingTask extends WrapperBase implements WrapperContract {
   public DelegatingTask(WrappedSource task) {
      super(task);
   }
}
