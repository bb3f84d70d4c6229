/*
 * Stands in for androidx.window.extensions.layout.WindowLayoutInfo, which the device's window
 * extensions provide (no artifact serves it): the display features of a window.
 */
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
    private final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List getDisplayFeatures() {
        return displayFeatures;
    }
}
