/*
 * Stand-in for CameraX's DisplayInfoManager: the displays of a context, one manager per
 * application context.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;

public final class DisplayInfoManager {
    public static final Factory factory = new Factory();

    public final DisplayManager displayManager;

    public DisplayInfoManager(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public static final class Factory {
        private DisplayInfoManager instance;

        public synchronized DisplayInfoManager getInstance(Context context) {
            if (instance == null) {
                instance = new DisplayInfoManager(context.getApplicationContext());
            }
            return instance;
        }
    }
}
