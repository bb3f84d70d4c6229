/*
 * A push service the app registers with for tokens. Firebase Cloud Messaging, INSTANCE, is the
 * only one.
 */
package unnamed;

public final class PushProvider {
    public static final PushProvider INSTANCE = new PushProvider();

    private PushProvider() {
    }
}
