/*
 * Stand-in for CameraX's ContextUtil: the application context of a context, or the context itself
 * when it has none.
 */
package unnamed;

import android.content.Context;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static Context resolve(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
