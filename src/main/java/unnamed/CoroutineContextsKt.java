/*
 * Helpers for combining execution contexts. merge folds both contexts with FoldStep(5) to test
 * whether either needs special handling; if so, it rebuilds them with FoldStep(3) and FoldStep(4)
 * before joining, and otherwise uses plain plus. withDefaultDispatcher adds the default dispatcher
 * unless the merged context already is that dispatcher or holds an element under
 * Dispatcher.KEY. updateUndispatched finds the nearest UndispatchedFrame among a
 * continuation's callers and saves the context into it.
 */
package unnamed;

public abstract class CoroutineContextsKt {
    public static final ExecContext merge(ExecContext context, ExecContext added, boolean forNewScope) {
        FoldStep copyableCheck = new FoldStep(5);
        Boolean bool = Boolean.FALSE;
        boolean booleanValue = ((Boolean) context.fold(bool, copyableCheck)).booleanValue();
        boolean booleanValue2 = ((Boolean) added.fold(bool, new FoldStep(5))).booleanValue();
        // added is folded with FoldStep(4) only when its own check was true; otherwise it is
        // appended unchanged.
        return (booleanValue || booleanValue2)
                ? ((ExecContext) context.fold(EmptyCoroutineContext.INSTANCE, new FoldStep(3))).plus(booleanValue2 ? (ExecContext) added.fold(EmptyCoroutineContext.INSTANCE, new FoldStep(4)) : added)
                : context.plus(added);
    }

    public static final ExecContext withDefaultDispatcher(Scope scope, ExecContext context) {
        ExecContext merge = merge(scope.getExecContext(), context, true);
        Dispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        return (merge == defaultDispatcher || merge.get(Dispatcher.KEY) != null) ? merge : merge.plus(defaultDispatcher);
    }

    public static final UndispatchedFrame updateUndispatched(Continuation continuation, ExecContext context, Object oldValue) {
        boolean isFrame = continuation instanceof StackFrame;
        UndispatchedFrame undispatched = null;
        // The search runs only when the continuation is a stack frame and the context contains
        // SelfKeyedElement; otherwise the method returns null.
        if (isFrame && context.get(SelfKeyedElement.INSTANCE) != null) {
            StackFrame frame = (StackFrame) continuation;
            // walk the caller frames until a dispatched frame or an undispatched one is found
            while (!(frame instanceof DispatchedFrame)) {
                // The continuation's own frame is never returned, because only its callers are
                // tested for UndispatchedFrame.
                frame = frame.getCallerFrame();
                // Reaching the top of the chain without a match returns null and saves nothing.
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedFrame) {
                    undispatched = (UndispatchedFrame) frame;
                    break;
                }
            }
            if (undispatched != null) {
                undispatched.saveContext(context, oldValue);
            }
            return undispatched;
        }
        return undispatched;
    }
}
