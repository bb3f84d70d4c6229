/*
 * Stands in for a shrunk merged Consumer (g01). Kind 1 releases its surface once the surface
 * request is done with it.
 */
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

public final class g01 implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public g01(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        if (kind == 1) {
            ((Surface) target).release();
        }
    }
}
