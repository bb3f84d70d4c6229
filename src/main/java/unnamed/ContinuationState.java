/*
 * Holds the resume state for a suspended call into SuspendCalls.invokeSuspendCall: a label, the
 * last result, and a saved Serializable and Iterator. Resuming records the result and re-enters
 * that call with this object.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class ContinuationState extends BaseContinuation {
  public int label;

  public Object result;
  public Serializable savedSig;
  public Iterator iteratorOfSigs;

  public ContinuationState(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of the label before re-entering.
    label |= 0x80000000;
    return SuspendCalls.invokeSuspendCall(null, null, this);
  }
}
