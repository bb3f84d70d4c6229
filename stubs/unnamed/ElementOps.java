/*
 * Stands in for the default members of kotlin.coroutines.CoroutineContext.Element and for
 * kotlin's CombinedContext, the context of two or more elements that plus builds.
 */
package unnamed;

import java.util.Objects;

public final class ElementOps {
    private ElementOps() {
    }

    /** The element itself when key is its key, else null. */
    public static ContextElement get(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /** The empty context when key is the element's key, else the element. */
    public static ExecContext minusKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyCoroutineContext.INSTANCE : element;
    }

    /** Adds each element of added to context, replacing an element under the same key. */
    public static ExecContext plus(ExecContext context, ExecContext added) {
        if (added == EmptyCoroutineContext.INSTANCE) {
            return context;
        }
        return (ExecContext) added.fold(context, (accumulated, element) -> {
            ContextElement next = (ContextElement) element;
            ExecContext rest = ((ExecContext) accumulated).minusKey(next.getKey());
            return rest == EmptyCoroutineContext.INSTANCE ? next : new Combined(rest, next);
        });
    }

    /** A context made of a left part and one more element. */
    public static final class Combined implements ExecContext {
        public final ExecContext left;
        public final ContextElement element;

        public Combined(ExecContext left, ContextElement element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public ContextElement get(ContextKey key) {
            ContextElement found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public Object fold(Object initial, BinaryFunction operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public ExecContext plus(ExecContext context) {
            return ElementOps.plus(this, context);
        }

        @Override
        public ExecContext minusKey(ContextKey key) {
            if (element.get(key) != null) {
                return left;
            }
            ExecContext newLeft = left.minusKey(key);
            if (newLeft == left) {
                return this;
            }
            return newLeft == EmptyCoroutineContext.INSTANCE ? element : new Combined(newLeft, element);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Combined && Objects.equals(left, ((Combined) other).left)
                    && Objects.equals(element, ((Combined) other).element);
        }

        @Override
        public int hashCode() {
            return left.hashCode() + element.hashCode();
        }

        @Override
        public String toString() {
            return "[" + fold("", (text, next) -> ((String) text).isEmpty() ? next.toString() : text + ", " + next) + "]";
        }
    }
}
