/*
 * The uploads that Dart reports on chat.pon/background, shown by PonChatWorkService's progress
 * notification: a title, a subtitle, and done out of total.
 */
package unnamed;

public final class UploadProgress {
    public final String title;
    public final String subtitle;
    public final long done;
    public final long total;

    public UploadProgress(String title, String subtitle, long done, long total) {
        this.title = title;
        this.subtitle = subtitle;
        this.done = done;
        this.total = total;
    }
}
