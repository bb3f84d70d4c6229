/*
 * Stands in for a shrunk merged Consumer. Kind 1 releases its surface once the surface
 * request is done with it.
 */
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public SurfaceReleaseConsumer(int kind, Object target) {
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
