/*
 * Holds the Handler that KeepServiceChannel's timeout form posts its timeout task to.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
