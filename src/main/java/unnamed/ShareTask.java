/*
 * A share that MainActivity received, copied into share-inbox/<id> on the system handler's
 * executor. The streams are read where the launching intent granted them; items read without a
 * checked grant (outside readable) keep the direct-share chat from being picked. The chat comes
 * from the direct-share shortcut id. The event that copyShareItems answers, or a space failure
 * when the manifest cannot be written, goes to Dart through queueEvent on the main thread. The id
 * leaves the active and cancelled sets once the copy has ended.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShareTask implements Runnable {
    public final PonChatSystemHandler bridge;
    public final String id;
    public final List<Uri> streams;
    public final Set<Uri> granted;
    public final Set<Uri> readable;
    public final String text;
    public final String shortcutId;
    public final String type;

    public ShareTask(PonChatSystemHandler bridge, String id, List<Uri> streams, Set<Uri> granted, Set<Uri> readable,
            String text, String shortcutId, String type) {
        this.bridge = bridge;
        this.id = id;
        this.streams = streams;
        this.granted = granted;
        this.readable = readable;
        this.text = text;
        this.shortcutId = shortcutId;
        this.type = type;
    }

    @Override
    public void run() {
        Map event;
        try {
            event = bridge.copyShareItems(id, streams, 0, granted, readable, text, bridge.shortcutChatId(shortcutId), type);
        } catch (Exception e) {
            // Only the manifest's writing throws; like its failed rename, it fails the share as
            // out of space and leaves no directory behind.
            Log.w("PonChatSystem", "share manifest not written", e);
            FileUtils.deleteRecursively(new File(new File(bridge.activity.getFilesDir(), "share-inbox"), id));
            event = MapUtils.mapOf(new Pair2[]{
                    new Pair2("kind", "shareFailed"),
                    new Pair2("reason", "space"),
                    new Pair2("id", id),
            });
        } finally {
            bridge.activeShareIds.remove(id);
            bridge.cancelledShareIds.remove(id);
        }
        bridge.mainHandler.post(new ShareRunnable(bridge, event, 1));
    }
}
