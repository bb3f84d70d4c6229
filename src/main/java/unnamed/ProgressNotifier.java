/*
 * Sends a progress event with the stored value only while the captured session is still the
 * camera's current recording session, so updates from a finished or replaced recording are
 * dropped.
 */
package unnamed;

public final class ProgressNotifier implements Runnable {
   public final CameraSession record;
   public final CameraSessionToken notifier;
   public final double progress;

   public ProgressNotifier(final CameraSession record, CameraSessionToken notifier, final double progress) {
      this.record = record;
      this.notifier = notifier;
      this.progress = progress;
   }

   @Override
   public void run() {
      if (this.record.recordingSession == this.notifier) {
         this.record.channel.invokeMethod("progress", this.progress, null);
      }

   }
}
