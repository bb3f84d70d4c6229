/*
 * Stands in for the fold lambdas of kotlinx.coroutines' foldCopies (CoroutineContext.kt), told
 * apart by kind: 5 tells whether any element must be copied for a child, 3 and 4 add each element
 * to the context being built, copied for the child when it asks to be.
 */
package unnamed;

public final class FoldStep implements BinaryFunction {
    public final int kind;

    public FoldStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        switch (kind) {
            case 5:
                return ((Boolean) accumulated) || element instanceof Copyable;
            default:
                ContextElement next = element instanceof Copyable ? ((Copyable) element).copyForChild() : (ContextElement) element;
                return ((ExecContext) accumulated).plus(next);
        }
    }

    /** Stands in for kotlinx.coroutines' CopyableThreadContextElement: an element a child gets a copy of. */
    public interface Copyable extends ContextElement {
        ContextElement copyForChild();
    }
}
