/*
 * Wraps a bound receiver as a result function that passes each window layout update to that
 * receiver's layout listener.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;

public final class WindowLayoutCallback extends BoundReference implements ResultFunction {
    public WindowLayoutCallback(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2, i3);
    }

    @Override
    public final Object onResult(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        // A null layout info raises a NullPointerException here, before the listener is called.
        windowLayoutInfo.getClass();
        ((LayoutInfoListener) this.receiver).onLayoutInfo(windowLayoutInfo);
        // Always returns the unit result.
        return Unit.INSTANCE;
    }
}
