/*
 * What PonChatWorkService runs when Android ends its foreground time (onTimeout). Kind 12 belongs
 * to BackgroundUploadHandler: Dart gets "expired" with the ids of the tasks still begun, and the
 * tasks and the uploads' progress are dropped, since the service is about to stop.
 */
package unnamed;

import java.util.ArrayList;

import chat.pon.app.PonChatWorkService;

public final class ServiceCallback implements Runnable {
    public final int kind;
    public final Object owner;

    public ServiceCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 12) {
            final ArrayList ids;

            synchronized (PonChatWorkService.activeIds) {
                ids = new ArrayList(PonChatWorkService.activeIds);
                PonChatWorkService.activeIds.clear();
            }

            PonChatWorkService.uploadProgress = null;
            ((MethodChannel) ((BackgroundUploadHandler) owner).channel).invokeMethod("expired", ids, null);
        }
    }
}
