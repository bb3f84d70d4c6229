/*
 * The push providers the app fetches a token from on "register", each in turn.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class PushProviders {
    public static final List providers = Collections.singletonList(PushProvider.INSTANCE);

    private PushProviders() {
    }
}
