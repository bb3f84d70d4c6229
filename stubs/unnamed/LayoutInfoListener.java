/*
 * Stands in for androidx.window's consumer of window extension layout updates (its
 * MulticastConsumer role): told of each new WindowLayoutInfo.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;

public interface LayoutInfoListener {
    void onLayoutInfo(WindowLayoutInfo info);
}
