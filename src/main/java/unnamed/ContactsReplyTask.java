/*
 * Posted to the main thread by ContactsChannelHandler's "read": answers with the contacts read in
 * the background, or null when reading failed.
 */
package unnamed;

import java.util.List;

public final class ContactsReplyTask implements Runnable {
    public final ContactsChannelHandler handler;
    public final List contacts;
    public final RestorationResultHandler result;

    public ContactsReplyTask(ContactsChannelHandler handler, List contacts, RestorationResultHandler result) {
        this.handler = handler;
        this.contacts = contacts;
        this.result = result;
    }

    @Override
    public void run() {
        result.success(contacts);
    }
}
