/*
 * A save that waits for the storage permission (variant 2, MediaGalleryPlugin's prompt 20547):
 * complete(true) runs the task on the plugin's save executor and answers its result, complete(false)
 * answers "denied".
 */
package unnamed;

public final class PermissionRequest {
    public final RestorationResultHandler result;
    public final MediaGalleryPlugin plugin;
    public final Callback task;
    public final int kind;

    public PermissionRequest(RestorationResultHandler result, MediaGalleryPlugin plugin, Callback task, int kind) {
        this.result = result;
        this.plugin = plugin;
        this.task = task;
        this.kind = kind;
    }

    /** Called once with whether the permission is held. */
    public final void complete(Boolean granted) {
        if (granted != null && granted) {
            MediaGalleryPlugin.runOnExecutor$default(plugin, plugin.saveExecutor, result, null, task, null, 20);
        } else {
            result.error("denied", "storage permission refused", null);
        }
    }
}
