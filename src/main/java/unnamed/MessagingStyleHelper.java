/*
 * Static wrapper that attaches a MIME type and content Uri to a MessagingStyle message through
 * setData and returns that call's result.
 */
package unnamed;

import android.app.Notification;
import android.net.Uri;

public abstract class MessagingStyleHelper {
    public static Notification.MessagingStyle.Message setMessageData(Notification.MessagingStyle.Message message, String mimeType,
                                                                     Uri uri) {
        return message.setData(mimeType, uri);
    }
}
