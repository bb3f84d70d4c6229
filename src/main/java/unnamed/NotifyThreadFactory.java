/*
 * Thread factory that names every thread it creates with the same fixed name and does not start
 * them.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NotifyThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "PonChatNotifyPosts");
    }
}
