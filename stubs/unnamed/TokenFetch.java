/*
 * Stands in for Firebase Messaging's token fetch (the work behind getToken), one class by kind;
 * kind 1 fetches the registration token of messaging and completes source with it, or with the
 * failure.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetch implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;
    public final TaskSource source;

    public TokenFetch(int kind, FirebaseMessaging messaging, TaskSource source) {
        this.kind = kind;
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
